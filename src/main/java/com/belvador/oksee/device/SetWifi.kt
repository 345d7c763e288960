/*
 * Builds the Compose Wi-Fi setup screen. WiFiScreen scans nearby networks and passes the results,
 * a navigation argument and the navigation callbacks to WifiBox. WifiBox lays out the SSID row,
 * the password field, the band warning and the bottom buttons. SSID and password live in
 * DeviceViewModel's uiState: each section reads them from there, and the password field writes
 * back through updatePwd. Choosing a network first requests fine location and nearby Wi-Fi
 * permissions, and the request's callback is given the states for the location dialog, the
 * permission dialog and the network bottom sheet. The next-step button checks the SSID, then the
 * password, and only then calls handleScanResult in a coroutine.
 */
package com.belvador.oksee.device

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry
import com.hjq.permissions.XXPermissions
import com.belvador.oksee.OkseeApplication
import com.belvador.oksee.common.TitleBar
import com.belvador.oksee.toast.rememberToastState
import kotlinx.coroutines.launch

/**
 * 检查系统定位服务是否启用
 * 核心检测逻辑：通过 LocationManager 判断 GPS 或网络定位是否开启
 */
fun isLocationEnabled(context: Context): Boolean {
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    // Either provider is enough. With GPS off and network location on, the result is true; it is
    // false only when both providers are off.
    return gpsEnabled || networkEnabled
}

/**
 * WiFi 配置页面主容器 (含权限处理 + Bottom Sheet)
 * 1. 权限与定位检查流程 (关键交互)
 * [权限请求] 使用 XXPermissions 同时请求 ACCESS_FINE_LOCATION + NEARBY_WIFI_DEVICES
 * [权限提示] 权限未授予时显示提示对话框，提供跳转应用权限设置的按钮
 * [定位开启引导] 当定位关闭时，显示 AlertDialog 引导用户进入系统设置开启定位
 * 2. 状态与依赖
 * [ViewModel] : `DeviceViewModel` 提供 `ssid`, `pwd` 等配网参数状态。
 * [扫描结果] : `networks` 由 [WiFiScreen] 扫描后传入，在 Bottom Sheet 中展示。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WifiBox(back: () -> Unit
            , networks: SnapshotStateList<Pair<String, String>>
            , viewModel: DeviceViewModel
            , backToHome: () -> Unit
            , scanResult: String?
            , goConnectWifi: () -> Unit
            , goQrcode: () -> Unit
            , goAddingDevice: (String) -> Unit
            , goWifiHelp: () -> Unit
            , isLoading: Boolean? = null
){
    // Saved across configuration changes, so an open network sheet reappears after rotation. The
    // two dialog flags below use plain remember and are not restored after the screen is
    // recreated.
    var showBottomSheet = rememberSaveable { mutableStateOf(false) }
    val selectedNetworkState = rememberSaveable { mutableStateOf("") }

    // Remembered once, so the same two-entry list is passed each time the permission settings page
    // is opened from the dialog below.
    val requiredPermissions =
        remember {
            listOf(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.NEARBY_WIFI_DEVICES
            )
        }

    val context = LocalContext.current
    Log.d("scanResult",scanResult.toString())
    val locationManager = remember {
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }
    val dialogVisiabled = remember {
        mutableStateOf(false)
    }
    val notPermissionVisible = remember {
        mutableStateOf(false)
    }

    // Collecting the flow makes WifiBox recompose whenever the view model emits, so ssid follows
    // the latest emitted state rather than anything in networks.
    val uiState = viewModel.uiState.collectAsState()

    val ssid = uiState.value.ssid

    if(scanResult==null){
        LaunchedEffect(Unit) {
        }
    }

    if (notPermissionVisible.value) {
        // Shown while notPermissionVisible is true, a state that in this file is set only through
        // the callback. The confirm button opens the app's permission page for both entries of
        // requiredPermissions instead of requesting again in place, and both buttons close the
        // dialog.
        AlertDialog(
            onDismissRequest = { notPermissionVisible.value = false },
            // "立即打开定位"按钮
            confirmButton = {
                TextButton(onClick = {
                    XXPermissions.startPermissionActivity(context, requiredPermissions)
                    notPermissionVisible.value=false
                }
                ) { Text("立即打开定位") }
            },
            // "取消"按钮
            dismissButton = {
                TextButton(onClick = {  notPermissionVisible.value=false }
                ) { Text("取消") }
            },
            // 对话框标题
            title = { Text("提示") },
            // 对话框内容文字
            text = { Text("为了获取周边WiFi信息，需要打给与应用权限") }
        )
    }

    /**
     * 请求定位和wifi权限,并检查定位是否开启,手动选择wifi
    */
    val handleBoteShowClicked = remember {
        {
            // The lambda is remembered, so it keeps the context from the first composition. The
            // callback receives the MutableState objects themselves, not their values, so it can
            // switch the location dialog, the permission dialog or the bottom sheet on from
            // outside this composable. Both the account row's button and the next-step button with
            // a blank SSID run this same request.
            XXPermissions.with(context)
                .permission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                .permission(
                    android.Manifest.permission.NEARBY_WIFI_DEVICES
                )
                .request(
                    WifiPermissionCallback(
                        context = context,
                        dialogVisibleState = dialogVisiabled,
                        showBottomSheetState = showBottomSheet,
                        notPermissionVisibleState =notPermissionVisible
                    )
                )
        }
    }

    // 定位服务未开启时的提示对话框
    if (dialogVisiabled.value) {
        // Shown while dialogVisiabled is true, which this file sets only through the state handed
        // to WifiPermissionCallback. The settings intent carries FLAG_ACTIVITY_NEW_TASK so
        // startActivity works even when the composition's context is not an Activity.
        AlertDialog(
            onDismissRequest = { dialogVisiabled.value = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        // 跳转到系统定位设置页面，引导用户开启定位
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                        dialogVisiabled.value = false
                    }
                ) {
                    Text(text = "去开启") // 定位未开启
                }
            },
            dismissButton = {
                TextButton(onClick = { dialogVisiabled.value = false }) {
                    Text(text = "取消")
                }
            },
            title = { Text(text = "定位服务未开启") }, // 对话框标题
            text = { Text(text = "为配网功能需要获取周边WiFi信息，您是否愿意开启自动获取周边WiFi权限") }
        )
    }

    TitleBar(
        title = "选择网络",
        back = back
    ){
        // SpaceBetween combined with the weight(1f) column below pushes BottomSection to the
        // bottom edge. The weighted column takes all the height that BottomSection does not need.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ){
            Column(
                modifier = Modifier.fillMaxWidth().weight(1f)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ){
                    // The row shows the view model's ssid, so it changes only when that state
                    // changes, not when a scan finishes.
                    WifiAccountSection(
                        onShowBottomSheet = {
                          handleBoteShowClicked()
                        },
                        selectedNetwork = ssid
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    WifiPasswordSection(
                        viewModel
                    ) {
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    //切换WiFi
                    WarningTextSection()

                }


            }
            //底部区域
            BottomSection(
                viewModel = viewModel,
                backToHome = backToHome,
                goConnectWifi = goConnectWifi,
                scanResult = scanResult,
                goQrcode = goQrcode,
                goAddingDevice = goAddingDevice,
                goWifiHelp = goWifiHelp,
                launchWifiSelection = handleBoteShowClicked
            )
        }

        // Bottom sheet
        if (showBottomSheet.value) {
            // Composed only while showBottomSheet is true. Swiping down or tapping outside sets it
            // false. The content receives the same state object, so it can close the sheet itself,
            // along with the live scan list and the isLoading flag from WiFiScreen.
            ModalBottomSheet(
                onDismissRequest = { showBottomSheet.value = false }
            ) {
                WifiBottomSheetContent(
                    networks,
                    isLoading,
                    showBottomSheet,
                    context,
                    viewModel
                )
            }
        }
    }
}

/**
 * WiFi账号选择区域 - 显示当前选择的网络名称并提供"更换网络"按钮
 */
@Composable
fun WifiAccountSection(
    onShowBottomSheet: () -> Unit,
    selectedNetwork: String
) {
    // The Box overlays the label and the button in one row: the text aligns to the start and the
    // button to the end.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // 显示当前选择的WiFi或占位符
        if (selectedNetwork.isBlank()) {
            // A blank name, including one made only of whitespace, shows the placeholder. Any
            // other value is shown as a 24sp bold title.
            Text(
                text = "请选择WIFI 账号",
                modifier = Modifier.align(Alignment.CenterStart).padding(top = 8.dp,start = 8.dp)
            )
        } else {
            Text(
                text = selectedNetwork,
                modifier = Modifier.align(Alignment.CenterStart).padding(top = 8.dp,start = 8.dp),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
        }
        TextButton(
            onClick = onShowBottomSheet,
            modifier = Modifier.align(Alignment.CenterEnd)
        ) {
            Text("更换网络")
        }
    }
}

/**
 * WiFi密码输入区域 - 提供密码输入框及显示/隐藏密码切换按钮
 */
@Composable
fun WifiPasswordSection(
    viewModel: DeviceViewModel,
    onFocusRequest: @Composable () -> Unit
) {
    // Holds password visibility and is saved across configuration changes. True shows plain text
    // with the VisibilityOff icon; false masks the input with PasswordVisualTransformation.
    var password = rememberSaveable { mutableStateOf(false) }


    val uiState = viewModel.uiState.collectAsState()
    var pwd = uiState.value.pwd


    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = androidx.compose.ui.focus.FocusRequester()


    // The field displays uiState's pwd, so typed text appears only after updatePwd feeds it back
    // into the view model's state and the collected value recomposes this field. Pressing Done on
    // the keyboard hides it and releases focus.
    OutlinedTextField(
        value = pwd,
        onValueChange = {
            pwd=it
            viewModel.updatePwd(it)
        },
        modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
        label = { Text("请输入WiFi密码") },
        trailingIcon = {
            val icon = if (password.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility
            val description = if (password.value) "隐藏密码" else "显示密码"
            IconButton(onClick = { password.value = !password.value }) {
                Icon(icon, contentDescription = description)
            }
        },
        visualTransformation = if (password.value) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password,imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = {
            keyboardController?.hide()
            focusRequester.freeFocus()
        })
    )
}


/**
 * 切换WiFi警告区域 - 显示切换WiFi频率的提示信息
 */
@Composable
fun WarningTextSection(

) {

    // Fixed red note about 2.4GHz networks. It takes no input and is shown whatever the selected
    // network's band is.
    Text(
        text = "注：非双频设备需切换为2.4GHz Wi-Fi",
        modifier = Modifier.padding(start = 8.dp),
        color = Color.Red,

    )

}

/**
 * 底部操作区域 - 包含帮助链接和下一步按钮
 */
@Composable
fun BottomSection(
    viewModel: DeviceViewModel,
    backToHome: () -> Unit,
    goConnectWifi: () -> Unit,
    scanResult: String?,
    goQrcode: () -> Unit,
    goAddingDevice: (String) -> Unit,
    goWifiHelp: () -> Unit,
    launchWifiSelection: () -> Unit
) {
    val toastState = rememberToastState()

    val coroutineScope = rememberCoroutineScope()

    val uiState = viewModel.uiState.collectAsState()

    uiState.value.isAddSuccess
    // ssid and pwd are read during composition. Because the state is collected, each change
    // recomposes this section, and the click handler sees the current values.
    var ssid  = uiState.value.ssid
    var pwd  = uiState.value.pwd

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 帮助链接
        TextButton(onClick = { goWifiHelp() }) {
            Text(text = "配网指导和路由设置帮助")
        }

        Spacer(modifier = Modifier.height(8.dp))

        // The checks run in order. A blank ssid starts the permission-and-network flow. Otherwise
        // a blank pwd shows a short toast through the application context. Only when both are set
        // does it launch handleScanResult in a scope tied to this composition. Example: ssid
        // "Home" with pwd " " stops at the toast.
        Button(
            onClick = {
                if(ssid.isBlank()){
                    //显示选择wifi的bottomSheet
                    launchWifiSelection()
                }else if(pwd.isBlank()){
                    //显示密码不能为空提示
                    Toast.makeText(OkseeApplication.app,"密码不能为空",Toast.LENGTH_SHORT).show()
                }else{
                    // 下一步按钮
                    // 调用配网
                    coroutineScope.launch {
                        // Receives the scan_result navigation argument, which may be null,
                        // together with the QR code, adding-device and connect-Wi-Fi callbacks.
                        // The route taken is decided inside handleScanResult.
                        handleScanResult(
                            scanResult = scanResult,
                            goQrcode = goQrcode,
                            goAddingDevice = goAddingDevice,
                            goConnectWifi = goConnectWifi
                        )
                    }
                }

            },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text("下一步")
        }
    }
}

/**
 * WiFi配置主页面。
 *
 * 该页面负责扫描周边WiFi，并将扫描结果和导航参数传递给 [WifiBox] 显示。
 */
@Composable
fun WiFiScreen(
    onBack: () -> Unit,
    deviceViewModel: DeviceViewModel,
    backToHome: () -> Unit,
    entry:NavBackStackEntry? =null,
    goConnectWifi: () -> Unit,
    goQrcode: () -> Unit,
    goAddingDevice: (String) -> Unit,
    goWifiHelp: () -> Unit
) {
    val context = LocalContext.current
    // Remembered so every recomposition and the receiver below share one WifiManager.
    val wifiManager = remember { context.getSystemService(Context.WIFI_SERVICE) as WifiManager }
    //wifi状态（ssid,频率）
    val networks=remember { mutableStateListOf<Pair<String,String>>() }
    // Starts true, so the first render treats the list as loading. The receiver sets it false when
    // results arrive, and the lifecycle observer sets it true again when it starts a scan.
    var isScanning = rememberSaveable { mutableStateOf(true) }

    var lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the lifecycle owner: a new owner disposes the old receiver and observer and
    // registers fresh ones. On dispose, the context, receiver, owner and observer are handed to
    // WifiReceiverDisposable, whose dispose() runs when the screen leaves composition.
    DisposableEffect(lifecycleOwner) {
        val wifiReceiver = WifiScanReceiver(wifiManager){results ->
            Log.d("WiFiDebug", "Received ${results.size}  scan results")
            // Each broadcast replaces the whole list, so networks holds only the latest result
            // set.
            networks.clear()
            results.forEach { it ->
                val ssid = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    // From API 33 the WifiSsid text is used after stripping one pair of
                    // surrounding double quotes, and a null wifiSsid becomes an empty string.
                    // Older versions read the SSID field as it is.
                    it.wifiSsid?.toString()?.removeSurrounding("\"") ?:""
                }else{
                    @Suppress("DEPRECATION")
                    it.SSID ?: ""
                }
                // Frequency is in MHz. 2437 gives "2.4G", 5180 gives "5G", and 5955 falls in
                // neither range, so it gets the unknown-band label.
                val frequency = when (it.frequency) {
                    in 2400..2483 -> "2.4G"
                    in 5150..5850 -> "5G"
                    else -> "未知频段"
                }
                Log.d("WiFiDebug", "Found SSID: $ssid, Band: $frequency")
                // Blank SSIDs are dropped. Nothing removes repeats, so a name reported by several
                // results is added once per result.
                if (ssid.isNotBlank()) {
                    networks.add(ssid to frequency)
                }
            }
            // Cleared only after the list is rebuilt, so the loading flag turns off with the new
            // entries already in place.
            isScanning.value = false
            Log.d("WiFiDebug", "Final networks list: $networks")
        }
        //注册广播，用于接收扫描结果
        context.registerReceiver(
            wifiReceiver,
            IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        )

        // A scan starts on ON_CREATE or ON_RESUME only when fine location is granted; without that
        // permission startScan is never called and isScanning keeps its last value. A newly added
        // observer is replayed the events up to the owner's current state, so a scan begins as
        // soon as this effect runs on a resumed screen.
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME || event == Lifecycle.Event.ON_CREATE) {
                // 如果有权限，就开始扫描
                if(ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED){
                    isScanning.value = true
                    wifiManager.startScan()
                }
            }
        }
        //添加到当前生命周期以监听扫描时机
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        //当前界面离开，取消监听
        onDispose { WifiReceiverDisposable(context,wifiReceiver,lifecycleOwner,lifecycleObserver).dispose() }
    }

    // 从导航参数中获取 scanResult 并传递给 WifiBox
    var scanResult = entry?.arguments?.getString("scan_result")

    // scanResult is null when there is no entry or no "scan_result" argument. The current
    // isScanning value is passed as isLoading, so the sheet recomposes as scans start and finish.
    WifiBox(
        back = onBack,
        networks = networks,
        viewModel = deviceViewModel,
        backToHome = backToHome,
        scanResult = scanResult,
        goConnectWifi = goConnectWifi,
        goQrcode = goQrcode,
        goAddingDevice = goAddingDevice,
        goWifiHelp = goWifiHelp,
        isLoading = isScanning.value
    )
}
