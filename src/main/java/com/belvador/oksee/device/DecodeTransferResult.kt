/*
 * Decodes a device-transfer response's Base64 BODY into UTF-8 text for transferDevice. A decoding
 * exception is logged under the transferDevice tag, and originalResult is returned instead.
 */
package com.belvador.oksee.device

import android.util.Base64
import android.util.Log

import com.belvador.oksee.data.TransferResponseData

import kotlin.text.Charsets

internal fun DeviceViewModel.decodeTransferResult(
    responseData: TransferResponseData,
    originalResult: String
): String {
    return try {
        val decodedBytes = Base64.decode(responseData.BODY, Base64.DEFAULT)
        String(decodedBytes, Charsets.UTF_8)
    } catch (e: Exception) {
        Log.e("transferDevice", "Base64解码失败: ${e.message}")
        // 如果解码失败，返回原始数据
        originalResult
    }
}
