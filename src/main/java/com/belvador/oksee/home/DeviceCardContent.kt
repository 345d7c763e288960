/*
 * Draws one device card from an ExtendedGroupDeviceBean plus state the caller hoists. The status
 * map decides online or offline, the name flow overrides the model label, and the loading flag
 * switches between a spinner and the live frame. Clicks do not change state directly; they go
 * through the action helpers, which receive the view model and the hoisted MutableStates. Every
 * value is read during composition, so a change in the map, the name or the loading flag
 * recomposes the card.
 */
package com.belvador.oksee.home

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.belvador.oksee.DeviceStatus
import com.belvador.oksee.R
import com.belvador.oksee.device.DeviceViewModel
import org.json.JSONObject

/**
 * One device's card in the home list: picture, name, model, online state and live frame. A tap on
 * an online card opens live video; its buttons open playback, the cloud-storage mall and the
 * messages, and the three dots open the device's "more" sheet.
 */
@Composable
fun DeviceCardContent(
    context: Context,
    device: ExtendedGroupDeviceBean,
    viewModel: DeviceViewModel,
    deviceNameFlow: State<String?>,
    showMoreVisibleState: MutableState<Boolean>,
    selectedDeviceState: MutableState<ExtendedGroupDeviceBean?>,
    deviceStateMap: MutableState<Map<String, DeviceStatus>>,
    isImageLoadingFlow: State<Boolean>,
    goMall: () -> Unit,
    goMsgScreen: () -> Unit,
) {
    val deviceId = device.deviceId

    // A device missing from the map, or with a null status, counts as offline; only the SDK's
    // ONLINE value counts as online.
    val isDeviceOnline = deviceStateMap.value[deviceId]?.status == com.evlevio.smarthome.viewer.constant.DeviceStatusEnum.ONLINE

    // Turns the known model codes into display labels. A null or any other code gives the
    // unknown-model label, which also serves as the name fallback below.
    val model = when (device.deviceModel) {
        "OK-A29" -> "小可对话"
        "OK-A36" -> "小可对话（旗舰版）"
        "OK-A36S" -> "小可（守护版）"
        else -> "未知型号"
    }

    // The flow's name wins. While it is null, the model label is used, so an OK-A36 that has no
    // name yet shows its label on both the name line and the model line.
    val deviceName = deviceNameFlow.value ?: model
    // A null, blank or "{}" snapshot string falls back to deviceImgUrl. Example:
    // {"ivDeviceUrl":"u"} gives "u", while "{}" gives deviceImgUrl.
    val ivEncodedUrl =
        if (!device.extraSnapInfo.isNullOrBlank() && device.extraSnapInfo != "{}") {
            // When extraSnapInfo holds a non-empty JSON object, only its
            // "ivDeviceUrl" is used, and deviceImgUrl is ignored even if the key
            // is missing. Malformed JSON gives null, and a missing key gives an
            // empty string. Both fall through to the placeholder drawable below.
            runCatching {
                JSONObject(device.extraSnapInfo).optString("ivDeviceUrl")
            }.getOrNull()
        } else {
            device.deviceImgUrl
        }

    Box(modifier = Modifier.padding(5.dp)) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(10.dp) // 应用圆角
                )
                .clickable {
                    viewModel.setBottomNavEnable(false)
                    // Only online devices are opened in live video. The device id
                    // is set before the policy fetches that take it. The bottom
                    // nav is disabled on every tap, online or not.
                    if (isDeviceOnline) {
                        // LiveVideoAction builds a handler, and the trailing () runs it at once
                        // inside this click.
                        LiveVideoAction(context, device, viewModel, selectedDeviceState)()
                        viewModel.getLightPolicy(deviceId)  //照明信息
                    }

                },

            verticalArrangement = Arrangement.Center, // 垂直居中子组件
            horizontalAlignment = Alignment.Start// 横向靠左
        ) {
            // Top row. The name column and the status column both have weight 1f, so they split
            // equally the width left after the 70dp picture and the 10dp spacer.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 设备图片部分
                if (!ivEncodedUrl.isNullOrBlank()) {
                    // The placeholder and the error image are the same drawable as the no-URL
                    // branch, so a slow or failing URL looks the same as a missing one.
                    AsyncImage(
                        model = ivEncodedUrl,
                        contentDescription = stringResource(R.string.font_device_img),
                        modifier = Modifier
                            .size(width = 70.dp, height = 70.dp),
                        contentScale = ContentScale.Crop,
                        placeholder = painterResource(id = R.drawable.none_device_nei_pinglun),
                        error = painterResource(id = R.drawable.none_device_nei_pinglun)
                    )
                } else {
                    Image(
                        painter = painterResource(R.drawable.none_device_nei_pinglun),
                        contentDescription = stringResource(R.string.font_device_img),
                        modifier = Modifier.size(width = 70.dp, height = 70.dp),
                        contentScale = ContentScale.Crop
                    )
                }

                // 设备名称部分
                Spacer(modifier = Modifier.width(10.dp))
                // The name is cut to one line with an ellipsis, so a long name does not push into
                // the status column. Its lineHeight of 6.em at 18sp gives a 108sp line box,
                // centred and untrimmed, which spaces the name away from the model line.
                Column(
                    modifier = Modifier.weight(1f), // 自动占据多余空间
                    horizontalAlignment = Alignment.Start
                ) {
                    // 设备名称文本
                    Text(
                        text = deviceName,
                        modifier = Modifier.padding(start = 5.dp),
                        color = Color.Black,
                        fontSize = 18.sp,
                        maxLines = 1,
                        softWrap = false,
                        overflow = TextOverflow.Ellipsis,
                        style = TextStyle(
                            platformStyle = PlatformTextStyle(
                                includeFontPadding = false
                            ),
                            // 增加行高 + 底部间距
                            lineHeight = 6.em,
                            lineHeightStyle = LineHeightStyle(
                                alignment = LineHeightStyle.Alignment.Center,
                                trim = LineHeightStyle.Trim.None
                            )
                        )
                    )
                    // 设备型号文本（左对齐）
                    Text(
                        text = model,
                        modifier = Modifier.padding(start = 5.dp),
                        color = Color.Gray,
                        fontSize = 12.sp,
                        style = TextStyle(
                            platformStyle = PlatformTextStyle(
                                includeFontPadding = false
                            )
                        )
                    )
                }
                Column(
                    modifier = Modifier.weight(1f), // 自适应
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // 设备在线状态标签
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.End, // 右对齐
                    ) {
                        // One condition drives both the dot tint and the text colour, so the two
                        // always match.
                        val statusColor =
                            if (isDeviceOnline) Color(0xFF4CAF50) else Color.Gray
                        // The padding is applied after size, so the 12dp box keeps 4dp at its end
                        // and the dot is drawn in the remaining 8dp of width.
                        Icon(
                            imageVector = Icons.Filled.Circle,
                            contentDescription = null,
                            tint = statusColor,
                            modifier = Modifier
                                .size(12.dp)
                                .padding(end = 4.dp)
                        )
                        Text(
                            text = if (isDeviceOnline) stringResource(R.string.font_online_status) else stringResource(
                                R.string.font_offline_status
                            ),
                            color = if (isDeviceOnline) Color(0xFF4CAF50) else Color.Gray,
                            fontSize = 14.sp
                        )
                    }
                }

            }
            // weight(1f) gives this row whatever height of the 200dp card is left after the top
            // and bottom rows are measured.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A spinner until the view model has fetched the device's first frame.
                if (isImageLoadingFlow.value) CircularProgressIndicator(Modifier.size(24.dp)) else LiveStreamImage(deviceId)
            }
            // Each Action call returns the onClick function. It is rebuilt on every recomposition
            // with the current device and callbacks.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                TextButton(onClick = ReplayVideoAction(context, device)) { Text("回放") }
                TextButton(onClick = GoMallAction(viewModel, device, goMall)) { Text("云存储") }
                TextButton(onClick = GoMsgScreenAction(goMsgScreen)) { Text("消息") }
                Spacer(modifier = Modifier.weight(1f)) // 将下一个元素推到最右侧
                // 三个点图标: the device is stored first so every sheet action applies to the
                // row whose menu was tapped.
                Icon(
                    imageVector = Icons.Default.MoreVert,
                    contentDescription = stringResource(R.string.font_more_tab),
                    tint = MaterialTheme.colorScheme.onSurface,  // 根据系统主题自动适配
                    modifier = Modifier.clickable(onClick = SelectDeviceAction(device, viewModel, showMoreVisibleState, selectedDeviceState))
                )


            }
        }
    }
}
