// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the full picture of the gun-ball
// check page, a plain image view.
package com.evlevio.smarthome.viewer.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class HmOriginImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs)
