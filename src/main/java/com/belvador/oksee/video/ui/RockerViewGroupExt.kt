/*
 * Groups a RockerView with four ImageViews named left, top, bottom and right in one mutable value.
 */
package com.belvador.oksee.video.ui

import android.widget.ImageView
import com.belvador.oksee.video.ui.rocker.RockerView

data class RockerViewGroupExt(
    var rockerView: RockerView,
    var leftView: ImageView,
    var topView: ImageView,
    var bottomView: ImageView,
    var rightView: ImageView
)
