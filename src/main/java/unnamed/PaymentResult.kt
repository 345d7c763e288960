/*
 * Closed set of payment outcomes; only Error carries a message.
 */
package unnamed

sealed class PaymentResult {
    object Success : PaymentResult()
    object Processing : PaymentResult()
    object Canceled : PaymentResult()
    data class Error(val message: String) : PaymentResult()
}
