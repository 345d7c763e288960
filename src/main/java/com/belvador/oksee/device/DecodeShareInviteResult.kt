/*
 * Same decoding as decodeInviteUserResult, used for the add-user-to-group response. The Base64
 * BODY becomes UTF-8 text, and any exception while decoding is logged and yields originalResult.
 */
package com.belvador.oksee.device

import android.util.Base64
import android.util.Log

import com.belvador.oksee.data.TransferResponseData

import kotlin.text.Charsets

internal fun DeviceViewModel.decodeShareInviteResult(
    responseData: TransferResponseData,
    originalResult: String
): String {
    return try {
        val decodedBytes = Base64.decode(responseData.BODY, Base64.DEFAULT)
        String(decodedBytes, Charsets.UTF_8)
    } catch (e: Exception) {
        Log.e("shareInviteDevice", "Base64解码失败: ${e.message}")
        // 如果解码失败，返回原始数据
        originalResult
    }
}
