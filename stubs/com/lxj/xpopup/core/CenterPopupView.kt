// Stand-in for XPopup's CenterPopupView (com.lxj.xpopup), which no registry here serves: a popup
// shown in the middle of the screen, 85% of its width.
package com.lxj.xpopup.core

import android.content.Context

open class CenterPopupView(context: Context) : BasePopupView(context)
