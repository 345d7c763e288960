/*
 * Holds four mutable live-stream capability flags, each false unless passed or reassigned.
 */
package com.belvador.oksee.video.live.model

data class LiveStreamInitStatus(
        var supportDoubleScreen: Boolean = false,
        var supportPtz: Boolean = false,
        var supportSwitchStreamIndex: Boolean = false,
        var supportPreset: Boolean = false
)
