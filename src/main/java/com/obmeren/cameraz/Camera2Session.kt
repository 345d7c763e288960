package com.obmeren.cameraz

/**
 * The session CameraFactory creates.
 */
class Camera2Session : CameraSession()
