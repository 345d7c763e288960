/*
 * Immutable holder of three integer storage-card values: availability, total size and remaining
 * size.
 */
package com.belvador.oksee.device

data class TFCardInfo(
    // 존재여부
    val storaggeAbility:Int,
    // 총용량
    val totalSize:Int,
    // 남은용량
    val remainSize:Int
)
