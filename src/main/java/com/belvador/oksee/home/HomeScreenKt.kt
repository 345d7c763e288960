/*
 * Builds the home screen that lists the user's devices and tracks whether the phone is on a Wi-Fi
 * network whose SSID starts with Care-AP and has no internet access. HomeScreen collects the
 * device list, loading state and status from HomeScreenViewModel. It then shows one of three
 * things: a loading dialog, an empty-state prompt (NotDeviceList), or the device list
 * (ShowDeviceList), whose bottom sheet sends the selected device to settings, rename, share or
 * delete. Wi-Fi changes reach checkWifiStatus from a network callback, a broadcast receiver,
 * activity-start callbacks and one initial call. It combines the SSID test with a socket probe run
 * on a worker thread, and reports only changed values, on the main thread, to
 * DeviceViewModel.changeHotspot. Share and transfer links passed as navigation arguments are
 * handled once on first composition, and a successful share also posts a local notification.
 */
package com.belvador.oksee.home

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.ComponentCallbacks
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.EditNote
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import coil.compose.AsyncImage
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.lxj.xpopup.XPopup
import com.belvador.oksee.DeviceStatus
import com.belvador.oksee.R
import com.belvador.oksee.common.WeSwitch
import com.belvador.oksee.device.DeviceViewModel
import com.belvador.oksee.toast.ToastIcon
import com.belvador.oksee.toast.rememberToastState
import java.net.InetSocketAddress
import java.net.Socket
import kotlin.jvm.internal.Ref
import kotlin.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Entry composable for the home route. The navigation lambdas are only forwarded to child
 * composables, and the two view models carry the data. Platform listeners are registered in
 * effects keyed on Unit, so they are set up once per entry into composition and released when the
 * screen leaves it.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun HomeScreen(
    deviceViewModel: DeviceViewModel,
    goDeviceSetting: () -> Unit,
    goMsgScreen: () -> Unit,
    turnUseHelp: () -> Unit,
    navBackStackEntry: NavBackStackEntry? = null,
    homeViewModel: HomeScreenViewModel,
    goSetDeviceName: () -> Unit,
    goMall: () -> Unit,
    goShareDevice: () -> Unit

) {

    // uiState is kept as a State object, so later reads of .value see the latest snapshot. devices
    // and isLoading are read out as plain values, so this composable recomposes whenever either
    // flow emits.
    val uiState = homeViewModel.uiState.collectAsState()

    // 从 Flow 获取设备列表和加载状态
    val devices = homeViewModel.allDevices.collectAsState().value  // 获取设备列表
    val isLoading = homeViewModel.isDeviceLoading.collectAsState().value  // 获取加载状态

    // 使用 collectAsState() 来获取 StateFlow 中的值
    val deviceStatusMap = uiState.value.deviceStatusMap
    // currentGroupId is handed to deviceViewModel.updateGroupId a few lines below on every
    // recomposition, not only when it changes, so the same id can be passed many times in a row.
    val currentGroupId = uiState.value.groupId

    val context = LocalContext.current

    //通知deviceViewModel获取groupId
    deviceViewModel.updateGroupId(currentGroupId)

    //返回键
    var exitApp by remember { mutableStateOf(false) }

    // 监听 isConnectedToHotspot 变化
    val isConnectedToHotspot =
        deviceViewModel.isConnectedToHotspot.collectAsState()  // 监听是否连接到热点

    // 每次deviceStatusMap更新时，触发刷新操作
    LaunchedEffect(deviceStatusMap.value) {
        // Keyed on the value inside deviceStatusMap, so each new status value restarts this effect
        // and makes exactly one refreshDevices call; an equal value does not restart it.
        homeViewModel.refreshDevices()
    }
    //退出app确认提示
    LaunchedEffect(exitApp) {
        // Together with the back handler this forms a two-press exit: the first press sets
        // exitApp, this effect restarts, waits and then clears the flag. Example: presses at 0 s
        // and 1.5 s exit the app; presses at 0 s and 2.5 s show the toast twice.
        if (exitApp) {
            kotlinx.coroutines.delay(2000) // 2秒内再次点击退出
            exitApp = false
        }
    }

    //返回键
    val activity = (LocalContext.current as Activity)
    // Enabled unconditionally, so a back press on this screen never pops navigation and only
    // drives the exit logic.
    BackHandler(true) {
        if (exitApp) {
            // finishAffinity closes this activity and the ones below it in the same task, and
            // System.exit then ends the whole process.
            activity.finishAffinity()
            System.exit(0)
        } else {
            exitApp = true
            Toast.makeText(context, "再按一次退出应用", Toast.LENGTH_SHORT).show()
        }
    }
    // 获取网络管理实例

    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

    // The request is limited to the Wi-Fi transport, so networkCallback fires only for Wi-Fi
    // networks and ignores cellular changes.
    val networkRequest = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .build()
    // Both overrides pass checkWifiStatus the hotspot value read at call time. These callbacks run
    // on a connectivity thread rather than the main thread, and checkWifiStatus posts its result
    // through the main looper for that reason.
    val networkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                checkWifiStatus(wifiManager, connectivityManager, isConnectedToHotspot.value) {
                    deviceViewModel.changeHotspot(it)
                }

            }


            // Fires again while the same network stays connected, for example when its validation
            // state changes, so a network that gains or loses internet is re-checked without a
            // reconnect.
            override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
                checkWifiStatus(wifiManager, connectivityManager, isConnectedToHotspot.value) {
                    deviceViewModel.changeHotspot(it)
                }
            }
        }

    val wifiStateReceiver =
        object : BroadcastReceiver() {
            // The broadcast's intent is ignored; each NETWORK_STATE_CHANGED_ACTION only triggers a
            // fresh check of the current state.
            override fun onReceive(p0: Context?, p1: Intent?) {
                checkWifiStatus(wifiManager, connectivityManager, isConnectedToHotspot.value) {
                    deviceViewModel.changeHotspot(it)
                }
            }
        }
    // Runs once per entry into composition. It first handles a pending share or transfer link from
    // the navigation arguments. It then registers application-level callbacks and suspends until
    // the screen leaves composition, when the finally block removes them.
    LaunchedEffect(Unit) {
        // share_url is checked first, so when both arguments are present only the share is
        // processed; null and empty strings both count as absent.
        val flag: String? = navBackStackEntry?.arguments?.getString("share_url")
        val trans: String? = navBackStackEntry?.arguments?.getString("transfer_url")
        // 使用flag
        if (!flag.isNullOrEmpty()) {
            //执行添加设备操作
            homeViewModel.setScanUrl(flag)
            Toast.makeText(context, "正在添加设备", Toast.LENGTH_SHORT).show()
            homeViewModel.getShareDevice(object : IResultCallback {
                override fun onSuccess() {

                    Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show()
                    homeViewModel.refreshDevices()
                    // The channel is created right before posting, because on Android 8 and later
                    // a notification sent to a channel that does not exist is not shown.
                    createNotificationChannel(context, "192", "设备变更")
                    sendNotification(
                        context,
                        "192",
                        "设备变更",
                        "新添加了一个设备"
                    )
                }

                // The error code is ignored; every failure shows the same toast.
                override fun onError(code: Int) {
                    Toast.makeText(context, "添加失败", Toast.LENGTH_SHORT).show()
                }
            })
        } else if (!trans.isNullOrEmpty()) {
            //执行转移操作
            Toast.makeText(context, "正在添加转移设备", Toast.LENGTH_SHORT).show()
            // Unlike the share path, the transfer URL is passed straight to the view model instead
            // of through setScanUrl, and no notification follows success.
            homeViewModel.getTransferDevice(trans, object : IResultCallback {
                override fun onSuccess() {
                    Toast.makeText(context, "添加设备成功", Toast.LENGTH_SHORT).show()
                    homeViewModel.refreshDevices()
                }

                override fun onError(code: Int) {
                    Toast.makeText(context, "添加失败", Toast.LENGTH_SHORT).show()
                }
            })
        }

        // The registration and the unregistration in the DisposableEffect below are both keyed on
        // Unit, so both capture the networkCallback and wifiStateReceiver built in the first
        // composition. Later recompositions build new objects that are never registered. If either
        // key changes, the unregister calls would receive instances other than the registered
        // ones.
        // 获取ApplicationContext
        val appContext = context.applicationContext as android.app.Application
        // 初始化检测
        checkWifiStatus(wifiManager, connectivityManager, isConnectedToHotspot.value) {
            // Initial check, so the banner matches the current network before any listener fires;
            // as with every other call, DeviceViewModel hears about it only when the result
            // differs from the current flag.
            deviceViewModel.changeHotspot(it)
        }
        // A mutable boolean holder shared by both callback objects below. It lets only the first
        // activity start after a stop or a configuration change trigger a check, so several starts
        // in a row cost a single probe.
        val hasActivity = Ref.BooleanRef()
        val lifecycleCallbacks =
            object : Application.ActivityLifecycleCallbacks {
                // Registered on the Application, so this fires for every activity of the app, not
                // only the one hosting this screen.
                override fun onActivityStarted(activity: Activity) {
                    // 当界面可见时标记
                    if (!hasActivity.element) {
                        hasActivity.element = true
                        checkWifiStatus(
                            wifiManager,
                            connectivityManager,
                            isConnectedToHotspot.value
                        ) {
                            deviceViewModel.changeHotspot(it)
                        }
                    }
                }

                // Any activity stopping clears the flag, so the next start of any activity runs a
                // new check.
                override fun onActivityStopped(p0: Activity) {
                    // 界面不可见时清除标记
                    hasActivity.element = false
                }

                override fun onActivityResumed(p0: Activity) {}
                override fun onActivityPaused(p0: Activity) {}
                override fun onActivityCreated(p0: Activity, p1: Bundle?) {}
                override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {}
                override fun onActivityDestroyed(p0: Activity) {}
            }
        appContext.registerActivityLifecycleCallbacks(lifecycleCallbacks)

        // 监听配置变化
        val componentCallbacks = object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                // 配置变化后清除标记，界面再次可见时重新检测
                hasActivity.element = false
            }

            override fun onLowMemory() {}
        }
        appContext.registerComponentCallbacks(componentCallbacks)
        try {
            // awaitCancellation never returns normally. The coroutine ends only when the
            // LaunchedEffect is cancelled as HomeScreen leaves composition. The finally block then
            // removes both callbacks, so the Application stops holding this screen's objects.
            awaitCancellation()
        } finally {
            appContext.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
            appContext.unregisterComponentCallbacks(componentCallbacks)
        }

    }
    DisposableEffect(Unit) {
        // registerNetworkCallback also delivers onAvailable right away when a matching Wi-Fi
        // network already exists, so the callback fires once shortly after registration.
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
        context.registerReceiver(wifiStateReceiver, IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION))
        onDispose {
            // 取消NetworkCallback
            connectivityManager.unregisterNetworkCallback(networkCallback)

            // 注销BroadcastReceiver
            context.unregisterReceiver(wifiStateReceiver)
        }
    }
        // The body chooses among states in order: loading wins, then an empty list, then the list
        // itself. The hotspot banner sits above whichever of these is shown.
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            //检查wifi
            if (isConnectedToHotspot.value) {
                // Shown only while isConnectedToHotspot is true; its button opens the system Wi-Fi
                // settings so the user can pick another network.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surfaceDim)
                        .padding(bottom = 0.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(
                        modifier = Modifier.padding(start = 10.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector = Icons.Outlined.Info,
                            contentDescription = "网络提示",
                            modifier = Modifier.size(24.dp),
                            tint = Color.Gray
                        )
                        Text(
                            text = "当前连接的是热点WiFi",
                            color = Color.Gray
                        )
                    }

                    TextButton(
                        onClick = {
                            // 打开安卓WiFi设置界面
                            val intent = android.content.Intent(android.provider.Settings.ACTION_WIFI_SETTINGS)
                            context.startActivity(intent)
                        }
                    ) {

                        Text(
                            text = "切换WiFi", // 静态文本
                            color = Color(0xFF2196F3), // 蓝色
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                        )
                    }
                }
            }
            // 根据设备列表和加载状态渲染不同的内容
            if (isLoading) {
                // The dismiss lambda is empty, so back presses and outside taps leave the spinner
                // up; it goes away only when isLoading turns false and this branch stops
                // composing.
                MinimalDialog {

                }
            } else if (devices.isEmpty()) {
                // flag receives the inverse of uiState.isAddDevice.
                NotDeviceList(!uiState.value.isAddDevice, deviceViewModel, turnUseHelp)
            } else {
                // Adds a 16 dp gap between the banner and the list only while the banner is
                // showing.
                if (isConnectedToHotspot.value) {
                    Spacer(modifier = Modifier.padding(top = 16.dp))
                }
                ShowDeviceList(
                    false,
                    devices,
                    deviceViewModel,
                    goDeviceSetting,
                    homeViewModel,
                    goMall,
                    goMsgScreen,
                    goSetDeviceName,
                    goShareDevice
                )

            }
    }

}

/**
 * Decides whether the phone is on a network whose SSID starts with Care-AP and lacks internet
 * access, then reports that through onStatusChanged. The SSID is read on the calling thread. The
 * socket probe and the comparison run on a new thread for each call. onStatusChanged runs on the
 * main thread, and only when the result differs from currentStatus. currentStatus is a snapshot
 * taken by the caller, so two overlapping calls can both post the same new value.
 */
fun checkWifiStatus(
    wifiManager: WifiManager,
    connectivityManager: ConnectivityManager,
    currentStatus: Boolean,
    onStatusChanged: (Boolean) -> Unit
) {
    // SSID检测
    val ssid = wifiManager.connectionInfo.ssid?.replace("\"", "")
    // The platform reports SSIDs wrapped in double quotes, which are stripped before the prefix
    // test; a null SSID, or a placeholder returned when the SSID is hidden from the app, gives
    // false. Example: "Care-AP01" with quotes becomes Care-AP01 and matches.
    val inSmartLinkCheck = ssid?.startsWith("Care-AP") ?: false
    // The probe is network I/O: it runs off the main thread, and the answer comes back on it.
    kotlin.concurrent.thread {
    // The probe runs even when the SSID does not match, and it blocks this worker thread for up to
    // 1.5 s when the host cannot be reached.
    val hasInternet = isInternetAvailable()
    // Example: the SSID matches and the probe fails, giving true. The SSID matches but the probe
    // succeeds, giving false. The SSID does not match, giving false whatever the probe returns.
    val inSmartLink = inSmartLinkCheck && !hasInternet
    // 仅在状态变化时更新
    if (inSmartLink != currentStatus) {
        // Posting to the main looper makes onStatusChanged run on the main thread, whichever
        // thread called checkWifiStatus.
        android.os.Handler(android.os.Looper.getMainLooper()).post { onStatusChanged(inSmartLink) }
    }
    }
}

/**
 * Shows only a progress spinner inside a Dialog, which blocks touches on the content behind it
 * while it is up; onDismissRequest is forwarded as is.
 */
@Composable
fun MinimalDialog(onDismissRequest: () -> Unit) {
    Dialog(onDismissRequest = { onDismissRequest() }) {
        // 仅显示加载动画，无背景容器
        CircularProgressIndicator(
            modifier = Modifier.size(36.dp), // 控制进度条大小
            strokeWidth = 3.dp // 调整线条粗细
        )
    }
}

/**
 * Renders the device list with pull-to-refresh and the per-device action sheet. The rows come from
 * homeViewModel.allDevices, collected here. The sheet acts on selectedItem and showMoreVisible,
 * which are handed to every DeviceListItem.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
fun ShowDeviceList(
    flag: Boolean,
    allDevicesa: List<ExtendedGroupDeviceBean>,
    viewModel: DeviceViewModel,
    goDeviceSetting: () -> Unit,
    homeViewModel: HomeScreenViewModel,
    goMall: () -> Unit,
    goMsgScreen: () -> Unit,
    goSetDeviceName: () -> Unit,
    goShareDevice: () -> Unit
) {
    // 获取上下文
    val context = LocalContext.current
    val showMoreVisible = remember { mutableStateOf(false) }
    val allDevices by homeViewModel.allDevices.collectAsState()
    val uiState = homeViewModel.uiState.collectAsState()
    val deviceStatusMap = uiState.value.deviceStatusMap
    //删除设备的加载提示
    val toastState = rememberToastState()
    val scope = rememberCoroutineScope()    //协程作用域
    //权限
    val launcherNote: PermissionState? = if (Build.VERSION.SDK_INT >= 33) {
        // On Android 13 and later, posting notifications needs the POST_NOTIFICATIONS runtime
        // permission, so a permission state exists only there; on older versions launcherNote is
        // null.
        rememberPermissionState(
            Manifest.permission.POST_NOTIFICATIONS
        )
    } else null

    val deviceInfo = viewModel.uiState.collectAsState().value.deviceInfo

    // 加载设备列表并申请通知权限
    LaunchedEffect(Unit) {
        // Launching in the remembered scope returns at once, so the permission check below runs
        // without waiting for the load.
        scope.launch {
            homeViewModel.loadInitialData()
        }
        // 检查权限
        if (launcherNote?.status?.isGranted == false || launcherNote == null) {
            // On Android 13 and later the system prompt is requested only when the permission is
            // not granted. Below that the condition is true, but the safe call skips it, since no
            // permission is needed there.
            launcherNote?.launchPermissionRequest()
        }
    }
    //下拉框
    val pullState = rememberPullToRefreshState()

    // 获取当前屏幕宽度
    val screenWidth = with(LocalConfiguration.current) { screenWidthDp.dp }

    // 计算每个项目的宽度，这里假设三个项目占据整个屏幕宽度且各自占据相等的宽度
    val itemWidth = screenWidth / 3

    //推送消息按钮
    var checked = remember { mutableStateOf(false) }

    // Holds the device the sheet acts on. Every sheet action reads its deviceId with !!, so it
    // must be non-null whenever an action is tapped.
    val selectedItem = remember { mutableStateOf<ExtendedGroupDeviceBean?>(null) }

    // Drives the pull indicator: set true when the pull starts and back to false once
    // loadInitialData returns inside the launched coroutine.
    val refreshing = remember { mutableStateOf(false) }
    PullToRefreshBox(
        isRefreshing = refreshing.value,

        onRefresh = {
            // 设置刷新状态并执行数据更新
            refreshing.value = true
            scope.launch {
                homeViewModel.loadInitialData()
                refreshing.value = false
            }
        },
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.background),
        state = pullState
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize()
        ) {
            // Rows are keyed by deviceId, so each id must appear once; Compose lazy lists throw on
            // a duplicate key. The keys also let each row's state follow its device when the order
            // changes.
            items(
                count = allDevices.size,
                key = { index -> allDevices[index].deviceId },
                itemContent = { index ->
                    DeviceListItem(allDevices, index, context, viewModel, showMoreVisible, selectedItem, deviceStatusMap, goMall, goMsgScreen)
                }
            )

        }

    }
    // Modal Bottom Sheet
    if (showMoreVisible.value) {
        // Composed only while showMoreVisible is true; every action sets it false first, which
        // removes the sheet on the next frame.
        ModalBottomSheet(
            onDismissRequest = { showMoreVisible.value = false },
            containerColor = Color.White // 底部弹窗背景色

        ) {
            // 底部弹窗内容
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // 第一行


                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        modifier = Modifier.weight(1f), // 占据相等的空间
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // 显示警报推送开关
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            WeSwitch(
                                width = 40.dp,
                                checked = checked.value
                            ) { checked.value = it }
                            Text(
                                text = "警报推送",
                                fontSize = 12.sp,

                                )
                        }
                    }
                    // Settings makes the selected device current in DeviceViewModel, requests its
                    // camera info, alarm policy and light policy, then navigates. updateDeviceId
                    // goes first because getCameraInfo takes no id.
                    Column(
                        modifier = Modifier
                            .weight(1f) // 占据相等的空间
                            .clickable {
                                // 关闭底部弹窗
                                showMoreVisible.value = false

                                // 处理设置菜单项点击事件
                                val deviceId = selectedItem.value?.deviceId!!

                                // 执行相关操作
                                viewModel.updateDeviceId(deviceId)
                                viewModel.getCameraInfo()
                                viewModel.getAlarmPolicy(deviceId)
                                viewModel.getLightPolicy(deviceId)
                                goDeviceSetting()
                            },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            imageVector = Icons.Outlined.Settings,
                            contentDescription = "设置",
                            modifier = Modifier.size(28.dp) // 统一设置图标大小
                        )
                        Text(
                            text = "设置",
                            fontSize = 12.sp
                        )
                    }

                    // Edit differs from Settings by requesting device info instead of the light
                    // policy before opening the rename screen.
                    Column(
                        modifier = Modifier
                            .weight(1f) // 占据相等的空间
                            .clickable {
                                // 关闭底部弹窗
                                showMoreVisible.value = false

                                // 处理编辑菜单项点击事件
                                val deviceId = selectedItem.value?.deviceId!!

                                // 执行相关操作
                                viewModel.updateDeviceId(deviceId)
                                viewModel.getCameraInfo()
                                viewModel.getAlarmPolicy(deviceId)
                                viewModel.getDeviceInfo("")
                                goSetDeviceName()
                            },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            imageVector = Icons.Outlined.EditNote,
                            contentDescription = "编辑",
                            modifier = Modifier.size(28.dp)
                        )
                        Text(
                            text = "编辑",
                            fontSize = 12.sp
                        )
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // A fixed width of one third of the screen lines this row up with the three
                    // equally weighted columns above. Example: a 360 dp screen gives 120 dp, where
                    // a two-item weighted row would give each 180 dp.
                    Column(
                        modifier = Modifier
                            .width(itemWidth) // 设置固定的宽度
                            .clickable {
                                // 关闭底部弹窗
                                showMoreVisible.value = false

                                // 处理分享菜单项点击事件
                                val deviceId = selectedItem.value?.deviceId!!

                                // 执行相关操作
                                viewModel.updateDeviceId(deviceId)
                                // Share makes the same requests as Edit, then opens the share
                                // screen.
                                viewModel.getCameraInfo()
                                viewModel.getAlarmPolicy(deviceId)
                                viewModel.getDeviceInfo("")
                                goShareDevice()
                            },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            imageVector = Icons.Outlined.Share,
                            contentDescription = "分享",
                            modifier = Modifier.size(28.dp)
                        )
                        Text(
                            text = "分享",
                            fontSize = 12.sp
                        )
                    }
                    // Delete first asks for confirmation in an XPopup dialog; nothing is sent
                    // until the user confirms.
                    Column(
                        modifier = Modifier
                            .width(itemWidth) // 设置固定的宽度
                            .clickable {
                                // 关闭底部弹窗
                                showMoreVisible.value = false

                                // 显示删除设备确认对话框
                                XPopup.Builder(context)
                                    .asConfirm(
                                        "删除摄像机？",  // 标题
                                        "设备删除后，您将不再访问该设备",  // 内容
                                        {
                                            // 确认删除
                                            toastState.show(
                                                message = "加载中...",
                                                icon = ToastIcon.LOADING,
                                                duration = Duration.INFINITE,
                                                showIcon = true
                                            )
                                            // The device is removed from the group that holds
                                            // it. On success the device list is refreshed.
                                            uiState.value.groupList.flatMap { it.deviceList }
                                                .firstOrNull { it.deviceId == selectedItem.value!!.deviceId }?.let {
                                                // deleteDevice needs the group id, which is taken
                                                // from the matching entry found across all groups.
                                                // If no group holds the selected id, no delete call
                                                // is made. The loading toast above has no timeout,
                                                // and DeleteDeviceCallback receives toastState
                                                // together with the device and homeViewModel.
                                                viewModel.deleteDevice(
                                                    it.groupId,
                                                    it.deviceId,
                                                    DeleteDeviceCallback(context, toastState, it, homeViewModel)
                                                )
                                            }
                                        }

                                    ).show()
                            },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            imageVector = Icons.Outlined.Delete,
                            contentDescription = "删除",
                            modifier = Modifier.size(28.dp)
                        )
                        Text(
                            text = "删除",
                            fontSize = 12.sp
                        )
                    }

                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Cancel only hides the sheet; selectedItem keeps its value.
                    OutlinedButton(
                        onClick = { showMoreVisible.value = false },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(stringResource(R.string.font_dialog_cancel)) // 国际化
                    }
                }

            }
        }
    }
}


/**
 * Shows a still frame for deviceId, which loadLiveStreamImage fills into bitmapState on the IO
 * dispatcher; nothing is drawn until a bitmap arrives. bitmapState is remembered without a key, so
 * after deviceId changes the previous frame stays visible until the new load writes one.
 */
@Composable
fun LiveStreamImage(deviceId: String) {
    val context = LocalContext.current
    val bitmapState = remember { mutableStateOf<Bitmap?>(null) }
    val errorState = remember { mutableStateOf<String?>(null) }

    // deviceId 变化时重新加载画面
    LaunchedEffect(deviceId) {
        // The load runs in this effect's scope, so a restart of this effect cancels it.
        launch(Dispatchers.IO) { // 在 IO 线程加载数据
            loadLiveStreamImage(deviceId, bitmapState, errorState)
        }
    }

    // 显示加载的图像
    bitmapState.value?.let { bitmap ->
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }


}


/**
 * Empty-state view: tapping the header image calls turnUseHelp, and tapping the add icon passes
 * the current expanded value to deviceViewModel.handleExpanded. The default viewModel() applies
 * only when no instance is passed; HomeScreen always passes its own.
 */
@Composable
fun NotDeviceList(
    flag: Boolean,
    deviceViewModel: DeviceViewModel = viewModel(),
    turnUseHelp: () -> Unit

) {
    val uiState = deviceViewModel.uiState.collectAsState().value
    val expanded = uiState.expanded
    // 添加设备
    Column(
        modifier = Modifier
    ) {
        // 顶部占满宽度的图片（通过 fillMaxWidth()）
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
        ) {
            Box(
                modifier = Modifier
                    .clickable { turnUseHelp() }
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
                contentAlignment = Alignment.TopStart // 保持顶部对齐

            ) {

                Image(
                    painter = painterResource(R.drawable.none_device_header_bg),
                    contentDescription = null,
                    modifier = Modifier
                        .height(150.dp),
                    contentScale = ContentScale.FillWidth // 宽度填满后保持比例裁剪
                )
            }



            Column(
                modifier = Modifier
                    .fillMaxWidth() // 列占据父容器宽度
                    .weight(1f)     // 占据剩余高度
                    .padding(bottom = 80.dp), // 为底部按钮留出空间
                verticalArrangement = Arrangement.Center, // 垂直居中
                horizontalAlignment = Alignment.CenterHorizontally // 水平居中
            ) {
                // 添加设备图标
                val interactionSource = remember { MutableInteractionSource() }
                // indication = null removes the ripple on tap, and this clickable overload needs
                // the remembered interaction source alongside it.
                Image(
                    painter = painterResource(R.drawable.none_add_device_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(58.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = { deviceViewModel.handleExpanded(expanded) }
                        ),
                    contentScale = ContentScale.Crop
                )

                // 提示文本
                Text(
                    text = "开始添加您的第一台设备吧~",
                    modifier = Modifier.padding(top = 10.dp),
                    color = Color.Gray,
                    fontSize = 14.sp
                )
            }

        }
    }
}

/**
 * Posts a default-priority notification to channelId. On Android 8 and later the channel must
 * already exist, which is why the share path calls createNotificationChannel first.
 */
fun sendNotification(context: Context, channelId: String, title: String, message: String) {
    val builder = NotificationCompat.Builder(context, channelId)
        .setSmallIcon(R.drawable.app_logo) // 确保 drawable 中存在该资源
        .setContentTitle(title) // 通知标题
        .setContentText(message) // 通知内容
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)

    // 发送通知
    with(NotificationManagerCompat.from(context)) {
        // The id is the low 32 bits of the current time in milliseconds, so each call normally
        // adds a new notification rather than replacing one; two calls in the same millisecond
        // share an id, and the second replaces the first.
        notify(System.currentTimeMillis().toInt(), builder.build())
    }
}

/**
 * Creating a channel whose id already exists makes no duplicate; the system keeps the existing
 * channel and only updates its name and description, so calling this before each notification
 * leaves one channel.
 */
fun createNotificationChannel(context: Context, channelId: String, channelName: String) {
    val importance = NotificationManager.IMPORTANCE_DEFAULT
    val channel = NotificationChannel(channelId, channelName, importance).apply {
        description = "测试通道"
    }
    val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    notificationManager.createNotificationChannel(channel)
}

/**
 * 检查是否能否真实访问外网
 *
 * @return true 为可以，false 为不可以
 */
private fun isInternetAvailable(): Boolean {
    // Opens a plain TCP connection to port 53 of the probe host with a 1500 ms timeout and closes
    // it at once. Any exception, including a timeout or a refused connection, yields false. The
    // host comes from the oksee.probe.host system property when that is set. The call blocks, so
    // checkWifiStatus runs it on a worker thread.
    return try {
        Socket().use { socket ->
            socket.connect(InetSocketAddress(System.getProperty("oksee.probe.host", "8.8.8.8"), 53), 1500)  // 连接谷歌 DNS 服务器测试
        }
        true
    } catch (e: Exception) {
        false
    }
}
