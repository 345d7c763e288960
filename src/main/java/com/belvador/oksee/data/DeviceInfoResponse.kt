/*
 * Wraps a response carrying a code, description, sequence id and a list of device records.
 */
package com.belvador.oksee.data

data class DeviceInfoResponse(
    val CODE: String,
    val desc: String,
    val SEQID: String,
    val BODY: List<DeviceInfo>
)
