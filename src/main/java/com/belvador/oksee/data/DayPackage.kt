/*
 * Immutable record of one package entry; nearly every field is a String, so callers must parse
 * prices, times and durations themselves.
 */
package com.belvador.oksee.data

data class DayPackage(
    val Account: String,
    val ByUid: String,
    val CurrencySymbol: String,
    val Day: String,
    val Default: String,
    val EffectiveDuration: String,
    val EffectiveTime: String,
    val EffectiveUnit: String,
    val EventIDs: Any?,
    val Id: String,
    val Name: String,
    val NextBuyTime: String,
    val OrderNo: String,
    val Overtime: String,
    val PackageID: String,
    val PayMode: String,
    val PayModeName: String,
    val PoID: String,
    val Price: String,
    val Status: String,
    val Subscription: String,
    val createTime: String,
    val infolist: List<Any>,
    val serviceCycleName: String,
    val showServiceCycle: String
)
