package com.obmeren.cameraz.model

import android.util.Size

/**
 * Preview size as the camera delivers it, and the display rotation in degrees (0, 90, 180, 270);
 * rotation stays null until known.
 */
class CameraParams {
    var previewSize: Size = Size(0, 0)
    var rotation: Int? = null
}
