/*
 * Shows a screen for watching a device directly over a hotspot: it resolves a device id, shows the
 * current Wi-Fi name, and opens live video when the preview card is tapped. The id comes from the
 * navigation route argument when present. Otherwise, if the view model reports a hotspot
 * connection, a one-time lookup through the view model fills it in while a loading toast blocks
 * the screen. The id lives in a remembered flow that both the lookup callback and the card's click
 * handler share. The bottom button hands navigation to Wi-Fi settings back to the caller through
 * goSetWifi.
 */
package com.belvador.oksee.device

import android.content.Intent
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import com.belvador.oksee.R
import com.belvador.oksee.common.TitleBar
import com.belvador.oksee.toast.ToastIcon
import com.belvador.oksee.toast.rememberToastState
import com.belvador.oksee.util.getConnectedWifiSSID
import com.belvador.oksee.video.live.LiveVideoActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.time.Duration

@Composable
fun ApWatch(back: () -> Unit, entry: NavBackStackEntry? = null, deviceViewModel: DeviceViewModel, goSetWifi: () -> Unit) {
    // Remembered so the flow survives recomposition. It starts as null when there is no back-stack
    // entry or no "device_id" argument.
    val deviceIdFlow = remember {
        MutableStateFlow(entry?.arguments?.getString("device_id"))
    }
    // Collected as Compose state so a later write from the lookup callback recomposes the screen
    // and is visible to the click handler.
    val deviceId = deviceIdFlow.collectAsState()
    // Only the value held when the effect starts is checked. A hotspot connection that appears
    // later does not start a lookup.
    val isConnectedToHotspot = deviceViewModel.isConnectedToHotspot().collectAsState()
    val toast = rememberToastState()
    val context = LocalContext.current
    // Starts empty, so the label shows no SSID until the effect assigns one.
    val connectedWifiSSID = remember {
        mutableStateOf("")
    }
    // Keyed on Unit, so it runs once when the screen enters composition and not on recomposition.
    // A route-supplied id takes priority, and the hotspot lookup runs only when that id is null.
    LaunchedEffect(Unit) {
        if (deviceId.value != null) {
            Log.d("AP直连", deviceId.value.toString())
        } else if (isConnectedToHotspot.value) {
            // The toast has infinite duration and stays up until the lookup callback hides it.
            toast.show("加载中...", ToastIcon.LOADING, Duration.INFINITE, true)
            // The id of the device found over the hotspot replaces the missing route argument
            deviceViewModel.apLinkNewAddDevices(context) { newDeviceId ->
                toast.hide()
                // On an "error" result the toast is still hidden but the id stays null, so taps on
                // the card are ignored.
                if (newDeviceId != "error") deviceIdFlow.value = newDeviceId
            }
        }
        // Runs after either branch, whether or not a device id was found. A null SSID is stored as
        // an empty string.
        val ssid = getConnectedWifiSSID(context)
        connectedWifiSSID.value = ssid ?: ""
    }
    TitleBar("直连观看", false, back) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this column all the height left over, which keeps the Wi-Fi button
            // column pinned to the bottom.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                    text = buildAnnotatedString {
                        withStyle(style = SpanStyle(color = Color.Gray, fontSize = 14.sp)) {
                            append("当前连接热点：")
                        }
                        withStyle(style = SpanStyle(color = MaterialTheme.colors.primary, fontSize = 14.sp)) {
                            // Reads state, so this text recomposes once the effect stores the
                            // SSID.
                            append(connectedWifiSSID.value)
                        }
                    }
                )
                // The card and its clickable box share the same 180dp height, so the whole card
                // surface responds to taps.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp)
                        .height(180.dp)
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(180.dp)
                            .clickable {
                                // deviceId is read when the card is tapped, not when it is
                                // composed; a tap before the hotspot lookup finishes does nothing.
                                if (deviceId.value == null) return@clickable
                                val intent = Intent(context, LiveVideoActivity::class.java)
                                // The extra key is "deviceId", which is a different key from the
                                // "device_id" route argument read above.
                                intent.putExtra("deviceId", deviceId.value)
                                context.startActivity(intent)
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.playback_pic_default),
                            contentDescription = null,
                            modifier = Modifier.wrapContentSize(),
                            contentScale = ContentScale.Crop
                        )
                        // A half-transparent black layer over the preview image keeps the white
                        // label and play icon readable.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color.Black.copy(alpha = 0.5f))
                        )
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Text(
                                modifier = Modifier
                                    .padding(12.dp)
                                    .align(Alignment.TopStart),
                                text ="新设备",
                                fontSize = 16.sp,
                                color = Color.White
                            )
                            // Centered in the overlay box while the label stays at the top start,
                            // so both sit above the dimmed image.
                            Image(
                                painter = painterResource(id = R.drawable.mbridge_icon_play_bg),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(60.dp)
                                    .align(Alignment.Center),
                                contentScale = ContentScale.Fit,
                            )
                        }
                    }
                }
                Text(
                    modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp),
                    text = "在“本地直连”模式下通过热点连接已连接过的设备，已经添加上的设备不会显示。\n如需恢复正常模式请断开当前热点。"
                )
            }
            // wrapContentHeight plus vertical padding sizes this column to the button alone,
            // leaving the rest of the height to the weighted column.
            Column(
                modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Navigation to Wi-Fi settings is left to the caller's goSetWifi lambda, and this
                // screen keeps no state about it.
                TextButton(onClick = {
                    goSetWifi()
                }) {
                    Text("设置WIFI")
                }
            }
        }
    }
}
