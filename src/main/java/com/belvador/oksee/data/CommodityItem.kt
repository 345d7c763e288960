/*
 * Holds one purchasable commodity as a flat, immutable record, covering display, pricing, trial,
 * countdown and purchase-limit values, plus nested info entries, promote packages and one related
 * package.
 */
package com.belvador.oksee.data

/**
 * As a data class, its equality, hashCode and copy cover every constructor property. Only
 * serviceCycleName is nullable and defaulted, so every other field must be supplied at
 * construction. price, show_price and marketPrice are Strings, while market and marketDiscount are
 * Ints.
 */
data class CommodityItem(
    val campOderNumber: Int, // 排序的参数
    val countdownTime: Int, // 限时限量购买时间
    val currency_symbol: String,
    val default: Int,
    val deviceBuyCount: Int, //设备总购买数量
    val deviceNum: Int, // 设备数量
    val freepkg: Int,
    val google_key: String,
    val imageUrl: String,
    val infolist: List<InfoList>,
    val ios_key: String,
    val is_start: Boolean, // 已入营-是否开启了倒计时
    val market: Int, // 市场售价
    val marketDiscount: Int,
    val marketDuration: Int, // 市场售价时间
    val marketPrice: String,
    val marketUnit: String, // 市场售价周期
    val name: String,
    val number: Int,
    val pay: List<String>,
    val poid: String,
    val price: String,
    val promoteCountdownTime: Int, // 提权包倒计时
    val promotePkg: List<PromotePkg>, // 提权包
    val relpkg: Relpkg,
    val serviceid: Int,
    val showRelName: String, //外显名称
    val showServiceCycle: Int, //字段作用：标识是否显示商品服务名和周期
    val showType: Int, //是否显示商品
    val show_price: String,
    val subscription: Int,
    val subscription_info: String,
    val tag: Map<String, String>,
    val templateSnapshot: String,
    val trialCondition: Int, // 是否满足试用条件
    val trialDay: Int, // 试用天数
    val type: String,
    val type_id: Int,
    val uniqueid: String,
    val unit: String,
    val updatetime: String,
    val userBuyCount: Int, // 剩余购买数量/用户历史购买数量
    val serviceCycleName: String? = null,
)
