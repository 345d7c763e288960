/*
 * The sharing screens of one device, all reading the same DeviceViewModel's uiState: the list of
 * accounts it is shared with, the choice between QR-code and account sharing, the share QR code,
 * and the ownership-transfer QR code with its confirm button. Each screen starts its view-model
 * request once on entry and redraws as uiState changes. sharedUsers turns the raw invited-user
 * answer into display names. Moving between screens goes only through the callbacks the caller
 * passes in, so the screens keep no route state of their own.
 */
package com.belvador.oksee.device

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvador.oksee.common.TitleBar
import com.belvador.oksee.toast.ToastIcon
import com.belvador.oksee.toast.rememberToastState
import org.json.JSONArray
import org.json.JSONObject
import kotlin.time.Duration

/**
 * Accounts in the decoded getGroupInfo answer: the objects of its first array, by Account or UID.
 */
internal fun sharedUsers(decoded: String): List<String> = runCatching {
    // Any parse failure, including an empty or non-JSON string, is caught by runCatching and gives
    // an empty list, which ShareDevice shows as the no-users line.
    val body = JSONObject(decoded)
    // The array is found by type, not by key name: the first value that is a JSONArray, in the
    // order keys() yields them. Example: {"code":0,"list":[{"Account":"a"},{"UID":"7"},"b"]} gives
    // ["a","7","b"]; an object with neither key gives "", and an answer with no array gives an
    // empty list.
    val array = body.keys().asSequence().map { body.opt(it) }.filterIsInstance<JSONArray>().firstOrNull()
        ?: JSONArray()
    (0 until array.length()).map { i ->
        array.optJSONObject(i)?.let { it.optString("Account").ifEmpty { it.optString("UID") } } ?: array.optString(i)
    }
}.getOrDefault(emptyList())

/**
 * The device's sharing page: who it is shared with, and the way on to share it again.
 */
@Composable
fun ShareDevice(back: () -> Unit, viewModel: DeviceViewModel, goShareDeviceSetting: () -> Unit) {
    val uiState by viewModel.uiState.collectAsState()
    // Keyed on Unit, so the request runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.getInviteUser() }
    TitleBar("分享设备", false, back) {
        Column(Modifier.fillMaxWidth()) {
            Text(uiState.deviceInfo?.deviceName ?: uiState.deviceId, Modifier.padding(20.dp), fontSize = 18.sp)
            Text("已分享的用户", Modifier.padding(start = 20.dp), color = Color.Gray, fontSize = 12.sp)
            // Parsed again on each recomposition from the raw string kept in uiState.
            val users = sharedUsers(uiState.invitedUserList)
            if (users.isEmpty()) {
                Text("暂无分享用户", Modifier.padding(20.dp), color = Color.Gray)
            }
            users.forEach { ArrowRightItem(it) }
            Button(onClick = goShareDeviceSetting, modifier = Modifier.fillMaxWidth().padding(20.dp)) {
                Text("分享给好友")
            }
        }
    }
}

/**
 * The two ways to share: a QR code the other account scans, or an invitation by account.
 */
@Composable
fun ShareDeviceSetting(back: () -> Unit, viewModel: DeviceViewModel, goShareQrcode: () -> Unit, goShareInvite: () -> Unit) {
    TitleBar("分享方式", false, back) {
        Column(Modifier.fillMaxWidth()) {
            ArrowRightItem("二维码分享", "对方扫描二维码即可添加设备", goShareQrcode)
            RowDivider()
            ArrowRightItem("账号分享", "输入对方的手机号或邮箱", goShareInvite)
        }
    }
}

/**
 * The share QR code of the device's own group, made by the SDK.
 */
@Composable
fun ShareQrcodeShow(back: () -> Unit, viewModel: DeviceViewModel) {
    val uiState by viewModel.uiState.collectAsState()
    // Fetches the code once on entry; the refresh button below calls the same method again.
    LaunchedEffect(Unit) { viewModel.changeShareQrcode() }
    TitleBar("二维码分享", false, back) {
        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            // Drawing waits for a non-empty URL; once it is set, the bitmap is read from uiState
            // at that point.
            if (uiState.shareQrcodeUrl.isNotEmpty()) {
                Image(uiState.shareQrcodeImg.asImageBitmap(), null, Modifier.padding(20.dp).size(250.dp))
            }
            Text("请让对方使用本应用扫描二维码添加设备", Modifier.padding(10.dp), color = Color.Gray)
            Button(onClick = { viewModel.changeShareQrcode() }, modifier = Modifier.fillMaxWidth().padding(20.dp)) {
                Text("刷新二维码")
            }
        }
    }
}

/**
 * Hands the device over: the SDK's owner-change QR code for the new owner to scan, and the
 * transfer request to the cloud.
 */
@Composable
fun Transfer(back: () -> Unit, viewModel: DeviceViewModel) {
    val uiState by viewModel.uiState.collectAsState()
    // Remembered per screen; rememberToastState also draws the popup here, so the toast appears
    // over this page.
    val toast = rememberToastState()
    LaunchedEffect(Unit) { viewModel.getTransferQrcode() }
    TitleBar("转移设备", false, back) {
        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            if (uiState.transferQrcodeUrl.isNotEmpty()) {
                Image(uiState.transferQrcodeImg.asImageBitmap(), null, Modifier.padding(20.dp).size(250.dp))
            }
            Text("请让新的主人使用本应用扫描二维码，设备将转移到对方账号下", Modifier.padding(10.dp), color = Color.Gray)
            // The fourth argument is showIcon, so the loading toast is not dismissable and has no
            // timer: it stays up until the callback, which holds the same state, calls show or
            // hide.
            Button(onClick = {
                toast.show("加载中...", ToastIcon.LOADING, Duration.INFINITE, true)
                viewModel.transferDevice(TransferToastCallback(toast))
            }, modifier = Modifier.fillMaxWidth().padding(20.dp)) {
                Text("确认转移")
            }
        }
    }
}
