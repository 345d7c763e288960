/*
 * Builds the profile ("me") screen. MeBox reads the user's email and mobile from
 * UserViewModel.uiState, then shows an avatar, a greeting and a settings icon. Below them it
 * places a card filled by MeBoxCardContent and three GenericCard lists. GenericCard draws one
 * CardItem per ItemData, with dividers between them, and passes each tap up as (index, label).
 * MeBox forwards most taps to its own onClick. The logout row first asks for confirmation, then
 * shows a loading toast, starts UserSource.logout and reports "logout".
 */
package com.belvador.oksee

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.HelpOutline
import androidx.compose.material.icons.outlined.ArrowForwardIos
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Login
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.example.miaow.base.utils.CacheUtils
import com.lxj.xpopup.XPopup
import com.belvador.oksee.toast.ToastIcon
import com.belvador.oksee.toast.rememberToastState
import com.belvador.oksee.user.UserSource
import com.belvador.oksee.users.UserViewModel
import kotlin.time.Duration

/**
 * The image fills the clipped Box through matchParentSize, so the caller's modifier sets the
 * avatar's size and circle (MeBox passes 80.dp).
 */
@Composable
fun Avatar(iconRes: Int,modifier: Modifier) {
    Box(modifier = modifier
        .clip(CircleShape), ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = "Avatar",
            modifier = Modifier
                .matchParentSize()
        )
    }
}

/**
 * A column holding a 30.dp image above 12.sp text, spaced 4.dp apart and centred; the caller's
 * modifier goes on the column.
 */
@Composable
fun IConMsg( modifier: Modifier,iconRes:Int,text:String) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = "Avatar",
            modifier = Modifier.size(30.dp)
        )
        Text("${text}", fontSize = 12.sp)
    }
}

/**
 * One tappable row with an icon and label on the left and a gray arrow on the right. The whole
 * padded row handles the click.
 */
@Composable
fun CardItem(itemData: ItemData, onClick: () -> Unit) {
    // 缓存大小，初始为 0KB
    val cacheSize = rememberSaveable { mutableStateOf("0KB") }
    val context = LocalContext.current
    // Runs once each time this CardItem enters composition, for every item, not just the cache
    // row. The saved "0KB" shows until CacheUtils.getTotalSize returns, and the effect runs again
    // and overwrites the value after recreation.
    LaunchedEffect(Unit) {
        cacheSize.value = CacheUtils.getTotalSize(context)
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable (onClick = onClick)
            .padding(
                16.dp
            ), horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Card Icon
            Icon(
                imageVector = itemData.icon,
                contentDescription = itemData.text,
                modifier = Modifier.size(20.dp)
            )
            Text(
                text = itemData.text, modifier = Modifier.padding(start = 10.dp),
                fontSize = 16.sp
            )
        }
        // fillMaxSize with Arrangement.End pushes the optional size text and the arrow to the
        // right edge, after the left group.
        Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
            // The check is an exact string match on the label. If the "清理缓存" entry in MeBox is
            // renamed, the cache size text stops appearing.
            if (itemData.text == "清理缓存")
                Text(fontSize = 14.sp,text = "${cacheSize.value}")
            Icon(
                imageVector = Icons.Outlined.ArrowForwardIos,
                contentDescription = "前往",
                modifier = Modifier.size(14.dp),
                tint = Color.Gray
            )
        }
    }
}

@Composable
fun GenericCard(modifier: Modifier, items: List<ItemData>, onClick: (Int,String) -> Unit) {
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.onPrimary),
        content = {
            Column(
                modifier = Modifier, verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The index counts only within this card. MeBox's help card and agreements card
                // both report 0 to 2, so a receiver must tell them apart by the label, for example
                // (1, "清理缓存") versus (1, "隐私协议").
                items.forEachIndexed { index, data ->
                    CardItem(data) { onClick.invoke(index, data.text) }
                    // Dividers go only between items: three items give two dividers, and a single
                    // item gives none.
                    if (index < items.size - 1) {
                        HorizontalDivider(
                            modifier = Modifier
                                .height(0.5.dp)
                                .padding(start = 10.dp, end = 10.dp)
                                .fillMaxWidth(),
                            color = Color.LightGray // You can change the color as needed
                        )
                    }
                }
            }
        }
    )
}

// TODO 1.使用viewModel不用再创建UserSource
@Composable
fun MeBox(modifier: Modifier, onClick: (Int, String) -> Unit,navController: NavController,onNavigateToMySetting:() -> Unit ={},goMall: () -> Unit,userViewModel: UserViewModel) {
    // A local delegate in a composable body, so each recomposition builds a new lazy holder. The
    // UserSource, with two empty lambdas, is only created when the logout confirm handler first
    // reads it.
    val source by lazy {
        UserSource({}, {})
    }
    // collectAsState recomposes MeBox whenever uiState emits, so the greeting updates once
    // getUserInfo fills in email or mobile.
    val uiState by userViewModel.uiState.collectAsState()
    val email = uiState.email
    val mobile = uiState.mobile
    val context = LocalContext.current
    val toastState = rememberToastState()
    val coroutineScope = rememberCoroutineScope()
    // Keyed on Unit, so the user info request runs once when MeBox enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        userViewModel.getUserInfo()
    }
    Surface(modifier = modifier) {
        // The cast throws if the composition's context is not an Activity. The activity is handed
        // to MeBoxLogoutCallback.
        val activity = LocalContext.current as Activity
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Row(modifier = Modifier.fillMaxWidth(),horizontalArrangement = Arrangement.SpaceBetween,verticalAlignment = Alignment.CenterVertically) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Avatar(iconRes = R.mipmap.ic_header, modifier = Modifier.size(80.dp))
                        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                            Text(
                                text = "欢迎，", modifier = Modifier.padding(start = 10.dp),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                            // Falls back in order: email, then mobile, then "用户". For example,
                            // email "" and mobile "abc" shows "abc"; both empty shows "用户".
                            Text(
                                text = "${email.ifEmpty { mobile.ifEmpty { "用户" } }}", modifier = Modifier.padding(start = 10.dp),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                    // weight(1F, fill = false) lets the icon claim the leftover width without
                    // stretching, and wrapContentWidth(Alignment.End) keeps it at the row's right
                    // end.
                    Icon(
                        imageVector = Icons.Outlined.Settings,
                        contentDescription = "设置",
                        modifier = Modifier
                            .size(30.dp)
                            .align(Alignment.CenterVertically)
                            .weight(1F, fill = false)
                            .wrapContentWidth(Alignment.End)
                            .clickable { onNavigateToMySetting.invoke()  },
                        tint = Color.Gray
                    )
                }
                // MeBoxCardContent(goMall) returns the card's content lambda, so goMall is the
                // only action this card receives from MeBox.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.onPrimary),
                    content = MeBoxCardContent(goMall)
                )
                // Wrapping onClick in a lambda here passes the same (index, label) pair as handing
                // onClick over directly, as the next card does.
                GenericCard(
                    modifier = Modifier.fillMaxWidth(),
                    items = listOf(
                        ItemData(Icons.AutoMirrored.Outlined.HelpOutline, "帮助与反馈"),
                        ItemData(Icons.Outlined.Delete, "清理缓存"),
                        ItemData(Icons.Outlined.Info, "关于"),
                    ), onClick = { index, item -> onClick.invoke(index, item) }
                )
                GenericCard(
                    modifier = Modifier.fillMaxWidth(),
                    items = listOf(
                        ItemData(Icons.AutoMirrored.Outlined.HelpOutline, "服务协议"),
                        ItemData(Icons.AutoMirrored.Outlined.HelpOutline, "隐私协议"),
                        ItemData(Icons.AutoMirrored.Outlined.HelpOutline, "儿童隐私保护声明"),
                    ), onClick = onClick
                )
                // The label from GenericCard is ignored. After confirmation the caller receives
                // the fixed label "logout" with index 0.
                GenericCard(
                    modifier = Modifier.fillMaxWidth(),
                    items = listOf(
                        ItemData(Icons.Outlined.Login, "退出登录"),
                    ),
                    onClick = { index, _ ->
                        XPopup.Builder(context)
                            .asConfirm("提示", "是否退出登录") {
                                // Duration.INFINITE keeps the loading toast up and nothing here
                                // dismisses it; toastState is passed on to MeBoxLogoutCallback
                                // together with the activity and coroutine scope.
                                toastState.show("加载中...", ToastIcon.LOADING,Duration.INFINITE,true)
                                source.logout(MeBoxLogoutCallback(toastState,activity,coroutineScope))
                                // Called in the same confirm handler right after source.logout
                                // returns, not from MeBoxLogoutCallback, so the caller hears
                                // "logout" whether or not that callback has run yet.
                                onClick.invoke(index, "logout")
                            }
                            .show()
                    }
                )
            }
        }

    }
}
