/*
 * Holds one package entry decoded from JSON by Gson, where each @SerializedName maps a wire key,
 * snake_case or camelCase, onto a Kotlin property. The class has no behavior of its own: callers
 * get an instance from Gson and read its fields, and the data class supplies equality, hashing and
 * copy over every property.
 */
package com.belvador.oksee.api

import com.google.gson.annotations.SerializedName

/**
 * Gson fills properties by their serialized names and does not run this constructor, since there
 * is no no-arg one, so a key absent from the JSON leaves its property at the JVM default (0, false
 * or null), even for the non-null String types. The Any? properties take any JSON shape, so they
 * hold maps, lists, strings, booleans or doubles, with a JSON 3 read as 3.0. A fractional number
 * such as 1.5 in an Int field makes parsing fail.
 */
data class Relpkg(
    @SerializedName("campOderNumber")
    val campOderNumber: Int,
    @SerializedName("countdownTime")
    val countdownTime: Int,
    @SerializedName("currency_symbol")
    val currencySymbol: String,
    @SerializedName("default")
    val default: Int,
    @SerializedName("deviceBuyCount")
    val deviceBuyCount: Int,
    @SerializedName("deviceNum")
    val deviceNum: Int,
    @SerializedName("freepkg")
    val freepkg: Int,
    @SerializedName("google_key")
    val googleKey: String,
    @SerializedName("imageUrl")
    val imageUrl: String,
    @SerializedName("infolist")
    val infolist: Any?,
    @SerializedName("ios_key")
    val iosKey: String,
    @SerializedName("is_start")
    val isStart: Boolean,
    @SerializedName("market")
    val market: Int,
    @SerializedName("marketDiscount")
    val marketDiscount: Int,
    @SerializedName("marketDuration")
    val marketDuration: Int,
    @SerializedName("marketPrice")
    val marketPrice: String,
    @SerializedName("marketUnit")
    val marketUnit: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("number")
    val number: Int,
    @SerializedName("pay")
    val pay: Any?,
    @SerializedName("poid")
    val poid: String,
    @SerializedName("price")
    val price: String,
    @SerializedName("promoteCountdownTime")
    val promoteCountdownTime: Int,
    @SerializedName("serviceid")
    val serviceid: Int,
    @SerializedName("showRelName")
    val showRelName: String,
    @SerializedName("showServiceCycle")
    val showServiceCycle: Int,
    @SerializedName("showType")
    val showType: Int,
    @SerializedName("show_price")
    val showPrice: String,
    @SerializedName("subscription")
    val subscription: Int,
    @SerializedName("subscription_info")
    val subscriptionInfo: String,
    @SerializedName("tag")
    val tag: Any?,
    @SerializedName("templateSnapshot")
    val templateSnapshot: String,
    @SerializedName("trialCondition")
    val trialCondition: Int,
    @SerializedName("trialDay")
    val trialDay: Int,
    @SerializedName("type")
    val type: String,
    @SerializedName("type_id")
    val typeId: Int,
    @SerializedName("uniqueid")
    val uniqueid: String,
    @SerializedName("unit")
    val unit: String,
    @SerializedName("updatetime")
    val updatetime: String,
    @SerializedName("userBuyCount")
    val userBuyCount: Int
)
