// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: the options a popup is
// shown with, filled by XPopup.Builder.
package com.lxj.xpopup.core

import android.view.View

class PopupInfo {
    /** Whether a confirm, a pick or a switch also closes the popup. */
    var autoDismiss: Boolean = true

    /** Dims what lies behind the popup. */
    var hasShadowBg: Boolean = true

    var dismissOnBackPressed: Boolean = true

    /** Corner radius in px of the background given to a layout that has none; 0 uses 15 dp. */
    var borderRadius: Int = 0

    /** Drops the views when dismissed, so the next show builds them again. */
    var isDestroyOnDismiss: Boolean = false

    var isLightNavigationBar: Boolean = false

    /** Shows the popup under this view, moved sideways by offsetX px, instead of centred. */
    var atView: View? = null

    var offsetX: Int = 0
}
