package com.obmeren.cameraz.model

/**
 * A preview target of the camera.
 */
class Preview
