package com.belvador.oksee

import android.content.Context
import android.widget.Toast

/**
 * Shows a short toast telling the user the payment succeeded.
 */
suspend fun showPaymentSuccess(context: Context): Unit {
    Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show()
}
