package com.obmeren.cameraz

/**
 * The backend CameraFactory picks before Android 11.
 */
class LegacyCameraBackend : CameraBackend()
