/*
 * Shows a connection-progress screen with a 120-second countdown while a device is added. The flow
 * is chosen by the "type" navigation argument: "BLUE_TOOTH" uses the view model's Bluetooth add
 * calls with an IAddDeviceCallback, and "AP_WATCH" uses apLinkAddDevices1 with an
 * APDirectActiveCallback. Navigation to device initialisation happens in two ways: when
 * uiState.isAddSuccess turns true, or, in the AP flow, directly from the success callback. Failure
 * callbacks and the countdown reaching zero both set showDialog, and the dialog's confirm button
 * leaves the screen the same way the back key does.
 */
package com.belvador.oksee.device

import android.util.Log
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Timer
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import com.evlevio.smarthome.viewer.bean.BLEModel
import com.evlevio.smarthome.viewer.callback.IAddDeviceCallback
import com.belvador.oksee.common.TitleBar
import com.belvador.oksee.net.NetConfigSource
import com.belvador.oksee.toast.ToastIcon
import com.belvador.oksee.toast.rememberToastState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun AddingDevice(
    back: () -> Unit,
    goBackAdd: () -> Unit,
    navBackStackEntry: NavBackStackEntry,
    goSetDeviceInit: () -> Unit,
    deviceViewModel: DeviceViewModel
) {
     // Starts at 120 to match the 120L passed to setParams and addDevices. The startup effect
     // lowers it by one each second, and the timer text reads it.
     val timeLeft = remember { mutableIntStateOf(120) }
    val toast = rememberToastState()
    // While true, the failure dialog is composed. It is set by the three Bluetooth failure
    // callbacks and by the countdown reaching zero.
    val showDialog = remember { mutableStateOf(false) }

    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Null when the route carries no "type". In that case neither flow starts, but the countdown
    // still runs and both back and confirm take the non-AP branch.
    val type = navBackStackEntry.arguments?.getString("type")
    
    // 监听ViewModel的UI状态
    val uiState by deviceViewModel.uiState.collectAsState()
    val addSuccess = uiState.isAddSuccess
    val ssid = uiState.ssid
    val pwd = uiState.pwd
    
    // 监听添加设备成功状态
    LaunchedEffect(addSuccess) {
        if (addSuccess) {
            // 重置状态
            deviceViewModel.resetAddSuccess()
            // 导航到设备初始化页面
            goSetDeviceInit()
        }
    }

    // Replaces the system back action on this screen. In the AP flow, direct network config is
    // stopped before returning to the add screen.
    BackHandler(true) {
        if (type == "AP_WATCH") {
            deviceViewModel.stopAPDirectNetConfig()
            goBackAdd()
        } else {
            back()
        }
    }

    // Keyed on Unit, so this runs once while the screen stays composed. After starting a flow, the
    // same coroutine continues into the countdown loop, and leaving composition cancels both.
    LaunchedEffect(Unit) {
        if (type == "BLUE_TOOTH") {
            deviceViewModel.setParams(120L,object : IAddDeviceCallback{
                override fun onActiveSuccess(model: BLEModel?, deviceId: String?) {
                    // With a null deviceId, the success is only logged and toasted, and no add
                    // listener is requested.
                    if (deviceId != null) {
                        deviceViewModel.getIsAddListener(deviceId)
                    }
                    Log.d("hmBlue", "onActiveSuccess==model:${model?.bluetoothDeviceName},//did:$deviceId");
                        Toast.makeText(context, "设备添加成功", Toast.LENGTH_SHORT).show()
                }

                override fun onError(model: BLEModel?, errorMsg: String) {
                    Log.d("hmBlue", "onError==model:${model?.bluetoothDeviceName},//errorMsg:$errorMsg");
                    Toast.makeText(context, "设备添加失败$errorMsg", Toast.LENGTH_SHORT).show()
                    // onError, onAddedBySelf and onAddedByOther all end the same way: a toast plus
                    // the failure dialog.
                    showDialog.value = true
                }

                override fun onAddedBySelf(model: BLEModel?, deviceId: String?, ownerId: String?) {
                    Log.d("hmBlue", "onAddedBySelf==model:${model?.bluetoothDeviceName},//deviceId:$deviceId,//ownerId:$ownerId");
                    Toast.makeText(context, "设备已被自己添加过", Toast.LENGTH_SHORT).show()
                    showDialog.value = true
                }

                override fun onAddedByOther(model: BLEModel?, deviceId: String?, userId: String?) {
                    Log.d("hmBlue", "onAddedByOther==model:${model?.bluetoothDeviceName},//deviceId:$deviceId,//userId:$userId");
                    Toast.makeText(context, "设备已被其他人绑定", Toast.LENGTH_SHORT).show()
                    showDialog.value = true
                }

                override fun onBleDeviceStatusChanged(model: BLEModel?) {
                    Log.d("hmBlue", "onBleDeviceStatusChanged==model:${model?.status}");

                }

            })

            // The device id in each progress string is passed on to getIsAddListener. Only strings with the
            // bind-code failure prefix also show a failure toast.
            deviceViewModel.addDevices(120L){
                Log.d("进度",it)
               if(it.startsWith("on get bind code failure")){
                    toast.show(it, ToastIcon.FAIL)
                }
                deviceViewModel.getIsAddListener(deviceViewModel.handleCallbackMsg(it))
            }

        } else if (type == "AP_WATCH") {
            deviceViewModel.apLinkAddDevices1(object : NetConfigSource.APDirectActiveCallback{
                override fun onActiveSuccess(deviceId: String?) {
                 // Launched in the remembered scope so the delays can run from a callback. The
                 // coroutine is cancelled if the screen leaves composition. The id is stored
                 // before goSetDeviceInit, but navigation still happens when deviceId is null,
                 // just without the 500 ms wait.
                 scope.launch {
                        delay(200)
                        // 更新设备ID到ViewModel
                        if(deviceId!=null){
                            deviceViewModel.updateDeviceId(deviceId)
                            delay(500)
                        }
                        goSetDeviceInit()
                        Log.d("设备添加成功回调",deviceId.toString())
                    }
                }
            })
        }
        // Runs after whichever branch started, including when type matched neither. No callback
        // stops it early, so it ends only at zero or when the effect is cancelled.
        while (timeLeft.intValue> 0) {
            delay(1000)
            timeLeft.intValue--
        }
        // Reached after about 120 seconds even if no failure callback fired, so a timeout shows
        // the same "connection failed" dialog.
        showDialog.value = true

    }
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                TextButton(onClick = {
                    showDialog.value = false
                    if(type!="AP_WATCH"){
                        back()
                    }else{
                        deviceViewModel.stopAPDirectNetConfig()
                        goBackAdd()
                    }

                }) {
                    Text("确定")
                }
            },
            title = { Text("提示") },
            text = { Text("设备连接失败") }
        )
    }
    TitleBar("与设备建立连接", false, back){
        Column(
        ){
            Column(Modifier.background(Color.LightGray)
                .fillMaxWidth()) {
                Column(Modifier.fillMaxWidth()
                    .padding(start = 20.dp,top=10.dp,end=20.dp,bottom=10.dp).background(
                        Color.White),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,){
                    Text("设备连接中", modifier = Modifier.padding(top= 30.dp,bottom=20.dp),fontSize = 20.sp)
                    Column{
                        Row(Modifier.padding(bottom = 30.dp),
                            verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                Icons.Outlined.Timer,
                                contentDescription = "倒计时",
                                modifier = Modifier.size(30.dp)
                            )


                            Text(
                                "${timeLeft.intValue}s",
                                fontSize = 30.sp,
                            )
                        }

                    }
                    Text("正在与服务器建立连接...",
                        modifier = Modifier.fillMaxWidth()
                            .padding(10.dp),
                        textAlign = TextAlign.Center)
                }
            }
        }
    }

}
