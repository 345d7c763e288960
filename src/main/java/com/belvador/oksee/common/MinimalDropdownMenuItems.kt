/*
 * Builds three dropdown menu entries: add device, scan, and hotspot devices. Content must be
 * called in a ColumnScope, such as a DropdownMenu body, and each entry's click lambda is
 * remembered against the values it captures. Every click passes the expanded flag this object was
 * built with to deviceViewModel.handleExpanded, after it navigates or issues the camera permission
 * request. The scan entry also opens ScanActivity once camera permission is granted, or sets
 * notPermissionVisible on a permanent denial.
 */
package com.belvador.oksee.common

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.navigation.NavHostController
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.belvador.oksee.device.DeviceViewModel

/**
 * All inputs are fixed constructor values, so handleExpanded only sees a different expanded value
 * when a new instance is built; the remember keys then rebuild the lambdas.
 */
internal class MinimalDropdownMenuItems(
        private val navController: NavHostController,
        private val deviceViewModel: DeviceViewModel,
        private val expanded: Boolean,
        private val context: Context,
        private val isConnectedToHotspot: State<Boolean>,
        private val notPermissionVisible: MutableState<Boolean>,
        private val addIcon: Int,
        private val scanIcon: Int,
        private val hotspotIcon: Int
) {


    @Composable
    fun ColumnScope.Content() {

        // 使用 remember 缓存每个 DropdownMenuItem 的 onClick 回调
        val addDeviceClickAction = remember(navController, deviceViewModel, expanded) {
            {
                // These route strings must match destinations registered in the NavHost this
                // controller drives, or navigate throws.
                navController.navigate("weight/addDevice")
                deviceViewModel.handleExpanded(expanded)
            }
        }

        DropdownMenuItem(
                text = { Text("添加设备") },
                onClick = addDeviceClickAction,
                leadingIcon = { Icon(painterResource(addIcon), contentDescription = null) }
        )


        val openCamera = remember(context, deviceViewModel, expanded) {
            {
                // The user's answer is handled only in the callback below, not at this call site.
                XXPermissions.with(context)
                        .permission(Manifest.permission.CAMERA)
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                                // On a partial grant only the log line runs and no activity is
                                // started.
                                if (!allGranted) {
                                    Log.d("部分获取成功", allGranted.toString())
                                    return
                                }
                                val intent = Intent(context, ScanActivity::class.java)
                                // context must be an Activity here, or these casts throw
                                // ClassCastException.
                                val animation = ActivityOptionsCompat.makeCustomAnimation(
                                        context as Activity,
                                        android.R.anim.fade_in,
                                        android.R.anim.fade_out
                                )
                                val bundle = animation.toBundle()
                                // toBundle can return null, in which case !! throws; the same
                                // options bundle is also copied into the intent extras.
                                intent.putExtras(bundle!!)
                                // Request code 1 is the code the calling activity receives in its
                                // result callback when ScanActivity returns.
                                ActivityCompat.startActivityForResult(context as Activity, intent, 1, animation.toBundle())
                                Log.d("全部获取成功", allGranted.toString())
                            }

                            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                                // Only a permanent denial sets notPermissionVisible; an ordinary
                                // denial just logs, and nothing in this class ever resets the flag
                                // to false.
                                if (doNotAskAgain) {
                                    Log.d("永久拒绝，获取失败", permissions.toString())
                                    notPermissionVisible.value = true
                                } else {
                                    Log.d("获取失败", doNotAskAgain.toString())
                                }
                            }
                        })
                // This runs right after the request is issued, so it happens whether the user
                // later grants or denies.
                deviceViewModel.handleExpanded(expanded)
            }
        }

        DropdownMenuItem(
                text = { Text("扫一扫") },
                onClick =openCamera,
                leadingIcon = { Icon(painterResource(scanIcon), contentDescription = null) }
        )

// 缓存查看热点设备的回调
        val openHotspot = remember(isConnectedToHotspot, navController, deviceViewModel, expanded) {
            {
                // The remember key is the State object, not its value, so the lambda reads the
                // connection status at click time without being rebuilt.
                if (isConnectedToHotspot.value) {
                    navController.navigate("weight/ApWatch")
                } else {
                    navController.navigate("weight/GoApWatch")
                }
                deviceViewModel.handleExpanded(expanded)
            }
        }

        DropdownMenuItem(
                text = { Text("热点设备") },
                onClick = openHotspot,
                leadingIcon = { Icon(painterResource(hotspotIcon), contentDescription = null) }
        )
    }
}
