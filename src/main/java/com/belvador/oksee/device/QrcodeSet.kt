/*
 * Shows a QR code for a camera to scan, with a voice-help button and a button to continue adding
 * the device. On first composition it asks DeviceViewModel to handle the QR code, then draws the
 * bitmap from uiState.qrcodeImg, so the image follows whatever state the view model emits. A
 * second effect watches uiState.isAddSuccess: when it becomes true it waits 500 ms, calls
 * goSetDeviceInit, then resets the flag through the view model. All navigation goes through the
 * lambdas the caller passes in.
 */
package com.belvador.oksee.device

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvador.oksee.R
import com.belvador.oksee.common.TitleBar
import com.belvador.oksee.toast.rememberToastState
import kotlinx.coroutines.delay

@Composable
fun QrcodeSet(
    back: () -> Unit,
    deviceViewModel: DeviceViewModel,
    onFinish: (() -> Unit)? = null,
    goSetDeviceInit: () -> Unit,
    goAddingDevice: (id: String) -> Unit,
    goListenHelp: () -> Unit,
) {
    val viewModel = deviceViewModel
    val toast = rememberToastState()
    // Collecting the StateFlow as Compose state makes each new uiState recompose this screen and
    // refresh the QR image and the success flag.
    val state by viewModel.uiState.collectAsState()
    val qrcodeImg = state.qrcodeImg
    val context = LocalContext.current
    val addSuccess = state.isAddSuccess;

    // 处理二维码
    LaunchedEffect(Unit) {
        // Keyed on Unit, so handleQrCode runs once when the screen enters composition rather than
        // on every recomposition.
        viewModel.handleQrCode(context)
    }
    // 监听添加成功状态
    LaunchedEffect(addSuccess) {
        // The effect restarts whenever addSuccess changes; if the flag turns false during the 500
        // ms delay, the running coroutine is cancelled and no navigation happens.
        if (addSuccess) {
            delay(500)
            // 跳转初始化页
            goSetDeviceInit()
            // Clearing the flag matters because a later composition of this screen starts the
            // effect with the stored value, and a value still true would navigate away again at
            // once.
            viewModel.resetAddSuccess()
        }
    }

    TitleBar(title = "扫描二维码", back = back) {
        Column(modifier = Modifier.padding(10.dp)) {
            // 顶部提示图标
            Image(
                painter = painterResource(R.drawable.qr_code_care_equipment),
                contentDescription = null,
                modifier = Modifier
                    .height(60.dp)
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.Fit,
            )

            Text(
                "请将二维码正对摄像头镜头，直到听到摄像机发出扫描成功的提示音",
                color = Color.Gray,
                fontSize = 14.sp,
                modifier = Modifier.padding(10.dp)
            )

            // 二维码区域
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // 二维码展示，居中缩放
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(30.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // fillMaxSize with ContentScale.Fit scales the bitmap to the padded box
                    // without cropping or changing its aspect ratio; align(Center) overrides the
                    // box's TopStart default.
                    Image(
                        bitmap = qrcodeImg.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .align(Alignment.Center),
                        contentScale = ContentScale.Fit
                    )
                }
            }

            // 底部按钮
            Column(modifier = Modifier.fillMaxWidth()) {
                // 听语音帮助
                TextButton(onClick = {goListenHelp();}, modifier = Modifier.fillMaxWidth()) {
                    Text("听语音帮助")

                }

                // 进入添加设备
                Button(
                    onClick = {
                         goAddingDevice("QR_CODE");
                    }, modifier = Modifier.fillMaxWidth().padding(0.dp,10.dp,0.dp,0.dp)
                ) {
                    // The click passes the fixed id "QR_CODE" to goAddingDevice rather than any
                    // value read from the state.
                    Text("进入添加设备")

                }
            }
        }
    }
}
