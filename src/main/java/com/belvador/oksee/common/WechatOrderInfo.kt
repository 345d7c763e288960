package com.belvador.oksee.common

/**
 * 存储微信支付所需的订单信息
 */
data class WechatOrderInfo(
    val appId: String,        // 微信AppID
    val partnerId: String,    // 商户号
    val prepayId: String,     // 预支付交易会话ID
    val nonceStr: String,     // 随机字符串
    val timeStamp: String,    // 时间戳
    val packageValue: String, // 扩展字段
    val sign: String          // 签名
)
