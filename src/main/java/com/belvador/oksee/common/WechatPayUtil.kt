/*
 * Sends a WeChat Pay request built from a WechatOrderInfo and routes the later result to the
 * caller's callback. pay initializes the shared api through init when needed, and reports failure
 * when isWXAppInstalled is false. Otherwise it copies each order field into a PayReq and stores
 * the callback before sending. handleResult turns the errCode extra into one callback call, so it
 * reports nothing until pay has stored a callback.
 */
package com.belvador.oksee.common

import android.app.Activity
import android.content.Intent

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WechatPayUtil {
    /** The app's WeChat AppID, read from the setting oksee.wechat.appid. */
    val APP_ID: String = System.getProperty("oksee.wechat.appid", "您的微信APP_ID")
    lateinit var api: IWXAPI
    /**
     * Holds the callback from the latest pay call that reached sending; a new pay call replaces
     * it, and handleResult leaves it in place.
     */
    private var currentCallback: WechatPaymentCallback? = null

    /**
     * 初始化微信支付API
     */
    fun init(context: Activity): Boolean {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true)
        return api.registerApp(APP_ID)
    }

    /**
     * 检查微信是否已安装且版本支持
     */
    fun isWXAppInstalled(): Boolean {
        // 570425345 为支持支付的最低微信 SDK 版本
        return ::api.isInitialized && api.isWXAppInstalled && api.wxAppSupportAPI >= 570425345
    }

    /**
     * 发起微信支付请求
     */
    fun pay(activity: Activity, orderInfo: WechatOrderInfo, callback: WechatPaymentCallback) {
        if (!::api.isInitialized) {
            // 如果还没有初始化，先初始化
            init(activity)
        }

        if (!isWXAppInstalled()) {
            callback.onPaymentFailed("未安装微信或微信版本不支持支付")
            return
        }

        val req = PayReq().apply {
            appId = orderInfo.appId
            partnerId = orderInfo.partnerId
            prepayId = orderInfo.prepayId
            nonceStr = orderInfo.nonceStr
            timeStamp = orderInfo.timeStamp
            packageValue = orderInfo.packageValue
            sign = orderInfo.sign
        }

        // 保存回调
        currentCallback = callback
        
        // 发送支付请求
        api.sendReq(req)
    }

    /**
     * 处理微信支付结果
     */
    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Null data or missing extras give -1, which goes to the failure branch. For example, 0
        // calls success, -2 calls canceled, and 5 calls failed with the code 5 in the message.
        currentCallback?.let { callback ->
            val errCode = data?.extras?.getInt("errCode") ?: -1
            
            when (errCode) {
                0 -> callback.onPaymentSuccess()
                -2 -> callback.onPaymentCanceled()
                else -> callback.onPaymentFailed("支付失败，错误码: $errCode")
            }
        }
    }

    /**
     * 微信支付回调接口
     */
    interface WechatPaymentCallback {
        fun onPaymentSuccess()
        fun onPaymentFailed(message: String)
        fun onPaymentCanceled()
    }
}
