/*
 * Shows a Compose screen of extra device settings: three navigation cells and a reboot button
 * inside a titled page. Navigation goes through lambdas that the caller supplies. The date and
 * time cell first asks the view model for the timezone and then navigates. Reboot runs in order: a
 * confirmation popup, then a loading toast, then the view model's reboot call, whose callback ends
 * the loading state.
 */
package com.belvador.oksee.device

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.lxj.xpopup.XPopup
import com.belvador.oksee.common.Cell
import com.belvador.oksee.common.TitleBar
import com.belvador.oksee.dialog.BluetoothDevicePermissionDialog
import com.belvador.oksee.toast.ToastIcon
import com.belvador.oksee.toast.rememberToastState
import kotlin.time.Duration

@Composable
fun OtherSetting(
    back: () -> Unit,
    viewModel : DeviceViewModel,
    goTransfer:()->Unit,
    goDateSetting:()->Unit,
    goNetSetting:()->Unit,
   ){
    val context = LocalContext.current
    // One toast state is shared across the reboot flow, so the callback can hide or replace the
    // loading toast that the confirm handler started.
    val toast = rememberToastState()


    TitleBar("其他", back = back){
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart){
            Column (modifier = Modifier.fillMaxWidth(),verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){

                Cell(title = "转移设备", click = goTransfer)
                Cell(title = "网络设置", click = goNetSetting)
                // Keyed on viewModel and goDateSetting, so the click lambda is rebuilt only when
                // one of them changes.
                Cell(title = "日期与时间", click = remember(viewModel,goDateSetting) {
                    {
                        viewModel.getTimezone()

                        goDateSetting()
                    }
                })

                Column (modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
                    // Keyed on context, toast and viewModel, which the popup, the toasts and the
                    // reboot call all capture.
                    Button(modifier = Modifier.fillMaxWidth(),onClick = remember(context, toast, viewModel) {
                        {
                            // Ask for confirmation before rebooting the device
                            XPopup.Builder(context).asConfirm("提示", "是否重启设备", {
                                // The duration is infinite, so this loading toast stays until a
                                // callback hides or replaces it.
                                toast.show("加载中...", ToastIcon.LOADING, Duration.INFINITE, true)

                                viewModel.rebootDevice(object :IResultCallback{
                                    override fun onError(errorCode: Int) {
                                        // This replaces the loading toast with a failure toast;
                                        // the error code is not shown.
                                        toast.show("重启失败", ToastIcon.FAIL)
                                    }

                                    override fun onSuccess() {
                                        // The custom toast is hidden first, and success is then
                                        // reported with the platform Toast.
                                        toast.hide()
                                        Toast.makeText(context,"重启成功",Toast.LENGTH_SHORT).show()
                                    }

                                })

                            }).show()
                        }
                    }) {
                        Text(text = "重启",color = Color.White)
                    }

                }

            }
        }
    }

}


@PreviewScreenSizes
@Composable
fun PreviewOtherSetting(){
    val model = DeviceViewModel(BluetoothDevicePermissionDialog(AppCompatActivity()))

    // The preview passes no-op lambdas for back and for every navigation target.
    OtherSetting({},
        model,{},{},{},)
}
