package com.obmeren.cameraz

/**
 * The camera API the kit drives.
 */
abstract class CameraBackend
