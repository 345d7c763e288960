package com.brinelor.cameraz.core

/**
 * Entry of the camera kit.
 */
class CameraZ
