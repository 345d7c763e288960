/*
 * Shows a payment-failure alert with the error's message and a confirm button that dismisses it.
 * The result must be a PaymentResult.Error, or the cast throws.
 */
package com.belvador.oksee

import android.app.AlertDialog
import android.content.Context
import unnamed.PaymentResult

suspend fun showPaymentFailure(context: Context, result: PaymentResult): Unit {
    val paymentError = result as PaymentResult.Error
    val alertDialogBuilder = AlertDialog.Builder(context)
    alertDialogBuilder.setTitle("支付失败")
    alertDialogBuilder.setMessage(paymentError.message)
    alertDialogBuilder.setPositiveButton("确定") { dialog, _ -> dialog.dismiss() }
    alertDialogBuilder.create().show()
}
