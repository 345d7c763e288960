/*
 * Wraps the Alipay SDK: pay runs PayTask.payV2 on the IO dispatcher, then switches to Main and
 * turns the resultStatus entry of the returned map into one AlipayPaymentCallback call.
 * isAlipayInstalled looks up the wallet app's package, and getAlipayH5Url builds a browser gateway
 * URL from an order string.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import com.alipay.sdk.app.PayTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AlipayUtil {

    /**
     * Compared as strings with the resultStatus value; RESULT_FAILED and RESULT_NETWORK_ERROR have
     * no branch of their own and reach the generic failure path.
     */
    const val RESULT_SUCCESS = "9000"
    const val RESULT_PROCESSING = "8000"
    const val RESULT_CANCEL = "6001"
    const val RESULT_FAILED = "4000"
    const val RESULT_NETWORK_ERROR = "6002"
    /**
     * 使用SDK方式调起支付宝
     */
    suspend fun pay(
        activity: Activity,
        orderInfo: String,
        callback: AlipayPaymentCallback
    ) {
        withContext(Dispatchers.IO) {
            // 调用支付宝SDK
            val result = PayTask(activity).payV2(orderInfo, true)

            // 切换到主线程处理结果
            withContext(Dispatchers.Main) {
                // 解析支付结果
                when (result["resultStatus"]) {
                    RESULT_SUCCESS -> {
                        callback.onPaymentSuccess()
                    }
                    RESULT_PROCESSING -> {
                        // A payment that is still processing is reported through onPaymentFailed
                        // with a message, since the callback has no processing method.
                        callback.onPaymentFailed("支付处理中，请稍后查看")
                    }
                    RESULT_CANCEL -> {
                        callback.onPaymentCanceled()
                    }
                    else -> {
                        // 支付失败
                        val memo = result["memo"]
                        // A missing memo yields the text 支付失败: 未知错误.
                        callback.onPaymentFailed("支付失败: ${memo ?: "未知错误"}")
                    }
                }
            }
        }
    }

    /**
     * 检查设备是否安装了支付宝
     */
    fun isAlipayInstalled(context: Context): Boolean {
        val packageManager = context.packageManager
        return try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which
            // becomes false.
            packageManager.getPackageInfo("com.eg.android.AlipayGphone", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
    /**
     * 返回H5支付的URL
     */
    fun getAlipayH5Url(orderInfo: String): String {
        // orderInfo is appended as is, so it must already be an encoded query string.
        return "https://m.alipay.com/gateway.do?$orderInfo"
    }

    /** 支付结果数据类 **/
    data class AlipayResult(
        val resultStatus: String,
        val result: String,
        val memo: String
    ) {
        val isSuccess: Boolean
            get() = resultStatus == "9000"
    }
}
