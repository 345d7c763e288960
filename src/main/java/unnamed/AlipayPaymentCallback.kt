/*
 * Outcome callbacks that AlipayUtil.pay invokes on the main thread, exactly one per payment
 * attempt.
 */
package unnamed

interface AlipayPaymentCallback {
    /** 支付成功 **/
    fun onPaymentSuccess()

    /** 支付失败 **/
    fun onPaymentFailed(message: String)

    /** 支付取消 **/
    fun onPaymentCanceled()
}
