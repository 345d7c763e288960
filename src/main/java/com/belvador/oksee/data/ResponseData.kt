/*
 * Immutable holder of a code, a description, a Data object and a list of Pay entries.
 */
package com.belvador.oksee.data

data class ResponseData(
    val code: String,
    val data: Data,
    val desc: String,
    val pay: List<Pay>
)
