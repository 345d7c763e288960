/*
 * Building blocks of the add-device hub. A tapped manual-add row is sent by its label to a camera
 * permission request, a reset flow with a type string, or a toast. The body changes its message
 * and button depending on whether Wi-Fi and Bluetooth are on and whether a search is running. Its
 * button either asks the view model for the permission dialog or requests location and Bluetooth
 * permissions through a callback that shares the scope, state holders, timeout and job. The Wi-Fi
 * sheet lists scanned SSID and band pairs and writes the chosen SSID to the view model.
 */
package com.belvador.oksee.device

import android.Manifest
import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Wifi
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.hjq.permissions.XXPermissions
import com.belvador.oksee.ItemData
import com.belvador.oksee.toast.ToastIcon
import com.belvador.oksee.toast.ToastState
import com.belvador.oksee.util.LocationPermissionTools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * The same choice ItemColumnContent makes for one tapped row, by its label.
 */
fun ItemData.addDeviceByHand(
    context: Context,
    goReset: (String) -> Unit,
    toast: ToastState,
    notPermissionVisible: MutableState<Boolean>
) {
    // Labels are matched as exact strings, so a row whose text matches none of them does nothing
    // when tapped.
    when (text) {
        "扫一扫添加" -> XXPermissions.with(context).permission(Manifest.permission.CAMERA)
            .request(ScanPermissionCallback(context, notPermissionVisible))
        "二维码添加" -> goReset("QRCODE_TYPE")
        "AP热点添加" -> goReset("AP_TYPE")
        "局域网添加" -> toast.show("局域网未搜寻到设备", ToastIcon.FAIL)
    }
}

/**
 * Body of the add-device hub: the radar while Wi-Fi and Bluetooth are on, a button that searches
 * again (or opens the permission sheet while either is off), and the manual-add card.
 */
@Composable
fun addDeviceContent(
    goReset: (String) -> Unit,
    shouldShowBottomSheet: Boolean,
    isDiscovering: Boolean,
    rotationState: MutableState<Animatable<Float, AnimationVector1D>>,
    context: Context,
    scope: CoroutineScope,
    viewModel: DeviceViewModel,
    activity: Activity,
    toast: ToastState,
    isBothEnabled: Boolean,
    isLocationEnabled: MutableState<Boolean>,
    showLocationPermissionDialog: MutableState<Boolean>,
    searchTimeout: MutableLongState,
    searchJob: MutableState<Job?>
) {
    // Keyed on the state holder, so the radar content is created once and kept across
    // recompositions unless a different holder is passed.
    val radar = remember(rotationState) { RadarAnimationContent(rotationState) }
    Column(
        modifier = Modifier.fillMaxSize().padding(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AnimatedVisibility(visible = isBothEnabled) { radar(this) }
        Text(
            text = when {
                // The branch order matters: with Wi-Fi or Bluetooth off, the prompt to turn them
                // on wins even while isDiscovering is true.
                !isBothEnabled -> "请打开手机Wi-Fi和蓝牙"
                isDiscovering -> "正在搜寻附近的设备..."
                else -> "请确保设备已通电并靠近手机"
            },
            modifier = Modifier.padding(10.dp)
        )
        // The button is hidden while a search runs and while the bottom sheet is showing, so a
        // second search cannot be started from here.
        if (!isDiscovering && !shouldShowBottomSheet) {
            TextButton(onClick = {
                if (!isBothEnabled) {
                    viewModel.showPermissionDialog()
                } else {
                    // The location service state is written before the request, so the callback,
                    // which holds the same MutableState, can read the current value.
                    isLocationEnabled.value = LocationPermissionTools.isOpenLocation(context)
                    XXPermissions.with(context)
                        .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .permission(Manifest.permission.BLUETOOTH_CONNECT)
                        .permission(Manifest.permission.BLUETOOTH_SCAN)
                        .request(
                            AddDevicePermissionCallback(
                                scope, isLocationEnabled, showLocationPermissionDialog, viewModel,
                                activity, searchTimeout, toast, searchJob
                            )
                        )
                }
            }) {
                Text(if (isBothEnabled) "重新搜索" else "去开启")
            }
        }
        // The manual-add card is shown in every state, even with Wi-Fi and Bluetooth off.
        AddDeviceByHand(goReset)
    }
}

/**
 * Wi-Fi picker sheet: the scanned networks, 2.4G first; a tap takes the SSID and closes the sheet.
 */
@Composable
fun WifiBottomSheetContent(
    networks: SnapshotStateList<Pair<String, String>>,
    isLoading: Boolean?,
    showBottomSheet: MutableState<Boolean>,
    context: Context,
    viewModel: DeviceViewModel
) {
    Column(modifier = Modifier.fillMaxWidth().padding(10.dp)) {
        Text(
            text = "选择Wi-Fi",
            modifier = Modifier.padding(bottom = 10.dp).align(Alignment.CenterHorizontally),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        // With an empty list, the LazyColumn below still composes, just with no rows.
        if (networks.isEmpty()) {
            // Only isLoading exactly true shows the spinner, and both false and null show the
            // empty message.
            if (isLoading == true) {
                CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
            } else {
                Text("未搜寻到Wi-Fi", Modifier.padding(10.dp), color = Color.Gray)
            }
        }
        LazyColumn {
            // Sorting yields a new list on each recomposition, and networks itself keeps its
            // order. Each row destructures the pair into SSID and band.
            items(networks.sortedWith(WifiBandComparator())) { (ssid, band) ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            viewModel.updateSsid(ssid)
                            // Any band string other than exactly "2.4G" shows the warning, yet the
                            // SSID is still taken and the sheet still closes.
                            if (band != "2.4G") {
                                Toast.makeText(context, "非双频设备需切换为2.4GHz Wi-Fi", Toast.LENGTH_SHORT).show()
                            }
                            showBottomSheet.value = false
                        }
                        .padding(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(Icons.Outlined.Wifi, contentDescription = null)
                    Text(ssid, Modifier.weight(1f).padding(start = 10.dp))
                    Text(band, color = Color.Gray, fontSize = 12.sp)
                }
            }
        }
    }
}
