/*
 * Holds a reference to LiveVideoState's recordingVideo, readable from any state through get.
 */
package com.belvador.oksee.video.live

import com.belvador.oksee.video.live.model.LiveVideoState

private val recordingVideoProperty = LiveVideoState::recordingVideo
