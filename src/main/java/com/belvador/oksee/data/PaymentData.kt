/*
 * Immutable value holder whose equality and copy use all six constructor properties.
 */
package com.belvador.oksee.data

data class PaymentData(
    val ofmoney: Int,
    val orderno: String,
    val packageValue: String,
    val returnUrl: String,
    val subject: String,
    val unit: String
)
