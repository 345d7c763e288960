/*
 * Renders a device settings screen from the view model's UI state, plus two reusable row helpers,
 * RowDivider and ArrowRightItem, that DeviceSetting itself does not use. DeviceSetting observes
 * viewModel.uiState and requests device info once when it enters composition. It shows name, ID,
 * firmware and SDK text with fallbacks, and hands navigation to the caller's lambdas. Deleting a
 * device is started here, but its result is handled by DeleteDeviceCallback, which receives the
 * same toast state, context, device info and back lambda.
 */
package com.belvador.oksee.device

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.outlined.ArrowForwardIos
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.LaunchedEffect
import com.belvador.oksee.R
import com.belvador.oksee.common.Cell
import com.belvador.oksee.common.TitleBar
import com.belvador.oksee.toast.ToastIcon
import com.belvador.oksee.toast.rememberToastState
import com.belvador.oksee.util.copy
import kotlin.time.Duration

@Composable
fun DeviceSetting(
    back: () -> Unit,
    viewModel: DeviceViewModel,
    goDeviceSecondSetting: () -> Unit,
    goSetDeviceName: () -> Unit,
    goPolicySetting: () -> Unit,
    goShareDevice: () -> Unit,
    goRecordSetting: () -> Unit,
    goOtherSetting: () -> Unit
) {
    // collectAsState makes the screen recompose whenever uiState emits, so the four values below
    // are re-read from the latest state on every recomposition.
    val uiState by viewModel.uiState.collectAsState()
    val deviceInfo = uiState.deviceInfo
    val alarmPolicy = uiState.alarmPolicy
    val isAlarmOpen = uiState.isAlarmOpen
    val deviceId = uiState.deviceId

    // The toast state is remembered across recompositions and is the same instance passed into
    // DeleteDeviceCallback, so the callback's failure message goes through it.
    val toast = rememberToastState()
    val context = LocalContext.current

    // Keyed on Unit, this runs getDeviceInfo with an empty string only when the screen enters
    // composition, not on later recompositions.
    LaunchedEffect(Unit) {
        viewModel.getDeviceInfo("")
    }

    TitleBar("设置", false, back) {
        Column(Modifier.fillMaxWidth()) {
            Column(Modifier
                .fillMaxWidth()
                .padding(10.dp)) {
                Row(Modifier.fillMaxWidth()) {
                    Box(Modifier.padding(start = 10.dp, end = 10.dp)) {
                        Image(
                            painter = painterResource(R.drawable.camera_type_icon),
                            contentDescription = null,
                            modifier = Modifier.size(50.dp),
                            contentScale = ContentScale.Crop
                        )
                    }
                    Row {
                        Column {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // ifEmpty turns an empty name into null so the fallback covers
                                // both cases: a null deviceInfo or a deviceName of "" both display
                                // "新设备".
                                val deviceName = deviceInfo?.deviceName?.ifEmpty { null } ?: "新设备"
                                Text(text = deviceName, fontSize = 20.sp)
                                Icon(
                                    imageVector = Icons.Filled.Edit,
                                    contentDescription = "编辑名称",
                                    modifier = Modifier
                                        .padding(start = 8.dp)
                                        .size(22.dp)
                                        .clickable { goSetDeviceName() },
                                    tint = Color.Gray
                                )
                            }
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text(
                                    text = "设备ID: $deviceId",
                                    color = Color.Gray,
                                    fontSize = 12.sp
                                )
                                Icon(
                                    imageVector = Icons.Outlined.ContentCopy,
                                    contentDescription = "复制设备 ID",
                                    modifier = Modifier
                                        .padding(start = 8.dp)
                                        .size(16.dp)
                                        .clickable {
                                            // The success Toast is shown right after the copy call
                                            // returns; nothing here checks whether the copy
                                            // worked.
                                            deviceId.copy(context, deviceId)
                                            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
                                        },
                                    tint = Color.Gray
                                )
                            }
                            // isNullOrEmpty covers a null deviceInfo, a null version and an empty
                            // version. Each of those three cases shows "暂无数据".
                            val version = if (!deviceInfo?.deviceVersion.isNullOrEmpty()) deviceInfo?.deviceVersion else "暂无数据"
                            Text(
                                text = "固件版本: $version",
                                color = Color.Gray,
                                fontSize = 12.sp
                            )
                            // Only null falls back here, so an empty sdkVersion renders as "SDK版本:
                            // " with nothing after it, unlike the firmware line above.
                            val sdkVersion = deviceInfo?.sdkVersion ?: "暂无数据"
                            Text(
                                text = "SDK版本: $sdkVersion",
                                color = Color.Gray,
                                fontSize = 12.sp
                            )
                        }
                    }
                }
            }
            Cell(title = "分享设备", showArrow = true, onClick = goShareDevice)
            Cell(title = "设备设置", showArrow = true, onClick = goDeviceSecondSetting)
            // The value text follows isAlarmOpen from uiState; the notification row below always
            // shows "开" and its click does nothing.
            Cell(title = "报警设置", value = if (isAlarmOpen) "开" else "关", showArrow = true, onClick = goPolicySetting)
            Cell(title = "报警通知", value = "开", showArrow = true, onClick = {})
            Cell(title = "录像设置", showArrow = true, onClick = goRecordSetting)
            Cell(title = "其他", showArrow = true, onClick = goOtherSetting)
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp, bottom = 10.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                // Deletion starts only when deviceInfo and its groupId are both non-null;
                // otherwise the tap silently does nothing.
                ElevatedButton(
                    onClick = {
                        if (deviceInfo != null) {
                            // deviceInfo is a local val captured at the last recomposition, which
                            // lets it smart-cast to non-null here.
                            val groupId = deviceInfo.groupId
                            if (groupId != null) {
                                // The loading toast uses Duration.INFINITE and is shown before the
                                // request. On failure, DeleteDeviceCallback shows its message
                                // through the same toast state. On success, it shows a platform
                                // Toast and calls back.
                                toast.show("加载中...", ToastIcon.LOADING, Duration.INFINITE, true)
                                viewModel.deleteDevice(
                                    groupId,
                                    deviceId,
                                    DeleteDeviceCallback(toast, context, deviceInfo, back)
                                )
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                ) {
                    Text(
                        text = "删除设备",
                    )
                }
            }
        }
    }
}

/**
 * Draws a 0.5dp light-gray horizontal rule, inset 10dp on each side, for separating rows.
 */
@Composable
fun RowDivider() {
    Divider(
        modifier = Modifier
            .height(0.5.dp)
            .padding(start = 10.dp, end = 10.dp)
            .fillMaxWidth(),
        color = Color.LightGray
    )
}

/**
 * Builds a 45dp-high full-width tappable row with a title, an optional small subtitle and a
 * trailing arrow icon. onClick defaults to a no-op, so the row still shows a click ripple without
 * acting.
 */
@Composable
fun ArrowRightItem(
    title: String,
    subtitle: String = "",
    onClick: () -> Unit = {}
) {
    Row(
        Modifier
            .clickable { onClick() }
            .background(MaterialTheme.colorScheme.surface)
            .fillMaxWidth()
            .height(45.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(title, Modifier.padding(start = 25.dp), fontSize = 14.sp)
        Spacer(Modifier.width(5.dp))
        // weight(1f) gives this box all the width left after the title and icon, which pins the
        // arrow to the right edge. BottomStart places the 10sp subtitle at the bottom of its 17dp
        // box, so it sits low beside the 14sp title.
        Box(
            Modifier
                .weight(1f)
                .height(17.dp)
                .padding(end = 25.dp),
            contentAlignment = Alignment.BottomStart
        ) {
            Text(subtitle, fontSize = 10.sp)
        }
        Icon(
            imageVector = Icons.Outlined.ArrowForwardIos,
            contentDescription = "前往",
            modifier = Modifier
                .padding(start = 25.dp, end = 25.dp)
                .size(14.dp),
            tint = Color.Gray
        )
    }

}
