/*
 * One decoded frame for a camera id, with separate Y, U and V planes, an interleaved UV plane,
 * frame info and a width/height pair in getWH.
 */
package com.evlevio.smarthome.viewer.business.impl.frame

data class RenderData(val camId: Int, val bytes_y: ByteArray,
                      val bytes_u: ByteArray, val bytes_v: ByteArray,
                      val bytes_uv: ByteArray, var frameInfo: IntArray,
                      val is420SP: Boolean = false,
                      val timeStamp: Long = 0,
                    /**
                     * 视频宽高
                     */
                     val getWH:IntArray,

)
