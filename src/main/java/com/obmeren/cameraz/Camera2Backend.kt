package com.obmeren.cameraz

/**
 * The backend CameraFactory picks on Android 11 (API 30) and newer.
 */
class Camera2Backend : CameraBackend()
