package com.brinelor.cameraz.core

/**
 * An opened camera, handed to CameraStateCallback.onOpened.
 */
interface CameraClient
