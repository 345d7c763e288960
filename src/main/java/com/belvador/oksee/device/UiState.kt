/*
 * Holds the state of a device screen in one data class: the network config source, identifiers,
 * Wi-Fi credentials, device, camera, alarm, storage and timezone settings, generated QR bitmaps
 * and server responses. Only myNetConfigSource and qrcodeImg have no default, so every
 * construction must supply both.
 */
package com.belvador.oksee.device

import android.graphics.Bitmap
import com.evlevio.smarthome.viewer.bean.BLEModel
import com.evlevio.smarthome.viewer.bean.config.AlarmPolicyBean
import com.evlevio.smarthome.viewer.bean.config.CameraBean
import com.evlevio.smarthome.viewer.bean.config.DeviceAlarmParam
import com.evlevio.smarthome.viewer.bean.config.DeviceBean
import com.evlevio.smarthome.viewer.bean.config.TimePolicyBean
import com.evlevio.smarthome.viewer.bean.output.OutputBean
import com.belvador.oksee.data.DeviceInfoResponse
import com.belvador.oksee.data.PaymentResponse
import com.belvador.oksee.data.ResponseData
import com.belvador.oksee.net.NetConfigSource

/**
 * Being a data class, equals, hashCode and copy cover every constructor property, the var ones
 * included, so changing a var in place alters the existing instance's equality while copy() yields
 * a new instance. Each instance built without shareQrcodeImg or transferQrcodeImg allocates two
 * fresh 100x100 ARGB_8888 bitmaps. Several settings are held as strings, such as isSoundOn
 * defaulting to "0" and alarmSensitive to "50".
 */
data class UiState(
    val myNetConfigSource: NetConfigSource,
    val deviceId: String = "",
    val groupId: String = "",
    val ssid: String = "",
    val pwd: String = "",
    val bleModel: BLEModel = BLEModel(),
    val expanded: Boolean = false,
    val deviceInfo: DeviceBean? = DeviceBean(),
    var statusMessage: String = "",
    var scanCallback: String="",
    var qrcodeImg: Bitmap,
    var shareQrcodeUrl: String = "",
    var transferQrcodeUrl: String = "",
    var shareQrcodeImg: Bitmap =  Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888),
    var transferQrcodeImg: Bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888),
    var cameraInfo:CameraBean? =CameraBean(),
    var alarmParam: DeviceAlarmParam? =DeviceAlarmParam(),
    var alarmPolicy: AlarmPolicyBean = AlarmPolicyBean(),
    var lightPolicy: OutputBean = OutputBean(),
    var isAlarmOpen:Boolean=false,
    var isSoundOn: String="0",
    var alarmSensitive: String="50",
    var alarmMotionStatus: String="0",
    var alarmMotionTrace: String="0",
    var tfCardInfo: TFCardInfo? = null,
    var timePolicyInfo: List<TimePolicyBean>? = null,
    var timezoneInfo:TimezoneInfo? =TimezoneInfo(true, "", 0, "", "Asia/Shanghai"),
    var timezone:TimezoneModel? = null,
    var hasChargePackageList:Boolean=false,
    var mockResponseData: ResponseData? = null,
    var deviceResponseData: DeviceInfoResponse? = null,
    var paidOrderNo: String="",
    var PaymentResponse: PaymentResponse? = null,
    var decodedResult:String = "",
    var invitedUserList: String = "",
    val isAddSuccess: Boolean = false
)
