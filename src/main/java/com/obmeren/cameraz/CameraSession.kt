package com.obmeren.cameraz

/**
 * A capture session on an opened camera.
 */
abstract class CameraSession
