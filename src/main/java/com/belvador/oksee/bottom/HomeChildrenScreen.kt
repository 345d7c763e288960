/*
 * Defines a sealed set of singleton objects, each passing a short route string to the constructor,
 * which derives and keeps only the prefixed routeName. Because the class is sealed, a when over a
 * HomeChildrenScreen can cover every object without an else branch.
 */
package com.belvador.oksee.bottom

/**
 * Only routeName is kept, built as "weight/" plus route, so Home gives "weight/home". Two
 * objects given the same route would get the same routeName.
 */
sealed class HomeChildrenScreen(
    route: String,
    val routeName: String = "weight/$route",
) {
    object Home : HomeChildrenScreen("home")
    object PoliceDuring : HomeChildrenScreen("PoliceDuring")
    object PoliceSetLightIRMode : HomeChildrenScreen("PoliceSetLightIRMode")
    object RecordSetting : HomeChildrenScreen("RecordSetting")
    object PolicySetting : HomeChildrenScreen("PolicySetting")
    object AboutScreen : HomeChildrenScreen("AboutScreen")
    object TimeZone : HomeChildrenScreen("TimeZone")
    object DateSetting : HomeChildrenScreen("DateSetting")
    object SetDeviceName : HomeChildrenScreen("SetDeviceName")
    object AddingDevice : HomeChildrenScreen("AddingDevice")
    /**
     * Route strings keep their case, so this routeName is "weight/privateSettingScreen", with a
     * lowercase p.
     */
    object PrivateSettingScreen : HomeChildrenScreen("privateSettingScreen")
    object SelectPhoneCode : HomeChildrenScreen("SelectPhoneCode")
    object OtherSetting : HomeChildrenScreen("OtherSetting")
    object BindPhone : HomeChildrenScreen("BindPhone")
    object SetDeviceInit : HomeChildrenScreen("SetDeviceInit")
    object GoApWatch : HomeChildrenScreen("GoApWatch")
    object ApWatch : HomeChildrenScreen("ApWatch")
    object ApWifiBox : HomeChildrenScreen("ApWifiBox")
    object UseHelp : HomeChildrenScreen("UseHelp")
    object WifiHelp : HomeChildrenScreen("WifiHelp")
    object ListenHelp : HomeChildrenScreen("ListenHelp")
    object QrcodeSet : HomeChildrenScreen("QrcodeSet")
    object Mall : HomeChildrenScreen("Mall")
    /**
     * The prefix gives "weight/register", which differs from HomeScreen.Register's plain
     * "register" routeName.
     */
    object Register : HomeChildrenScreen("register")
    /**
     * Likewise "weight/login" stays apart from HomeScreen.Login's "login".
     */
    object Login : HomeChildrenScreen("login")
    object Scan : HomeChildrenScreen("scan")
    object Transfer : HomeChildrenScreen("Transfer")
    object ScanResult : HomeChildrenScreen("scanResult")
    object GoConnectWifi : HomeChildrenScreen("goConnectWifi")
    /**
     * Yields "weight/addDevice", a different string from AddingDevice's "weight/AddingDevice".
     */
    object AddDevice : HomeChildrenScreen("addDevice")
    object DeviceSecondSetting : HomeChildrenScreen("deviceSecondSetting")
    object Demo : HomeChildrenScreen("demo")
    object Text : HomeChildrenScreen("text")
    object Image : HomeChildrenScreen("image")
    object DeviceSetting : HomeChildrenScreen("deviceSetting")
    object ShareInvite : HomeChildrenScreen("ShareInvite")
    object ShareDevice : HomeChildrenScreen("ShareDevice")
    object ShareDeviceSetting : HomeChildrenScreen("ShareDeviceSetting")
    object ShareQrcodeShow : HomeChildrenScreen("ShareQrcodeShow")
    /**
     * Yields "weight/wifiBox"; ApWifiBox gives "weight/ApWifiBox", so the two never collide.
     */
    object WifiBox : HomeChildrenScreen("wifiBox")
}
