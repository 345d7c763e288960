/*
 * Names the two stream choices: FHD carries index 0 and HD carries index 1.
 */
package com.belvador.oksee.video.live

enum class VideoStreamIndex(val index: Int) {
    HD(1),
    FHD(0)
}
