/*
 * Shows the signed-in user's profile as rows of cells: a fixed avatar image, a nickname, the
 * mobile number and a button that deletes the account. All values come from UserViewModel.uiState,
 * and the screen recomposes on each emission. On first composition it asks the view model to load
 * user and card info. Navigation goes out through the passed-in callbacks: back, goBindPhone when
 * no mobile number is set, and goLogin after the account is deleted. Deletion goes through an
 * XPopup confirm dialog, then a loading toast, then an IResultCallback that replaces the toast
 * with the result.
 */
package com.belvador.oksee.myLayout

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.lxj.xpopup.XPopup
import com.belvador.oksee.R
import com.belvador.oksee.common.Cell
import com.belvador.oksee.common.TitleBar
import com.belvador.oksee.toast.ToastIcon
import com.belvador.oksee.toast.rememberToastState
import com.belvador.oksee.users.UserViewModel
import kotlin.time.Duration

@Composable
fun PrivateSetting(back: () -> Unit, goLogin: () -> Unit, userViewModel: UserViewModel,goBindPhone:() -> Unit) {

    val state = rememberToastState()

    // collectAsState makes this composable recompose whenever the flow emits, so nickName, mobile
    // and userInfo below always hold the latest state.
    val uiState by userViewModel.uiState.collectAsState()

    val nickName = uiState.nickName

    val mobile = uiState.mobile

    val userInfo=uiState.userInfo

    val context=LocalContext.current

    // The key is Unit, so both loads run once when the screen enters composition and not on every
    // recomposition. Their results reach the UI only through uiState.
    LaunchedEffect(Unit) {
        userViewModel.getUserInfo()
        userViewModel.getUserCardInfo()

    }

    TitleBar(title = "个人资料", back = back) {

        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp)) {

                // The avatar cell always uses the bundled admin_header drawable, whatever the
                // state holds.
                Cell(
                    value = "头像",
                    rightContent = {
                         Image(
                             painter = painterResource(id = R.drawable.admin_header),
                             contentDescription = "头像",
                             modifier = Modifier
                                 .size(40.dp)
                                 .clip(CircleShape),
                             contentScale = ContentScale.Crop,
                             alignment = Alignment.Center
                         )

                    },
                    arrow = true
                )

               // While userInfo is null, the nickname row is left out entirely and the mobile row
               // comes straight after the avatar.
               if(userInfo!=null)
                {
                    var rightNickname=nickName

                    // Without a nickname, show the e-mail, or the mobile number when the e-mail is empty
                    if(rightNickname=="")
                    {
                        userInfo.email?.let {

                            // This fallback only runs when email is non-null. For example, an
                            // email of "" with a mobile of "123" shows "123", and an email of
                            // "a@b" shows "a@b". A null email leaves the nickname blank.
                            rightNickname = it.ifEmpty { userInfo.mobile } ?: ""
                        }
                    }

                    Cell(
                        value = "昵称",
                        rightText = rightNickname,
                        rightTextTappable = false,
                        arrow = true
                    )

                }


                 // This check uses uiState.mobile, not userInfo.mobile. Only an empty string shows
                 // the bind button; any other value is shown as read-only text.
                 if(mobile=="")
                 {
                     Cell(
                         value = "手机号码",
                         rightContent = {
                             ElevatedButton(onClick = { goBindPhone() }) {
                                 Text(text = "去绑定")
                             }
                         },
                         arrow = true,

                     )
                 }
                 else
                 {
                     Cell(
                         value = "手机号码",
                         rightText = mobile,
                         rightTextTappable = false,
                         arrow = true
                     )
                 }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp, bottom = 10.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {


                    // Keying remember on the four captured values keeps one lambda across
                    // recompositions and rebuilds it when any of them changes. This way the dialog
                    // never uses an old context, toast state or callback.
                    val onLogout= remember(context, state, userViewModel, goLogin) {
                       {
                            val confirm = XPopup.Builder(context).asConfirm(
                                "提示",
                                "是否注销账号",

                                ) {

                                // An infinite duration keeps the loading toast up until onError or
                                // onSuccess replaces it with a result toast.
                                state.show("加载中...", ToastIcon.LOADING, Duration.INFINITE,true);

                                userViewModel.deleteAccount(object : IResultCallback {
                                    override fun onError(errorCode: Int) {
                                        state.show("注销账号失败$errorCode", ToastIcon.FAIL);
                                        Log.e("注销账号","注销账号失败，错误码: $errorCode");
                                    }
                                    override fun onSuccess() {
                                        state.show("注销账号成功", ToastIcon.SUCCESS);
                                        Log.e("注销账号","注销账号成功");
                                        // Navigation to login happens only on success. On error
                                        // the user stays here, and the toast shows the error code.
                                        goLogin()

                                    }



                                })

                            };

                            // A new dialog is built on every tap. Deletion starts only from its
                            // confirm action, so dismissing the dialog changes nothing.
                            confirm.show()
                        }
                    }

                    ElevatedButton(
                        onClick = { onLogout() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                    ) {
                        Text("注销账号")
                    }
                }
            }
        }
    }


}
