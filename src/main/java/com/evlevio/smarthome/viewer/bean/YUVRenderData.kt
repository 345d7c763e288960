package com.evlevio.smarthome.viewer.bean

import java.nio.ByteBuffer

/**
 * data class equality compares ByteBuffer remaining contents, not buffer identity.
 */
data class YUVRenderData(
    val renderWidth: Int,
    val renderHeight: Int,
    val yBuffer: ByteBuffer, // Y 平面缓冲区
    val uBuffer: ByteBuffer, // U 平面缓冲区
    val vBuffer: ByteBuffer, // V 平面缓冲区
    val uvBuffer: ByteBuffer // UV 平面缓冲区
)
{}
