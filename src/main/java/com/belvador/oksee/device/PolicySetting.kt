/*
 * Shows a device's alarm policy screen for motion detection, motion tracking, sensitivity and
 * buzzer, with every value read as a string from viewModel.uiState. Each control sends all four
 * fields back through setDetectAlarmPolicy and changes only its own field. On success each
 * callback shows a toast and calls getAlarmPolicy with uiState.deviceId, so the screen is redrawn
 * from what the device reports. Sensitivity is chosen in a bottom sheet. Its picker works on the
 * labels 低, 中 and 高, and the two private helpers convert those to and from the codes "10", "50"
 * and "100".
 */
package com.belvador.oksee.device

import android.util.Log
import android.widget.Toast

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorravo.compose.numberpicker.ListItemPicker
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.belvador.oksee.common.Cell
import com.belvador.oksee.common.TitleBar
import com.belvador.oksee.common.WeSwitch

// 灵敏度对应关系
private val sensitivityMap = mapOf(
    "100" to "高",
    "50" to "中",
    "10" to "低"
)

/**
 * Values other than "100", "50" and "10" (including "0") give "低", the same as the cell's
 * description, so the picker always receives one of its entries in sensitiveList.
 */
private fun getSensitivityText(value: String): String {
    // A direct key lookup: "100" gives "高" and "50" gives "中".
    return sensitivityMap[value] ?: "低"
}

/**
 * A reverse lookup that scans the map entries for the label, so "中" gives "50". With the picker's
 * labels the result is one of "10", "50" or "100". A device value of "0" is shown as 低, so saving
 * it without a change sends "10".
 */
private fun getSensitivityValue(text: String): String {
    return sensitivityMap.entries.find { it.value == text }?.key ?: "0"
}

// 警报策略设置
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PolicySetting(back: () -> Unit, viewModel: DeviceViewModel) {
    var showDialog by remember { mutableStateOf(false) }
    // Because uiState is a delegated property, every read calls the State's getter. The callbacks
    // below that read uiState.deviceId therefore get the value current when they run, not the one
    // from an earlier composition.
    val uiState by viewModel.uiState.collectAsState()
    val deviceInfo = uiState.deviceInfo
    //运动侦测
    val alarmMotionStatus = uiState.alarmMotionStatus
    // Like alarmMotionStatus and soundOn, this is a string that the switches compare with "1". The
    // switches show any other value as off.
    val alarmMotionTrace = uiState.alarmMotionTrace

    // Every setDetectAlarmPolicy call passes this buzzer value unchanged, except the buzzer
    // switch's own call.
    val soundOn = uiState.isSoundOn

    // 获取灵敏度的取值
    val alarmSensitive = uiState.alarmSensitive

    // Keyed on alarmSensitive, so the value getAlarmPolicy brings resets the picker.
    var alarmSensitiveValue by remember(alarmSensitive){mutableStateOf(getSensitivityText(alarmSensitive)) }

    // The context is captured here because the callbacks run outside composition and cannot read
    // LocalContext themselves.
    val context = LocalContext.current

    // The sensitivity cell's arrow sets this to true. onDismissRequest sets it back to false, and
    // so does a successful save in the sheet.
    var showBottomSheet by remember { mutableStateOf(false) } //对话框 默认隐藏

    // The order of this list is the picker's display order. Every entry must be a value in
    // sensitivityMap, or getSensitivityValue turns it into "0".
    val sensitiveList = listOf("低", "中", "高")

    // The back callback goes straight to TitleBar, and the cells are its content. The bottom sheet
    // is composed outside it.
    TitleBar(title ="报警设置", back =back) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // Each switch ignores the Boolean it receives and inverts the current string, so
                // "1" becomes "0" and any other value becomes "1". The other three fields are
                // resent as currently held, so one toggle leaves the rest of the policy as it was.
                Column(
                    modifier = Modifier.fillMaxWidth(),//全屏宽度
                    verticalArrangement = Arrangement.Top,//从上到下排序
                    horizontalAlignment = Alignment.Start,//水平方向从左边开始排列
                ) {
                    //运动侦测：设备检测到画面发生变化时，进行报警提醒。
                    //0 不开启，1开启
                    Cell(
                       title = "运动侦测",
                       description = "开启后当设备检测到画面变化时，会进行报警提醒",
                       isTop = true,
                       switchFun = {
                           WeSwitch(
                               checked = alarmMotionStatus=="1",
                               onCheckedChange = { _: Boolean ->
                                   viewModel.setDetectAlarmPolicy(
                                       alarmMotion = if(alarmMotionStatus == "1") "0" else "1",
                                       motionTrace = alarmMotionTrace,
                                       sensitive = alarmSensitive,
                                       sound = soundOn,
                                       iResultCallback = object : IResultCallback {
                                           // On failure the error is only logged here. The view
                                           // model reads the device's policy back, so the switch
                                           // shows the old setting.
                                           override fun onError(code: Int) {
                                               Log.d("报警策略","setDetectAlarmPolicy onError:$code")
                                           }

                                           // The switch ignores the Boolean from onCheckedChange.
                                           // It shows the requested position, and getAlarmPolicy
                                           // refreshes uiState with what the device reports.
                                           override fun onSuccess() {
                                               // The toast only confirms that the request was
                                               // accepted. The state the switch shows changes when
                                               // getAlarmPolicy updates uiState.
                                               Toast.makeText(context,"运动侦测设置成功",Toast.LENGTH_SHORT).show()
                                               //获取报警设置状态
                                               viewModel.getAlarmPolicy(uiState.deviceId)
                                               Log.d("报警策略","setDetectAlarmPolicy onSuccess")
                                           }
                                       }
                                   )
                               }
                           )
                       }
                   )

                    //移动追踪 0 不开启 1 开启
                    Cell(
                    title = "移动追踪",
                    description = "开启后当设备检测到画面变化时，会进行转动跟踪",
                    isTop = true,
                    switchFun = {
                        WeSwitch(
                            checked = alarmMotionTrace=="1",
                            onCheckedChange = { _: Boolean ->
                                viewModel.setDetectAlarmPolicy(
                                    alarmMotion = alarmMotionStatus ,
                                    motionTrace = if(alarmMotionTrace == "1") "0" else "1",
                                    sensitive = alarmSensitive,
                                    sound = soundOn,
                                    iResultCallback = object : IResultCallback {
                                        // On failure the error is only logged here. The view
                                        // model reads the policy back, so the switch returns to
                                        // its old position.
                                        override fun onError(code: Int) {
                                            Log.d("报警策略","setDetectAlarmPolicy onError:$code")
                                        }

                                        // Re-fetching the policy makes uiState hold what the
                                        // device reports for all four fields.
                                        override fun onSuccess() {
                                            // After the refresh, a tracking value other than "1"
                                            // leaves this switch off. That happens even if the
                                            // request asked for "1".
                                            Toast.makeText(context,"移动追踪设置成功",Toast.LENGTH_SHORT).show()
                                            //获取报警设置状态
                                            viewModel.getAlarmPolicy(uiState.deviceId)
                                            Log.d("报警策略","setDetectAlarmPolicy onSuccess")
                                        }
                                    }
                                )
                            }
                        )
                    }
                )

                    //灵敏度
                Cell(
                    title = "灵敏度",
                    isTop = true,
                    describe = when (alarmSensitive) {
                        "0","10" -> "低"
                        "50" -> "中"
                        "100" -> "高"
                        else ->"低"
                    },
                    arrowFun = {   //打开灵敏度选择对话框
                        //灵敏度 (10,0 低，50  中, 100  高)
                        showBottomSheet = true
                    }
                )

                //设置蜂鸣器打开或关闭
                Cell(
                    title = "蜂鸣器",
                    switchFun = {
                        WeSwitch(
                            checked = soundOn=="1",
                            onCheckedChange = { _: Boolean ->
                                viewModel.setDetectAlarmPolicy(
                                    alarmMotion = alarmMotionStatus,
                                    motionTrace = alarmMotionTrace,
                                    sensitive =  alarmSensitive,
                                    sound = if(soundOn=="1") "0" else "1",
                                    iResultCallback = object : IResultCallback {
                                        // The code is logged under the 报警策略 tag, and the user sees
                                        // no message. This callback leaves uiState untouched, so
                                        // the switch keeps the position soundOn gives.
                                        override fun onError(code: Int) {
                                            Log.d("报警策略","蜂鸣器 onError:$code")
                                        }

                                        // The switch's checked state follows soundOn, which
                                        // this refresh sets to what the device reports.
                                        override fun onSuccess() {
                                            // The toast is shown before the refresh is requested.
                                            // It confirms the write, not the refreshed value.
                                            Toast.makeText(context,"蜂鸣器设置成功",Toast.LENGTH_SHORT).show()
                                            //获取报警设置状态
                                            viewModel.getAlarmPolicy(uiState.deviceId)
                                        }
                                    }
                                )
                            }
                        )
                    }
                )
            }
        }
    }
    //底部对话框
    if (showBottomSheet) {
        // Dismissing the sheet only hides it and saves nothing. alarmSensitiveValue is remembered
        // outside the sheet, so an unsaved pick shows again when the sheet reopens, as long as
        // alarmSensitive has not changed.
        ModalBottomSheet(
            onDismissRequest = {// 点击背景关闭
                showBottomSheet = false
            }
        ) {
            // Horizontal padding of 10.dp keeps the title and picker away from the sheet's edges.
            // The vertical padding is zero.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),//全屏宽度
                verticalArrangement = Arrangement.Top,//从上到下排序
                horizontalAlignment = Alignment.Start,//水平方向从左边开始排列
            ) {
                //标题
                Box(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // The title is centred across the full width, with 10.dp below it to separate
                    // it from the picker.
                    Text(
                        text = "设置灵敏度",
                        fontSize = 20.sp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 10.dp),
                        textAlign = TextAlign.Center
                    )
                }

                // This column holds the picker and the confirm button, with 20.dp of padding on
                // every side.
                Column (
                    modifier=Modifier
                        .fillMaxWidth()
                        .padding(20.dp),
                        verticalArrangement = Arrangement.Top,//从上到下排序
                        horizontalAlignment = Alignment.Start,//水平方向从左边开始排列

                ){

                    //设置值
                    ListItemPicker(// 自定义item
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(10.dp),
                        label = { it.toString() },
                        value =alarmSensitiveValue,
                        onValueChange = { alarmSensitiveValue = it },
                        dividersColor = Color.Gray,//分割线颜色为灰色
                        list = sensitiveList,
                        textStyle = TextStyle(fontSize = 20.sp, lineHeight = 10.sp)
                    )

                    // Only this button writes sensitivity. Picking "高" and confirming sends "100",
                    // together with the current motion, tracking and buzzer values.
                    Button(
                        onClick = {
                            viewModel.setDetectAlarmPolicy(
                                alarmMotion = alarmMotionStatus,
                                motionTrace = alarmMotionTrace,
                                sensitive = getSensitivityValue(alarmSensitiveValue),
                                sound = soundOn,
                                iResultCallback = object : IResultCallback {
                                    // Like the other onError handlers, this one only logs the
                                    // code. The picked label stays in alarmSensitiveValue.
                                    override fun onError(code: Int) {
                                        Log.d("报警策略","灵敏度设置 onError:$code")
                                    }

                                    // Only success closes the sheet. On error it stays open and
                                    // the picker shows the device's value again.
                                    override fun onSuccess() {
                                        Toast.makeText(context,"灵敏度设置成功",Toast.LENGTH_SHORT).show()
                                        //获取报警设置状态
                                        viewModel.getAlarmPolicy(uiState.deviceId)
                                        showBottomSheet = false

                                    }
                                }
                            )

                        },
                       modifier = Modifier.fillMaxWidth()
                    ){ Text(text = "确定") }
                }



            }
        }
    }


}

/**
 * The preview composes nothing, because PolicySetting needs a DeviceViewModel. The preview pane
 * shows only the background.
 */
@Preview(showBackground = true)
@Composable
fun PreviewPolicySetting() {

}
