/*
 * Builds the Compose screen for a device's recording settings. RecordSetting reads
 * DeviceViewModel.uiState as Compose state and asks the view model once for TF card info and the
 * device's charge packages. As those results arrive in uiState, the screen recomposes to show a
 * cloud storage card and a storage card. The storage card has a format button, a usage bar when
 * the card size is known, a fixed resolution row and an optional recording mode row that opens
 * CloudAndEventActivity. CloudBox, NotCloudBox and TfCardBox are self-contained layouts. TfCardBox
 * repeats the storage card body but takes the card info and a format callback as parameters
 * instead of the view model.
 */
package com.belvador.oksee.device

import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvador.oksee.R
import com.belvador.oksee.common.Cell
import com.belvador.oksee.common.TitleBar
import com.belvador.oksee.dialog.BluetoothDevicePermissionDialog
import com.belvador.oksee.toast.rememberToastState

/**
 * Preview entry that renders RecordSetting with a no-op back action.
 */
@Preview
@Composable
fun PreviewRecordSetting() {
    // The view model is constructed directly around a newly created AppCompatActivity, so the
    // preview does not depend on any injection or navigation setup.
    val viewModel: DeviceViewModel =
        DeviceViewModel(BluetoothDevicePermissionDialog(AppCompatActivity()))
    RecordSetting(back = {}, viewModel = viewModel)
}

/**
 * Full recording settings screen; back is handed straight to the title bar, and every data value
 * comes from viewModel.uiState.
 */
@Composable
fun RecordSetting(back: () -> Unit, viewModel: DeviceViewModel) {
    // Mode labels are remembered so the list is built once per composition instance; only the
    // first entry is read, as the fixed value of the mode row.
    val recordingMode = remember { listOf("云存储", "存储卡") }
    // collectAsState subscribes to the view model's state flow, so every new emission recomposes
    // this function and re-reads tfCardInfo and hasChargePackageList below.
    val deviceUIState by viewModel.uiState.collectAsState()
    val tfCardInfo = deviceUIState.tfCardInfo
    val hasChargePackageList = deviceUIState.hasChargePackageList

    // Captured here because it is needed later inside a click lambda, where composition locals
    // cannot be read.
    val context = LocalContext.current
    // Remembered toast state; the format action uses it to show error messages.
    val toast = rememberToastState()


    // Keyed on Unit, so this runs once when the screen enters composition and not on each
    // recomposition; both loaders are called in order, and their results reach the UI only through
    // uiState.
    LaunchedEffect(Unit) {
        viewModel.getTFCardInfo()
        viewModel.getDeviceChargePackage()
    }

    // Content lambda fills the area under the title bar with a full-size background box holding
    // the two cards.
    TitleBar(title = "录像设置", back = back) {
        // 内容
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.onPrimary),
            contentAlignment = Alignment.TopStart
        ) {
            // Stacks the cloud card above the storage card at full width.
            Column(modifier = Modifier.fillMaxWidth()) {
                // Cloud storage card: icon and label, an activate button, a short description and
                // a descriptive image.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp)
                        .background(Color.White),
                    shape = MaterialTheme.shapes.medium,
                    content = {

                        Column(modifier = Modifier.fillMaxWidth()) {
                            // SpaceBetween pushes the icon and label group to the left edge and
                            // the button to the right edge.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(10.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_cloud_storage),
                                        contentDescription = null,
                                        modifier = Modifier.size(30.dp),
                                        contentScale = ContentScale.Fit
                                    )
                                    Text(text = "云存储")
                                }
                                OutlinedButton(onClick = {}, content = {
                                    Text(text = "开通")
                                })
                            }

                            Text(
                                text = "设备离线后也可查看录像，存储空间无上限",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 10.dp),
                                color = Color.Gray,
                                fontSize = 10.sp
                            )
                            // Inside the column, weight with fill = false lets the image take at
                            // most the remaining height without being stretched to fill it.
                            Image(
                                painter = painterResource(id = R.drawable.video_setting_cloud_desc),
                                contentDescription = null,
                                modifier = Modifier.weight(1f, fill = false),
                                contentScale = ContentScale.Fit
                            )
                        }
                    }
                )
                // Storage card: format action, usage bar, format warning, resolution row and the
                // optional recording mode row.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp)
                        .background(Color.White),
                    shape = MaterialTheme.shapes.medium,
                    content = {
                        Column(modifier = Modifier.fillMaxWidth()) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(10.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Image(
                                        painter = painterResource(id = R.drawable.video_setting_card_ic),
                                        contentDescription = null,
                                        modifier = Modifier.size(30.dp),
                                        contentScale = ContentScale.Fit
                                    )
                                    Text(text = "存储卡")
                                }
                                // Whatever goFormatTFCard does, any error it reports through
                                // onError is shown as a warning toast with the message it passes.
                                OutlinedButton(onClick = {
                                    viewModel.goFormatTFCard(onError = {
                                        toast.showWarning(it)
                                    })
                                }, content = {
                                    Text(text = "格式化")
                                })
                            }
                            Text(
                                text = "设备离线后无法查看录像",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 10.dp),
                                color = Color.Gray,
                                fontSize = 10.sp
                            )
                            // 显示内存状态
                            if (tfCardInfo != null && tfCardInfo.totalSize > 0) {

                                // The guard above ensures totalSize is greater than zero, so this
                                // division is safe; the value is the used fraction, e.g. total 200
                                // and remain 50 gives 150 / 200 = 0.75.
                                val progress =
                                    (tfCardInfo.totalSize - tfCardInfo.remainSize).toFloat() / tfCardInfo.totalSize
                                // Uses the lambda form of progress, so the indicator reads the
                                // fraction when it draws.
                                LinearProgressIndicator(
                                    progress = {
                                        progress
                                    },
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(10.dp),
                                )

                                // This holds the remaining share, truncated by toInt, and the next
                                // line derives the used share from it; e.g. remain 1 of total 3
                                // gives 33.33 → 33 remaining and 67 used, so the two labels always
                                // add to 100.
                                val percentage =
                                    (tfCardInfo.remainSize.toFloat() / tfCardInfo.totalSize * 100).toInt()
                                val remainingPercentage = 100 - percentage
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(start = 10.dp, end = 10.dp, bottom = 10.dp),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // Labelled as the used amount and fed from
                                    // remainingPercentage, which holds 100 minus the remaining
                                    // share.
                                    Text(
                                        text = "已使用: $remainingPercentage%",
                                        color = MaterialTheme.colorScheme.primary,
                                        fontSize = 10.sp
                                    )
                                    // Shows the truncated remaining share computed from
                                    // remainSize.
                                    Text(
                                        text = "剩余: $percentage%",
                                        color = MaterialTheme.colorScheme.primary,
                                        fontSize = 10.sp
                                    )
                                }
                            }
                            // The format warning is always shown, whether or not card info has
                            // loaded.
                            Text(
                                text = "注：请谨慎格式化，格式化后卡内所有内容被清除，为保证录像质量，请使用读写速度为Class10以上的TF卡",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 10.dp, bottom = 10.dp),
                                color = Color.Gray,
                                fontSize = 10.sp
                            )
                            // Thin separator between the card details and the settings rows.
                            Divider(
                                modifier = Modifier
                                    .height(0.5.dp)
                                    .fillMaxWidth(), color = Color.LightGray
                            )
                            // Resolution row with a fixed value and an explicit white background.
                            Cell(text = "录像清晰度",cellColor = Color.White, value = "高清")
                            // The mode row only appears once the loaded state reports
                            // hasChargePackageList as true; until then, or when it is false, only
                            // the resolution row is shown.
                            if (hasChargePackageList) {
                                // Tapping the segmented action starts CloudAndEventActivity with
                                // an explicit Intent built from the composition's context; the
                                // displayed value is always the first mode label.
                                Cell(text = "录像模式", isMulti = true, cellColor = Color.White, onSegmented = {
                                    context.startActivity(Intent(context, CloudAndEventActivity::class.java))
                                }, segmentedText = "选择模式", value = recordingMode[0])
                            }

                        }

                    }
                )
            }
        }
    }
}

/**
 * Static layout with no parameters or state: two cloud recording rows, each with a green status
 * text, separated by dividers, followed by a plain resolution row.
 */
@Composable
fun CloudBox() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // Each option block gets 20 dp of vertical padding, so the dividers sit well clear of the
        // text.
        Column(modifier = Modifier.padding(horizontal = 10.dp, vertical = 20.dp)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Icon and label grouped on the left, with the status text pushed to the right by
                // SpaceBetween.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(id = R.drawable.video_day_cloud_ic),
                        contentDescription = null,
                        modifier = Modifier.size(30.dp),
                        contentScale = ContentScale.Fit
                    )
                    Text(text = "全天录制")
                }
                Text(text = "已开通", color = Color.Green)
            }

            Text(
                text = "设备离线后也可查看录像，存储空间无上限",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp),
                color = Color.Gray,
                fontSize = 10.sp
            )
        }
        // Divider between the two option blocks.
        Divider(
            modifier = Modifier
                .height(0.5.dp)
                .fillMaxWidth(),
            color = Color.LightGray
        )
        // Second option block, laid out the same way as the first with a different icon and label.
        Column(modifier = Modifier.padding(horizontal = 10.dp, vertical = 20.dp)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(id = R.drawable.video_event_cloud_ic),
                        contentDescription = null,
                        modifier = Modifier.size(30.dp),
                        contentScale = ContentScale.Fit
                    )
                    Text(text = "事件录制")
                }
                Text(text = "已开通", color = Color.Green)
            }

            Text(
                text = "设备离线后也可查看录像，存储空间无上限",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp),
                color = Color.Gray,
                fontSize = 10.sp
            )
        }
        // Divider before the resolution row.
        Divider(
            modifier = Modifier
                .height(0.5.dp)
                .fillMaxWidth(),
            color = Color.LightGray
        )
        // Resolution row built from two plain Texts instead of Cell, with the label on the left
        // and the fixed value on the right.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(text = "录像清晰度")
            Text(text = "高清")
        }
    }
}

/**
 * Same content as the body of RecordSetting's cloud card, as a standalone column with no inputs.
 */
@Composable
fun NotCloudBox() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(id = R.drawable.ic_cloud_storage),
                    contentDescription = null,
                    modifier = Modifier.size(30.dp),
                    contentScale = ContentScale.Fit
                )
                Text(text = "云存储")
            }
            OutlinedButton(onClick = {}, content = {
                Text(text = "开通")
            })
        }

        Text(
            text = "设备离线后也可查看录像，存储空间无上限",
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp),
            color = Color.Gray,
            fontSize = 10.sp
        )
        // Unlike the cloud card, weight(1f) here keeps the default fill = true, so the image is
        // given all remaining height in the column.
        Image(
            painter = painterResource(id = R.drawable.video_setting_cloud_desc),
            contentDescription = null,
            modifier = Modifier.weight(1f),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Stateless storage card body: info drives the usage display, and goFormat is the only outward
 * action, so the caller handles any result or error of formatting.
 */
@Composable
fun TfCardBox(info: TFCardInfo?, goFormat: () -> Unit) {
    // Keyed on info, so a log line is written on first composition and again whenever a new info
    // value replaces the previous one.
    LaunchedEffect(info) {
        Log.d("变化", info.toString())
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(id = R.drawable.video_setting_card_ic),
                    contentDescription = null,
                    modifier = Modifier.size(30.dp),
                    contentScale = ContentScale.Fit
                )
                Text(text = "存储卡")
            }
            // Delegates straight to the caller's callback, with no toast or error handling here.
            OutlinedButton(onClick = {
                goFormat()
            }, content = {
                Text(text = "格式化")
            })
        }

        Text(
            text = "设备离线后无法查看录像",
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp),
            color = Color.Gray,
            fontSize = 10.sp
        )
        // 显示内存状态
        if (info != null && info.totalSize > 0) {

            // Same used fraction as in RecordSetting, guarded by totalSize > 0; e.g. total 64 and
            // remain 16 gives 48 / 64 = 0.75.
            val progress = (info.totalSize - info.remainSize).toFloat() / info.totalSize
            LinearProgressIndicator(
                progress = {
                    progress
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
            )

            // Remaining share truncated to an integer, e.g. 16 / 64 * 100 = 25; the used label
            // then shows 75.
            val percentage = (info.remainSize.toFloat() / info.totalSize * 100).toInt()
            val remainingPercentage = 100 - percentage
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, end = 10.dp, bottom = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "已使用: $remainingPercentage%",
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 10.sp
                )
                Text(
                    text = "剩余: $percentage%",
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 10.sp
                )
            }
        }
        Text(
            text = "注：请谨慎格式化，格式化后卡内所有内容被清除，为保证录像质量，请使用读写速度为Class10以上的TF卡",
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, bottom = 10.dp),
            color = Color.Gray,
            fontSize = 10.sp
        )
        Divider(
            modifier = Modifier
                .height(0.5.dp)
                .fillMaxWidth(), color = Color.LightGray
        )
        // Resolution row without cellColor, so it uses whatever default Cell applies, and there is
        // no recording mode row here.
        Cell(text = "录像清晰度", value = "高清")
    }
}
