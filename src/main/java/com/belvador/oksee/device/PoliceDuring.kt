/*
 * Lets the user choose the one-key alarm duration in seconds and send it to the device. On first
 * composition it asks the view model for the device's alarm parameters, then reads them from the
 * collected ui state, where the reported duration seeds a local picker value. Tapping the duration
 * cell opens a bottom sheet with a picker over a fixed 5–60 second list. The confirm button writes
 * the choice into the alarm parameters and passes them to the view model, and the sheet closes
 * only on success.
 */
package com.belvador.oksee.device

import android.widget.Toast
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorravo.compose.numberpicker.ListItemPicker
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.belvador.oksee.common.Cell
import com.belvador.oksee.common.TitleBar

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PoliceDuring(back: ()->Unit,viewModel: DeviceViewModel) {
    // Keyed on Unit, so the fetch runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit){
        viewModel.getDeviceAlarmParam()
    }
    val context = LocalContext.current
    // Allowed durations in 5-second steps; the picker can offer only these values.
    val list = listOf("5", "10", "15", "20", "25", "30","35", "40", "45", "50","55", "60")

    val state = viewModel.uiState.collectAsState()
    val alarmParam = state.value.alarmParam  ///设备的 报警参数
    // Falls back to "5" when no parameters have arrived yet or the device reports a value outside
    // the list, e.g. a reported "7" is shown as "5".
    var duration=if(alarmParam?.duration!=null && list.contains(alarmParam.duration)) alarmParam.duration else "5"
    // Keyed on duration, so the local choice resets whenever the device value changes, such as
    // when the fetch result replaces the initial "5".
    var policeValue by remember(duration) {
        mutableStateOf(duration)  //报警时长 s秒
    }
    var showBottomSheet by remember { mutableStateOf(false) } //显示 底部的 BottomSheet 视图

    TitleBar(title = "一键报警设置", back = back) {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.fillMaxWidth()) {

                // Shows the local choice with a unit suffix, e.g. "10s", which may differ from the
                // device value until it is confirmed.
                Cell(title = "报警时长", value = policeValue+"s", isArrow = true,
                    onClick = {
                        showBottomSheet = true
                    })
            }

        }

    }

    // The sheet exists only while this flag is true; dismissing it clears the flag but keeps the
    // picked value.
    if (showBottomSheet) {
        ModalBottomSheet(
            onDismissRequest = {
                showBottomSheet = false
            },
        ) {
            // Sheet 内容
            Column(modifier = Modifier.fillMaxWidth().padding(start = 10.dp, end = 10.dp),) {

                    Box(modifier = Modifier.fillMaxWidth()){
                        Text(
                            "设置报警时长",
                            fontSize = 20.sp,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 10.dp),
                            textAlign = TextAlign.Center
                        )
                        Column(modifier = Modifier.fillMaxWidth().padding(20.dp)) {
                            // Changing the picker only updates local state, and nothing is sent
                            // until the button is pressed; the trailing lambda labels each entry,
                            // e.g. "15 s".
                            ListItemPicker(
                                value = policeValue,
                                onValueChange = {
                                    policeValue = it
                                },
                                list = list,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(10.dp),
                                textStyle = TextStyle(fontSize = 20.sp, lineHeight = 10.sp),
                                dividersColor = Color.Gray
                            ) {
                                "$it s"
                            }
                            // Writes the choice into the loaded parameter object before sending
                            // it; if no parameters were loaded, the click returns without calling
                            // the view model.
                            Button(modifier = Modifier.fillMaxWidth(), onClick = {
                                alarmParam?.duration=policeValue
                                viewModel.setDeviceAlarmParam(alarmParam ?: return@Button, object : IResultCallback {

                                    // The toast shows the duration just written, then the sheet
                                    // closes.
                                    override fun onSuccess() {
                                        Toast.makeText(
                                            context,
                                            "报警时长已设置为"+alarmParam.duration,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        showBottomSheet = false
                                    }

                                    // Shows the error code and leaves the sheet open so the user
                                    // can retry.
                                    override fun onError(p0: Int) {
                                        Toast.makeText(
                                            context,
                                            "报警时长设置失败："+p0,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                })
                            }) {
                                Text("确定")
                            }
                        }
                    }

            }

        }
    }
}
