/*
 * Draws the registration form for mobile or e-mail, switched by isEmailRegistration in the
 * activity-scoped AuthViewModel. Sending a code sets countdownSeconds to 60, and a LaunchedEffect
 * keyed on that value lowers it by one each second until zero. The send button is disabled while
 * the count runs. E-mail codes and registration go straight to uiState.userSource. Mobile ones go
 * through AuthViewModel, with RegisterResultCallback for the send and mobileResult for the
 * registration.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.belvador.oksee.AuthViewModel
import com.belvador.oksee.common.TitleBar
import com.belvador.oksee.toast.rememberToastState
import com.belvador.oksee.users.RegisterAction
import com.belvador.oksee.users.UserViewModel
import com.belvador.oksee.util.toastFailed
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.constant.VerifyCodePlatEnum
import com.evlevio.smarthome.viewer.constant.VerifyCodeTypeEnum
import kotlinx.coroutines.delay

/**
 * Registration by mobile (SMS code) or by e-mail (mailed code), with a 60 s resend countdown.
 */
@Composable
fun RegisterScreen(
    userViewModel: UserViewModel,
    onBack: () -> Unit,
    onRegisterSuccess: () -> Unit,
    onSelectPhoneCode: () -> Unit,
) {
    val context = LocalContext.current
    // Scoped to the hosting activity through ViewModelProvider, so the register kind chosen here
    // outlives this screen. The context must be a ComponentActivity or the cast throws.
    val authViewModel = remember { ViewModelProvider(context as ComponentActivity)[AuthViewModel::class.java] }
    val uiState by authViewModel.uiState.collectAsState()
    val country = userViewModel.uiState.collectAsState().value.selectedCountry
    val toast = rememberToastState()
    val scope = rememberCoroutineScope()
    val account = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    // 0 means no countdown is running. The send button is enabled only at 0.
    val countdownSeconds = remember { mutableIntStateOf(0) }
    // Keyed on the count, so each decrement restarts the effect: 60, wait 1 s, 59, and so on down
    // to 0, where the effect does nothing and the chain stops. Leaving the composition cancels the
    // pending delay.
    LaunchedEffect(countdownSeconds.intValue) {
        if (countdownSeconds.intValue > 0) {
            delay(1000L)
            countdownSeconds.intValue--
        }
    }
    // Rebuilt on each recomposition. onError shows a failure toast through toastFailed, built from
    // RegisterAction.MOBILE's description and the error code received.
    val mobileResult = object : IResultCallback {
        override fun onSuccess() = onRegisterSuccess()
        override fun onError(errorCode: Int) = toastFailed(RegisterAction.MOBILE.desc, errorCode)
    }

    TitleBar(title = "注册", back = onBack) {
        Column(modifier = Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The country row shows only for mobile registration. Tapping it opens the picker
            // through onSelectPhoneCode.
            if (!uiState.isEmailRegistration) {
                Text(
                    text = "${country.cn} ${country.code}",
                    modifier = Modifier.fillMaxWidth().clickable(onClick = onSelectPhoneCode).padding(12.dp)
                )
            }
            TextField(
                value = account.value,
                onValueChange = { account.value = it },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                placeholder = { Text(if (uiState.isEmailRegistration) "请输入邮箱" else "请输入手机号码") }
            )
            TextField(
                value = code.value,
                onValueChange = { code.value = it },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                placeholder = { Text("请输入验证码") },
                trailingIcon = {
                    TextButton(enabled = countdownSeconds.intValue == 0, onClick = {
                        countdownSeconds.intValue = 60
                        if (uiState.isEmailRegistration) {
                            // The countdown was set to 60 before either request, so it runs
                            // whatever the request's outcome.
                            uiState.userSource.getVerifyCodeByEmail(account.value.trim(), VerifyCodeTypeEnum.REGIST)
                        } else {
                            // The country code is the one chosen in UserViewModel and shown in the
                            // row above, so the number is sent with the code the user sees.
                            authViewModel.sendVerificationCode(country.code, account.value.trim(), RegisterResultCallback(toast, scope))
                        }
                    }) { RegisterCountdownButtonLabel(countdownSeconds)(this) }
                }
            )
            TextField(
                value = password.value,
                onValueChange = { password.value = it },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                placeholder = { Text("请输入密码") }
            )
            Button(modifier = Modifier.fillMaxWidth(), onClick = {
                if (uiState.isEmailRegistration) {
                    // The e-mail path passes the ordinal of VerifyCodePlatEnum.AUTO and hands
                    // onRegisterSuccess directly as its callback.
                    uiState.userSource.registerByEmail(
                        account.value.trim(), password.value, code.value.trim(), VerifyCodePlatEnum.AUTO.ordinal, onRegisterSuccess
                    )
                } else {
                    // The code is trimmed like the account. The password goes as typed.
                    authViewModel.registerByMobile(country.code, account.value.trim(), password.value, code.value.trim(), mobileResult)
                }
            }) { Text("注册") }
            // turnRegisterType gets the current kind. Which kind follows is decided in
            // AuthViewModel.
            TextButton(onClick = { authViewModel.turnRegisterType(uiState.isEmailRegistration) }) {
                Text(if (uiState.isEmailRegistration) "使用手机号注册" else "使用邮箱注册")
            }
        }
    }
}
