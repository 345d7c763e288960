/*
 * Shows a screen for choosing the camera's dual-light mode from two radio options and sends the
 * choice to the device. When the screen first composes, it reads the current mode once from the
 * view model's camera info, turns it into a string and passes it as the radio group's selected
 * value. Picking an option maps it to an IRModeEnum and calls setLightIRMode. On success it
 * reloads camera info and then calls back; on error it only shows a toast.
 */
package com.belvador.oksee.device

import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.constant.IRModeEnum
import com.belvador.oksee.common.RadioOption
import com.belvador.oksee.common.TitleBar
import com.belvador.oksee.common.WeRadioGroup
import com.belvador.oksee.dialog.BluetoothDevicePermissionDialog

@Composable
fun PoliceSetLightIRMode(back: () -> Unit, viewModel: DeviceViewModel){
    // Collecting the state flow makes this composable recompose on each new uiState emission.
    val uiState by viewModel.uiState.collectAsState()
    var context = LocalContext.current
    with(uiState){
        // remember keeps the first value, so later changes to curIRWorkMode in uiState do not
        // update irMode; it is null when cameraInfo is null.
        var irMode by remember{ mutableStateOf(cameraInfo?.curIRWorkMode)}
        // When irMode is null, toString gives the string "null", which equals neither option
        // value.
        var value by remember{ mutableStateOf(irMode.toString())}
        Log.d("value",value)
        TitleBar("双光源模式",false,back) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                Column(
                    Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "带有双光源的摄像机，包括内置的红外补光灯和外置的LED白光。可以让您在夜晚或光线较暗时也能拍摄出清晰的画面。您可以根据需要选择合适的灯光模式。",
                        color = Color.Gray,
                        fontSize = 12.sp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(20.dp)
                    )
                    WeRadioGroup(
                        listOf(
                            RadioOption(label = "智能模式", value = "AUTO", desc="在没有灯光的夜晚或者光线较查的白天，摄像机将自动启动红外灯，当侦测报警触发时红外灯自动关闭，LED灯启动"),
                            RadioOption(label = "黑白模式", value = "AUTO_NOLAMP",desc="在没有灯光的夜晚或者光线较差的白天，摄像机将自动启动红外灯")
                        ),
                        modifier = Modifier
                            .background(Color.White),
                        value = value,
                        onChange = remember(viewModel,context,back) {
                            {
                                // Only "AUTO" maps to vauleOfInt(0); every other value, such as
                                // "AUTO_NOLAMP", maps to vauleOfInt(1).
                                var irme = if(it == "AUTO") IRModeEnum.vauleOfInt(0) else IRModeEnum.vauleOfInt(1)
                                viewModel.setLightIRMode(irme,0,object : IResultCallback {
                                    override fun onSuccess() {
                                        // Reloading camera info before back() means the view
                                        // model's state is refreshed before the screen is left.
                                        viewModel.getCameraInfo()
                                        back()
                                    }
                                    // On failure the screen stays open and the selection is not
                                    // sent again.
                                    override fun onError(errCode: Int) {
                                        Toast.makeText(context,"光源模式设置失败", Toast.LENGTH_SHORT).show()
                                    }
                                })
                            }
                        }
                    )
                }
            }
        }
    }
}

@Composable
@Preview(
    name = "小爱喷雾联动发射",
    showBackground = true
)
fun PreviewPoliceSetLightIRMode(){
    val viewModel = DeviceViewModel(
        BluetoothDevicePermissionDialog(
            AppCompatActivity()
        )
    )
    // remember keeps one no-op back lambda across recompositions, so the onChange key stays
    // stable.
    PoliceSetLightIRMode(remember{{}},viewModel)
}
