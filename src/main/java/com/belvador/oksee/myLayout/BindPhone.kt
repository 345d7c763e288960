/*
 * Builds a screen for binding a phone number to the account. It has a read-only dial-code field
 * that opens code selection when focused, a number field, and a code field whose trailing text
 * requests a verification code and then shows a countdown. Input and timer state are remembered
 * locally, while the selected country is read from the UserViewModel's uiState. Sending a code
 * calls sendVerificationCode and, on success, starts a 60-second counter. The bind button calls
 * bindMobile with the entered values and calls back on success, and both requests show a loading
 * toast first and a result toast from their IResultCallback.
 */
package com.belvador.oksee.myLayout

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.constant.VerifyCodePlatEnum
import com.belvador.oksee.common.TitleBar
import com.belvador.oksee.toast.ToastIcon
import com.belvador.oksee.toast.rememberToastState
import com.belvador.oksee.ui.theme.backgroundColorLightWhite
import com.belvador.oksee.users.UserViewModel
import java.util.regex.Pattern
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

@Composable
fun BindPhone(back: () -> Unit, goSelectPhoneCode: () -> Unit, viewModel: UserViewModel) {
    // These values are kept with remember rather than rememberSaveable, so they survive
    // recomposition but reset if the composable leaves the composition or the activity is
    // recreated.
    val bindPhone = remember { mutableStateOf("") }
    val toast = rememberToastState()
    val coroutineScope = rememberCoroutineScope()
    val bindCode = remember { mutableStateOf("") }
    val countdownSeconds = remember { mutableIntStateOf(0) }
    // Reading the collected uiState here makes this composable recompose with the new dial code
    // and name whenever the view model's selectedCountry changes.
    val selectedCountry = viewModel.uiState.collectAsState().value.selectedCountry
    val context = LocalContext.current
    // Counts the resend timer down by one second per run
    LaunchedEffect(countdownSeconds.intValue) {
        // The effect is keyed on the counter itself, so each decrement restarts it and the runs
        // chain, for example 60 to 59 and so on down to 0. At 0 the check fails and the chain
        // stops until the counter is set again.
        if (countdownSeconds.intValue > 0) {
            delay(1000L)
            countdownSeconds.intValue--
        }
    }

    TitleBar(
        title = "绑定手机号码",
        back = back,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // The field ignores edits, and gaining focus is the only way it does anything,
                    // which is to call goSelectPhoneCode. The dial code is shown as trailing text
                    // beside the country name.
                    TextField(
                        value = selectedCountry.cn,
                        onValueChange = {},
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(10.dp)
                            .onFocusChanged { focusState ->
                                if (focusState.isFocused) {
                                    goSelectPhoneCode()
                                } else {
                                    System.out.println("OutlinedTextField 失去了焦点")
                                }
                            },
                        readOnly = true,
                        trailingIcon = {
                            Text(text = "${selectedCountry.code}")
                        },
                        colors = TextFieldDefaults.colors(
                            focusedContainerColor = backgroundColorLightWhite.copy(alpha = 0.2f),
                            unfocusedContainerColor = backgroundColorLightWhite.copy(alpha = 0.2f),
                        )
                    )
                    TextField(
                        value = bindPhone.value,
                        onValueChange = { bindPhone.value = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(10.dp),
                        placeholder = {
                            Text("请输入手机号码")
                        },
                        colors = TextFieldDefaults.colors(
                            focusedContainerColor = backgroundColorLightWhite.copy(alpha = 0.2f),
                            unfocusedContainerColor = backgroundColorLightWhite.copy(alpha = 0.2f),
                        ),
                    )
                    TextField(
                        value = bindCode.value,
                        onValueChange = { bindCode.value = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(10.dp),
                        placeholder = {
                            Text("请输入验证码")
                        },
                        trailingIcon = {
                            Text(
                                text = if (countdownSeconds.intValue > 0) "${countdownSeconds.intValue}s" else "获取验证码",
                                modifier = Modifier.clickable {
                                    // While the counter is above zero the link shows the remaining
                                    // seconds instead of the request label, and taps are ignored,
                                    // so a code cannot be requested again before the countdown
                                    // ends.
                                    if (countdownSeconds.intValue > 0) return@clickable
                                    // The pattern in isValidPhoneNumber is applied only when the
                                    // selected dial code is 86.
                                    if (selectedCountry.code.removePrefix("+") == "86" && !isValidPhoneNumber(bindPhone.value)) {
                                        // This check only runs when the code is, for example,
                                        // "+86" or "86". A number from any other dial code goes
                                        // straight to the request unchecked.
                                        Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show()
                                        return@clickable
                                    }
                                    // The loading toast is shown with an infinite duration. Each
                                    // callback below then calls show again with a 2-second
                                    // duration.
                                    toast.show(
                                        "加载中...",
                                        ToastIcon.LOADING,
                                        Duration.INFINITE,
                                        true
                                    )
                                    // The dial code is passed exactly as stored, including any "+"
                                    // prefix, because the prefix is only stripped for the local
                                    // check above.
                                    viewModel.sendVerificationCode(
                                        selectedCountry.code,
                                        bindPhone.value,
                                        object : IResultCallback {
                                            override fun onSuccess() {
                                                toast.show("发送成功", ToastIcon.SUCCESS, 2.seconds, false)
                                                // Writing 60 changes the LaunchedEffect key and
                                                // starts the one-second countdown, so the link
                                                // becomes tappable again after about a minute. On
                                                // error the counter stays at 0 and the user can
                                                // retry at once.
                                                coroutineScope.launch {
                                                    countdownSeconds.intValue = 60
                                                }
                                            }

                                            override fun onError(errorCode: Int) {
                                                toast.show("发送失败", ToastIcon.ERROR, 2.seconds, false)
                                            }
                                        }
                                    )
                                }
                            )
                        },
                        colors = TextFieldDefaults.colors(
                            focusedContainerColor = backgroundColorLightWhite.copy(alpha = 0.2f),
                            unfocusedContainerColor = backgroundColorLightWhite.copy(alpha = 0.2f),
                        )
                    )
                    // Binding sends the current dial code, number and code with
                    // VerifyCodePlatEnum.AUTO, using the same selectedCountry that was read on the
                    // last recomposition.
                    Button(
                        onClick = {
                            toast.show(
                                "加载中...",
                                ToastIcon.LOADING,
                                Duration.INFINITE,
                                true
                            )
                            viewModel.bindMobile(
                                selectedCountry.code,
                                bindPhone.value,
                                bindCode.value,
                                VerifyCodePlatEnum.AUTO,
                                object : IResultCallback {
                                    override fun onSuccess() {
                                        toast.show("绑定成功", ToastIcon.SUCCESS, 2.seconds, false)
                                        // Leaving the screen only on success keeps the entered
                                        // values in place after a failure, so the user can correct
                                        // them and tap again.
                                        back()
                                    }

                                    override fun onError(errorCode: Int) {
                                        toast.show("绑定失败", ToastIcon.ERROR, 2.seconds, false)
                                        // Besides the generic failure toast, a platform Toast
                                        // shows the numeric errorCode returned by the callback.
                                        Toast.makeText(context, "绑定失败: $errorCode", Toast.LENGTH_SHORT).show()
                                    }
                                }
                            )
                        },
                        modifier = Modifier.fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = 20.dp),
                    ) {
                        Text("绑定")
                    }

                }

            }
        }

    }
}


// 验证手机号码的正则表达式
private fun isValidPhoneNumber(phoneNumber: String): Boolean {
    // The pattern requires exactly 11 digits: a leading 1, then a digit from 3 to 9, then nine
    // more. For example, "13812345678" passes, "12812345678" fails on the second digit, and a
    // ten-digit number fails on length.
    val regex = "^1[3-9]\\d{9}$"
    val pattern = Pattern.compile(regex)
    // matches() tests the whole input, so surrounding spaces or a "+86" prefix make the check
    // fail.
    return pattern.matcher(phoneNumber).matches()
}
