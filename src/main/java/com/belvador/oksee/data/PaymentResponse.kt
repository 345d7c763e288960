/*
 * Immutable holder pairing a code and description with one PaymentData payload.
 */
package com.belvador.oksee.data

data class PaymentResponse(
    val code: String,
    val data: PaymentData,
    val desc: String
)
