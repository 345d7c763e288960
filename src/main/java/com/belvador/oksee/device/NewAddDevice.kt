/*
 * Builds the add-device screen. It watches Wi-Fi, Bluetooth, location and permission state, starts
 * a Bluetooth search once both radios are on, spins a search indicator and lists found devices in
 * a bottom sheet; a separate section offers manual add methods. AddDevice reads LiveData from
 * SystemStatusViewModel and flows from DeviceViewModel, and derives one flag for whether both
 * radios are on. It hands its state holders to addDeviceContent so both work on the same values.
 * The running search job is kept in composition-level state so BluetoothSearchDisposable can stop
 * it when the screen leaves.
 */
package com.belvador.oksee.device

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.QrCode
import androidx.compose.material.icons.outlined.QrCodeScanner
import androidx.compose.material.icons.outlined.Vignette
import androidx.compose.material.icons.outlined.Wifi
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.evlevio.smarthome.viewer.bean.BLEModel
import com.hjq.permissions.XXPermissions
import com.belvador.oksee.ItemData
import com.belvador.oksee.common.BackVideo
import com.belvador.oksee.toast.rememberToastState
import com.belvador.oksee.util.LocationPermissionTools
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.SystemStatusViewModel

/**
 * Composes the Bluetooth add-device screen. It takes navigation callbacks for Wi-Fi setup, reset,
 * help and back, plus the device view model.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun AddDevice(
    back: () -> Unit,
    goSetWifi: () -> Unit, //到设置wifi页面
    goReset: (deviceId: String) -> Unit, //添加设备成功页面跳转
    goUseHelp: () -> Unit,
    viewModel: DeviceViewModel,
    systemViewModel: SystemStatusViewModel = viewModel(),
){
    val context = LocalContext.current
    val permissions = remember {
        listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN
        )
    }
    val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager


    val lifecycleOwner = LocalLifecycleOwner.current


    // Read once on first composition. The holder is passed to addDeviceContent, and the search
    // effect reads its current value each time it runs.
    val isLocationEnabled = remember { mutableStateOf(
        LocationPermissionTools.isOpenLocation(context)) }

    // Each LiveData starts as false until its first value arrives, so radios and permissions count
    // as off until the view model reports otherwise.
    val isBluetoothEnabled by systemViewModel.isBluetoothEnabled.observeAsState(false)
    val isWifiEnabled1 by systemViewModel.isWifiEnabled.observeAsState(false)
    val isBlePermissionGranted by systemViewModel.isBluetoothConnectPermissionGranted.observeAsState(false)
    val isBleScanPermissionGranted by systemViewModel.isBluetoothScanPermissionGranted.observeAsState(false)
    // Checked once through XXPermissions.isGranted and remembered; nothing in this function
    // re-reads it, so a permission granted later does not change this value.
    val xxPermissions = remember {
        mutableStateOf(XXPermissions.isGranted(context,permissions))
    }

    // derivedStateOf recomputes only when either flag changes. For example, Wi-Fi true and
    // Bluetooth false gives false; turning Bluetooth on flips it to true, which reruns the search
    // effect keyed on it.
    val isBothEnabled by remember { derivedStateOf { isWifiEnabled1 && isBluetoothEnabled} }
    val coroutineScope = rememberCoroutineScope()
    val toast = rememberToastState()
    val isDiscovering by viewModel.isDiscovering.collectAsState()

    val discoveredDevices = remember { mutableStateListOf<BLEModel>() }
    val shouldShowBottomSheet by viewModel.shouldShowBottomSheet.collectAsState()

    // This is the starting value handed to both searchBluetoothDevices and addDeviceContent.
    // Holding it in state means a change made through the holder is seen by every reader.
    val searchTimeout = remember { mutableLongStateOf(10000) }

    // A context that is not an Activity ends composition here, before any later remember, effect
    // or UI call, so the screen draws nothing.
    val activity = context as? Activity ?: return
    val hasLocationPermission = remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        )
    }


    // The Animatable sits in a state holder so the spin effect, the rotation helpers and
    // addDeviceContent all drive the same instance.
    val rotationState = remember { mutableStateOf(Animatable(0f)) }

    // 权限请求回调
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        // 处理权限请求结果
        if (permissions.all { it.value }) {
            Toast.makeText(context, "需要蓝牙权限才能搜索设备", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, "需要蓝牙权限才能搜索设备", Toast.LENGTH_SHORT).show()
        }
    }

    // This effect reruns whenever the sheet flag or the discovering flag changes. When neither is
    // set, stopRotation runs; otherwise startRotation runs. onDispose runs before
    // each rerun and when the screen leaves.
    DisposableEffect(shouldShowBottomSheet, isDiscovering) {
        if (!shouldShowBottomSheet && !isDiscovering) {
            coroutineScope.launch {
                stopRotation(rotationState)
            }
        } else {
            coroutineScope.launch {
                startRotation(rotationState)
            }
        }
        onDispose {
            NoOpDisposable().dispose()
        }
    }

    // Raised by the search effect when location services are off. It is cleared by either dialog
    // button or by dismissing the dialog.
    val showLocationPermissionDialog = remember { mutableStateOf(false) }





    // Starts as an empty list, so the sheet shows only its title until the view model posts
    // devices.
    val bluetoothDeviceList by viewModel.bluetoothDeviceList.observeAsState(listOf())
    // Holds the running search coroutine and stays null until the first search is launched.
    val searchJob = remember { mutableStateOf<Job?>(null) }



    // Keyed on Unit, so it starts once per composition: 360 degrees every 1500 ms, linear,
    // restarting from 0 each loop. An Animatable runs one animation at a time, so a later
    // animateTo or snapTo on the same instance cancels this loop.
    LaunchedEffect(Unit) {
        rotationState.value.animateTo(
            targetValue = 360f,
            animationSpec = infiniteRepeatable(
                animation = tween(1500, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            )
        )
    }
    // 监听设备状态变化，一旦两者都开启，就执行后续逻辑
    LaunchedEffect(isBothEnabled) {
        Log.d("isBothEnabled",isBothEnabled.toString())
        // This effect is keyed only on isBothEnabled, and xxPermissions holds its
        // first-composition value. A change in location services or permissions alone does not
        // restart it; for example, turning location on while both radios stay on starts no search.
        if (isBothEnabled&&xxPermissions.value) {
            if (!isLocationEnabled.value) {
                // The dialog points the user to location settings, and returning here skips the
                // search for this run of the effect.
                showLocationPermissionDialog.value = true
                return@LaunchedEffect
            }

            // The search is launched in the composition scope, not in this effect's scope, so a
            // rerun of the effect does not cancel it. The job is kept so BluetoothSearchDisposable can stop it
            // when the screen leaves.
            searchJob.value = coroutineScope.launch {
                searchBluetoothDevices(viewModel, activity, searchTimeout, toast)
            }
        }

    }

    // Keyed on Unit, so onDispose runs only when AddDevice leaves the composition, never on
    // recomposition.
    DisposableEffect(Unit) {
        onDispose {BluetoothSearchDisposable(viewModel,searchJob).dispose()}

    }

    BackVideo(
        { back() },
        goUseHelp,
    ){
        // shouldShowBottomSheet, isDiscovering and isBothEnabled are passed as plain values.
        // rotationState, isLocationEnabled, the dialog flag, searchTimeout and searchJob are
        // passed as state holders, so writes made through them reach the effects and dialog in
        // this function.
        addDeviceContent(
            goReset,
            shouldShowBottomSheet ,
            isDiscovering,
            rotationState ,
            context ,
            coroutineScope ,
            viewModel ,
            activity ,
            toast ,
            isBothEnabled ,
            isLocationEnabled ,
            showLocationPermissionDialog ,
            searchTimeout,
            searchJob
        )

    }


    // 需要开启位置权限的弹窗
    if (showLocationPermissionDialog.value) {
        // Confirm closes the dialog first, then opens the system location source settings.
        AlertDialog(
            onDismissRequest = { showLocationPermissionDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showLocationPermissionDialog.value = false
                    // 跳转到定位设置界面
                    (context as Activity).startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }) {
                    Text("去设置")
                }
            },
            dismissButton = {
                TextButton(onClick = { showLocationPermissionDialog.value = false }) {
                    Text("取消")
                }
            },
            title = { Text("需要开启定位权限") },
            text = { Text("搜索设备需要开启定位权限，请前往设置界面开启") }
        )

    }



    // The sheet exists only while the view model's flag is true. Dismissal calls hideBottomSheet,
    // and the sheet leaves the composition once that flag emits false.
    if (shouldShowBottomSheet) {
        // Setting skipPartiallyExpanded to false lets the sheet rest half-expanded before it is
        // dragged to full height.
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = false
        )
        // 设备列表
        ModalBottomSheet(
            onDismissRequest = {
                viewModel.hideBottomSheet()
            },
            sheetState = sheetState,

            ) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp)
            ){
                Text(
                    text = "已搜寻到设备",
                    modifier = Modifier
                        .padding(bottom = 10.dp)
                        .align(Alignment.CenterHorizontally),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )

                // Builds one full-width row and card per device in the current list. Each card's
                // AddDeviceItem receives the view model, that device and goSetWifi.
                bluetoothDeviceList.forEach {

                    Row(
                        modifier = Modifier.
                        fillMaxWidth()
                            .padding(5.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        Card(
                            modifier = Modifier


                                .fillMaxWidth()
                                .weight(1f)
                                .padding(bottom = 10.dp),
                        ) {
                            AddDeviceItem(viewModel,it,goSetWifi)

                        }
                    }
                }
            }

        }
    }

}


/**
 * Picks the settings page for whatever is off. Both off opens the general settings; Wi-Fi on with
 * Bluetooth off opens Bluetooth settings; both on starts nothing.
 */
private fun openWifiOrBluetoothSettings(isWifiEnabled: Boolean, isBluetoothEnabled: Boolean, context: Context) {
    val intent = when {
        !isWifiEnabled && !isBluetoothEnabled -> Intent(Settings.ACTION_SETTINGS)
        !isWifiEnabled -> Intent(Settings.ACTION_WIFI_SETTINGS)
        !isBluetoothEnabled ->Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
        else -> null
    }
    intent?.let { context.startActivity(it) }
}



/**
 * Draws the manual-add section as a small gray label above the option card built by
 * HandlerAddDeviceByHand.
 */
@SuppressLint("MissingPermission")


@Composable
fun AddDeviceByHand(
    goReset: (deviceId: String) -> Unit

){
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 10.dp, bottom = 10.dp)
    ){
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "手动添加设备",
                color = Color.Gray,
                fontSize = 12.sp
            )
        }
        HandlerAddDeviceByHand(goReset)

    }

}

/**
 * Shows the manual add methods in one card. ItemColumnContent receives the options, the context,
 * goReset, the toast state and the dialog flag.
 */
@Composable
fun HandlerAddDeviceByHand(
    goReset: (deviceId: String) -> Unit,
) {
    val toast = rememberToastState()
    val context = LocalContext.current
    // Each of the four entries pairs an outlined icon with a label, in the order they are handed
    // to ItemColumnContent.
    val addWays = listOf(
        ItemData(Icons.Outlined.QrCodeScanner, "扫一扫添加"),
        ItemData(Icons.Outlined.Wifi, "AP热点添加"),
        ItemData(Icons.Outlined.QrCode, "二维码添加"),
        ItemData(Icons.Outlined.Vignette, "局域网添加")
    )
    // Holds only the camera permission. The dialog's confirm button passes this list to
    // XXPermissions.startPermissionActivity and then hides the dialog.
    val storagePermissions = remember {
        listOf(Manifest.permission.CAMERA)
    }

    val notPermissionVisible = remember { mutableStateOf(false) }

    // This flag is passed to ItemColumnContent, which can set it to show this dialog.
    if (notPermissionVisible.value) {
        // AlertDialog 的具体内容
        AlertDialog(
            onDismissRequest = { notPermissionVisible.value = false },
            confirmButton = {
                TextButton(onClick = {
                    XXPermissions.startPermissionActivity(context, storagePermissions)
                    notPermissionVisible.value = false
                }) {
                    Text("去授权")
                }
            },
            dismissButton = {
                TextButton(onClick = { notPermissionVisible.value = false }) {
                    Text("取消")
                }
            },
            title = { Text("需要相机权限，请去授权") },
            text = { Text("在使用相机相关的功能之前，您需要先给相机权限") }
        )
    }

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Card(modifier = Modifier.fillMaxWidth()) {
            ItemColumnContent(addWays, context, goReset, toast, notPermissionVisible)
        }
    }
}
