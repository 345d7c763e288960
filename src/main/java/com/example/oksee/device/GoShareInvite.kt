/*
 * Shows a screen where the user types a phone number or e-mail address and sends a device-sharing
 * invitation to it through DeviceViewModel.shareInviteDevice. The typed text is kept in Compose
 * state, and an effect keyed on that text decides whether the input counts as a mobile number,
 * which controls whether the "+86" prefix button is shown. Pressing the invite button shows a
 * loading toast. The result callback then hides it, shows a system Toast, and on success only
 * moves on through goShareDevice.
 */
package com.example.oksee.device

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.belvador.oksee.R
import com.belvador.oksee.common.TitleBar
import com.belvador.oksee.device.DeviceViewModel
import com.belvador.oksee.toast.ToastIcon
import com.belvador.oksee.toast.ToastState
import com.belvador.oksee.toast.rememberToastState
import com.belvador.oksee.ui.theme.backgroundColorLightWhite
import kotlin.time.Duration

@Composable
fun GoShareInvite(back:()->Unit,viewModel: DeviceViewModel,goShareDevice:()->Unit){
    // Holds the raw account text, starting empty; it is passed unchanged to the view model when
    // the invite is sent.
    val inviteName = remember { mutableStateOf<String>("") }
    val toast = rememberToastState()
    // Starts as true, which matches what the effect below computes for the initial empty text, so
    // the "+86" button is visible before anything is typed.
    val isMobile = remember { mutableStateOf<Boolean>(true) }
    val context = LocalContext.current
    // An account containing '@' is treated as an e-mail address rather than a mobile number
    LaunchedEffect(inviteName.value) {
        isMobile.value = !inviteName.value.contains("@")
    }
    TitleBar("通过账号邀请",false,back) {
        Column (modifier = Modifier
            .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){
            Image(
                painter = painterResource(id = R.drawable.sharecloud),
                contentDescription = null,
                modifier = Modifier
                    .height(200.dp)
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.Fit
            )
            TextField(value = inviteName.value, onValueChange = {inviteName.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                readOnly = false,
                placeholder = {
                    Text(text = "请输入手机号或邮箱")
                },
                trailingIcon = {
                    if(isMobile.value) {
                        // Composed only while the input is treated as a mobile number.
                        TextButton(modifier = Modifier,
                            onClick = {

                            }) {
                            Text("+86")
                        }
                    }
                }, colors = TextFieldDefaults.colors(
                    focusedContainerColor = backgroundColorLightWhite.copy(alpha = 0.2f),
                    unfocusedContainerColor = backgroundColorLightWhite.copy(alpha = 0.2f)
                )

            )
            Text(
                text = "如果对方是通过第三方账号登录，需要先绑定手机号才能被分享。",
                modifier = Modifier.padding(horizontal = 30.dp, vertical = 20.dp),
                fontSize = 12.sp
            )

            // The loading toast uses an infinite duration, so it stays until one of the callbacks
            // below calls hide.
            Button(
                onClick = {
                    toast.show("加载中...", ToastIcon.LOADING, Duration.INFINITE, true)
                    viewModel.shareInviteDevice(inviteName.value,object:IResultCallback{
                        override fun onSuccess() {
                            // The success message is a platform Toast built from the composition's
                            // context, separate from the custom toast state used for loading.
                            Toast.makeText(context,"邀请成功",Toast.LENGTH_SHORT).show()
                            toast.hide()
                            // Navigation runs only on success and after the loading toast is
                            // hidden; on error the user stays on this screen with the typed
                            // account intact.
                            goShareDevice()
                        }

                        // The loading toast is cleared and a failure message with the error code is shown.
                        override fun onError(p0: Int) {
                            toast.hide()
                            Toast.makeText(context,"邀请失败 ($p0)",Toast.LENGTH_SHORT).show()
                        }

                    })

                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(40.dp)
            ) {
                Text("邀请")

            }
        }
    }
}
