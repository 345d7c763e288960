/*
 * Immutable holder of three strings, BODY, CODE and SEQID, compared by value.
 */
package com.belvador.oksee.data

data class TransferResponseData(
    val BODY: String,
    val CODE: String,
    val SEQID: String
)
