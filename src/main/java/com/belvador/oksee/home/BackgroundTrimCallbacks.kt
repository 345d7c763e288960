package com.belvador.oksee.home

import android.content.ComponentCallbacks2
import android.content.res.Configuration

import kotlin.jvm.internal.Ref

/**
 * Shares the same Ref.BooleanRef style of flag so a UI-hidden trim can mark the app as
 * backgrounded.
 */
class BackgroundTrimCallbacks(
    private val isInBackground: Ref.BooleanRef
): ComponentCallbacks2 {
    /**
     * This only ever sets the flag and never clears it, so the reader of the flag has to reset it.
     */
    override fun onTrimMemory(level: Int) {
        // Detect background state when the app's UI is no longer visible
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            isInBackground.element = true
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // No action needed
    }

    override fun onLowMemory() {
        // No action needed
    }
}
