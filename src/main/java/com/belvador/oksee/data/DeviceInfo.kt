/*
 * Models one device's record: identity, type, online status, expiry values and its day, event and
 * album package lists.
 */
package com.belvador.oksee.data

/**
 * DID is the only var, so it alone can change after construction.
 */
data class DeviceInfo(
    val AlbumPkg: List<Any>,
    val AwakeAbility: String,
    val ChargeType: String,
    var DID: String,
    val DayExpire: Int,
    val DayExpireFlag: Int,
    val DayPkg: List<DayPackage>,
    val DevType: String,
    val DeviceName: String,
    val DeviceType: String,
    val EventExpire: Int,
    val EventExpireFlag: Int,
    val EventPkg: List<EventPackage>,
    val JoinTime: String,
    val Online: Int,
    val SaasDeviceName: String,
    val SareFrom: String,
    val SdkVersion: String
)
