/*
 * Holds a reference to LiveVideoState's recordingTime, readable from any state through get.
 */
package com.belvador.oksee.video.live

import com.belvador.oksee.video.live.model.LiveVideoState

private val recordingTimeProperty = LiveVideoState::recordingTime
