package com.belvador.oksee

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Lightbulb
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation

import com.example.oksee.device.GoShareInvite
import com.google.gson.Gson
import com.belvador.oksee.bottom.HomeChildrenScreen
import com.belvador.oksee.bottom.HomeScreen
import com.belvador.oksee.bottom.MsgScreen
import com.belvador.oksee.device.AddDevice
import com.belvador.oksee.device.AddingDevice
import com.belvador.oksee.device.ApWatch
import com.belvador.oksee.device.ApWifiBox
import com.belvador.oksee.device.ConnectWifi
import com.belvador.oksee.device.DateSetting
import com.belvador.oksee.device.DeviceSecondSetting
import com.belvador.oksee.device.DeviceSetting
import com.belvador.oksee.device.DeviceViewModel
import com.belvador.oksee.device.GoApWatch
import com.belvador.oksee.device.ListenHelp
import com.belvador.oksee.device.OtherSetting
import com.belvador.oksee.device.PoliceDuring
import com.belvador.oksee.device.PoliceSetLightIRMode
import com.belvador.oksee.device.PolicySetting
import com.belvador.oksee.device.QrcodeSet
import com.belvador.oksee.device.RecordSetting
import com.belvador.oksee.device.ScanResult
import com.belvador.oksee.device.SetDeviceInit
import com.belvador.oksee.device.SetDeviceName
import com.belvador.oksee.device.ShareDevice
import com.belvador.oksee.device.ShareDeviceSetting
import com.belvador.oksee.device.ShareQrcodeShow
import com.belvador.oksee.device.TimezoneModel
import com.belvador.oksee.device.TimezoneSelectionScreen
import com.belvador.oksee.device.Transfer
import com.belvador.oksee.device.UseHelp
import com.belvador.oksee.device.WiFiScreen
import com.belvador.oksee.device.WifiHelp
import com.belvador.oksee.home.HomeScreenViewModel

/**
 * Registers the MyHome nested graph. navigateRotate receives a complete route, query string
 * included, and back is handed unchanged to the screens.
 */
fun NavGraphBuilder.myHomeGraph(
    navigateRotate: (String) -> Unit,
    back: () -> Unit,
    viewModel: DeviceViewModel,
    homeViewModel: HomeScreenViewModel,
    activity: MainActivity
) {
    val gson = Gson()
    // The start destination must repeat the Home route pattern below character for character,
    // query placeholders included, because Navigation looks the start up by that exact pattern.
    navigation(
        startDestination =
        "${HomeChildrenScreen.Home.rotateName}?share_url={share_url}&transfer_url={transfer_url}",
        route = HomeScreen.MyHome.rotateName
    ) {
        // share_url and transfer_url are optional query arguments, so a bare Home route also lands
        // here with both absent.
        composable(
            route = "${HomeChildrenScreen.Home.rotateName}?share_url={share_url}&transfer_url={transfer_url}"
        ) {
            // Fully qualified because the imported HomeScreen from the bottom package is the route
            // holder, not this composable.
            com.belvador.oksee.home.HomeScreen(
                viewModel,
                { navigateRotate(HomeChildrenScreen.DeviceSetting.rotateName) },
                { navigateRotate(MsgScreen.Home.rotateName) },
                { navigateRotate(HomeChildrenScreen.UseHelp.rotateName) },
                navBackStackEntry = it,
                homeViewModel,
                { navigateRotate(HomeChildrenScreen.SetDeviceName.rotateName) },
                { navigateRotate(HomeChildrenScreen.Mall.rotateName) },
                { navigateRotate(HomeChildrenScreen.ShareDevice.rotateName) }
            )
        }
        composable(route = HomeChildrenScreen.AddDevice.rotateName) {
            AddDevice(
                back,
                { navigateRotate(HomeChildrenScreen.WifiBox.rotateName) },
                { data ->
                    navigateRotate("${HomeChildrenScreen.ScanResult.rotateName}?scan_result=${data}")
                },
                { navigateRotate(HomeChildrenScreen.UseHelp.rotateName) }, viewModel
            )
        }
        composable(route = HomeChildrenScreen.Demo.rotateName) {
        }
        composable(route = HomeChildrenScreen.Scan.rotateName) {
        }
        composable(route = "${HomeChildrenScreen.GoConnectWifi.rotateName}?scan_result={scan_result}") {
            // When scan_result is absent, this destination composes nothing.
            it.arguments?.getString("scan_result")
                ?.let { it1 ->
                    ConnectWifi(
                        back,
                        it1,
                        viewModel,
                        { item ->
                            navigateRotate(
                                "${HomeChildrenScreen.AddingDevice.rotateName}?type=$item"
                            )
                        }
                    )
                }
        }
        // Reached both with and without scan_result; AddDevice navigates with the bare WifiBox
        // name.
        composable(route = "${HomeChildrenScreen.WifiBox.rotateName}?scan_result={scan_result}") { backStackEntry ->
            WiFiScreen(
                onBack = back,
                deviceViewModel = viewModel,
                {navigateRotate(HomeChildrenScreen.Home.rotateName)},
                backStackEntry,
                {
                    // Read at click time; if the argument is absent, string interpolation writes
                    // the text "null" into the next route.
                    val data = backStackEntry.arguments?.getString("scan_result")
                    navigateRotate(
                        "${HomeChildrenScreen.GoConnectWifi.rotateName}?scan_result=${data}"
                    )
                },
                {
                    navigateRotate(HomeChildrenScreen.QrcodeSet.rotateName)
                },
                { item ->
                    navigateRotate(
                        "${HomeChildrenScreen.AddingDevice.rotateName}?type=$item"
                    )
                },
                {
                    navigateRotate(HomeChildrenScreen.WifiHelp.rotateName)
                }
            )
        }
        composable(route = "login") {
        }
        composable(route = HomeChildrenScreen.DeviceSetting.rotateName) {
            DeviceSetting(back, viewModel,
                { navigateRotate(HomeChildrenScreen.DeviceSecondSetting.rotateName) },
                { navigateRotate(HomeChildrenScreen.SetDeviceName.rotateName) },
                { navigateRotate(HomeChildrenScreen.PolicySetting.rotateName) },
                { navigateRotate(HomeChildrenScreen.ShareDevice.rotateName) },
                { navigateRotate(HomeChildrenScreen.RecordSetting.rotateName) },
                { navigateRotate(HomeChildrenScreen.OtherSetting.rotateName) })
        }
        composable(route = HomeChildrenScreen.DeviceSecondSetting.rotateName) {
            DeviceSecondSetting(back, viewModel, {
                navigateRotate(HomeChildrenScreen.PoliceDuring.rotateName)
            }, {
                navigateRotate(HomeChildrenScreen.PoliceSetLightIRMode.rotateName)
            })
        }
        composable(route = "${HomeChildrenScreen.ScanResult.rotateName}?scan_result={scan_result}") {
            ScanResult(back, { data ->
                navigateRotate("${HomeChildrenScreen.WifiBox.rotateName}?scan_result=${data}")
            }, { data ->
                navigateRotate("${HomeChildrenScreen.ApWifiBox.rotateName}?scan_result=${data}")
            }, it)
        }
        composable(route = HomeChildrenScreen.QrcodeSet.rotateName) {
            QrcodeSet(
                back, deviceViewModel = viewModel,
                {
                    navigateRotate(HomeChildrenScreen.Home.rotateName)
                }, {
                    navigateRotate(HomeChildrenScreen.SetDeviceInit.rotateName)
                }, {
                    // Here it is this lambda's own parameter, not the back stack entry, because
                    // the inner lambda's implicit parameter shadows the outer one.
                    navigateRotate("${HomeChildrenScreen.AddingDevice.rotateName}?type=$it")
                }, {
                    navigateRotate(HomeChildrenScreen.ListenHelp.rotateName)
                }
            )
        }
        composable(route = HomeChildrenScreen.ApWifiBox.rotateName) {
            ApWifiBox(
                back,
                viewModel,
                {
                    // Same shadowing as above: it is the value ApWifiBox hands to this callback,
                    // sent on as device_id.
                    navigateRotate("${HomeChildrenScreen.ApWatch.rotateName}?device_id=$it")
                }
            )
        }
        composable(route = "${HomeChildrenScreen.ApWatch.rotateName}?device_id={device_id}") {
            // it is the back stack entry, from which ApWatch can read device_id.
            ApWatch(back, it, viewModel, {
                navigateRotate(
                    "${HomeChildrenScreen.WifiBox.rotateName}?scan_result=AP_WATCH"
                )
            })
        }
        composable(route = HomeChildrenScreen.GoApWatch.rotateName) {
            GoApWatch(back, {
                navigateRotate("${HomeChildrenScreen.ScanResult.rotateName}?scan_result=${it}")
            })
        }
        composable(route = "${HomeChildrenScreen.AddingDevice.rotateName}?type={type}") {
            AddingDevice(
                back,
                {
                    navigateRotate(HomeChildrenScreen.AddDevice.rotateName)
                },
                it,
                {
                    navigateRotate(HomeChildrenScreen.SetDeviceInit.rotateName)
                },
                viewModel
            )
        }
        // type is optional: SetDeviceInit passes type=SetDeviceInit, while DateSetting navigates
        // with no type.
        composable(route = "${HomeChildrenScreen.TimeZone.rotateName}?type={type}") {
            TimezoneSelectionScreen(
                navBackStackEntry = it,
                { obj: TimezoneModel? ->
                    back()
                }, viewModel
            )
        }
        // timezone is optional; QrcodeSet and AddingDevice open this screen without it.
        composable(route = "${HomeChildrenScreen.SetDeviceInit.rotateName}?timezone={timezone}") {
            SetDeviceInit(back, viewModel, it, {
                navigateRotate("${HomeChildrenScreen.TimeZone.rotateName}?type=SetDeviceInit")
            }, {
                navigateRotate(
                    HomeChildrenScreen.Home.rotateName
                )
            })
        }
        composable(route = HomeChildrenScreen.SetDeviceName.rotateName) {
            SetDeviceName(back, viewModel)
        }
        composable(route = HomeChildrenScreen.UseHelp.rotateName) {
            UseHelp(back)
        }
        composable(route = HomeChildrenScreen.WifiHelp.rotateName) {
            WifiHelp(back)
        }
        composable(route = HomeChildrenScreen.ListenHelp.rotateName) {
            ListenHelp(back, {navigateRotate(HomeChildrenScreen.AddDevice.rotateName)})
        }
        composable(route = HomeChildrenScreen.PoliceDuring.rotateName) {
            PoliceDuring(back, viewModel)
        }
        composable(route = HomeChildrenScreen.PolicySetting.rotateName) {
            PolicySetting(back, viewModel)
        }
        composable(route = HomeChildrenScreen.ShareDevice.rotateName) {
            ShareDevice(back, viewModel, {navigateRotate(HomeChildrenScreen.ShareDeviceSetting.rotateName)})
        }
        composable(route = HomeChildrenScreen.ShareDeviceSetting.rotateName) {
            ShareDeviceSetting(
                back,
                viewModel,
                {navigateRotate(HomeChildrenScreen.ShareQrcodeShow.rotateName)},
                {navigateRotate(HomeChildrenScreen.ShareInvite.rotateName)},
            )
        }
        composable(route = HomeChildrenScreen.ShareQrcodeShow.rotateName) {
            ShareQrcodeShow(back, viewModel)
        }
        composable(route = HomeChildrenScreen.PoliceSetLightIRMode.rotateName) {
            PoliceSetLightIRMode(back, viewModel)
        }
        composable(route = HomeChildrenScreen.RecordSetting.rotateName) {
            RecordSetting(back, viewModel)
        }
        composable(route = HomeChildrenScreen.OtherSetting.rotateName) {
            OtherSetting(back, viewModel,
                {navigateRotate(HomeChildrenScreen.Transfer.rotateName)},
                {navigateRotate(HomeChildrenScreen.DateSetting.rotateName)},
                {

                }
                )
        }
        composable(route = HomeChildrenScreen.Transfer.rotateName) {
            Transfer(back, viewModel)
        }
        // Likewise optional; OtherSetting opens this screen without timezone.
        composable(route = "${HomeChildrenScreen.DateSetting.rotateName}?timezone={timezone}") {
            DateSetting({ back() }, it, viewModel, {
                navigateRotate(HomeChildrenScreen.TimeZone.rotateName)
            })
        }
        composable(route = HomeChildrenScreen.Mall.rotateName) {
            Mall(back, viewModel, activity = activity)
        }
        composable(route = HomeChildrenScreen.ShareInvite.rotateName) {
            GoShareInvite(back, viewModel, {navigateRotate(HomeChildrenScreen.ShareDevice.rotateName)})
        }
    }
}

@Composable
fun ScreenCloudListWeight(
    modifier: Modifier = Modifier,
    items: List<String>,
    onClick: (Int, String) -> Unit
) {
    // Two fixed columns filled row by row, so with five items index 3 sits in the second row,
    // right column, and index 4 alone in the third row.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier,
        horizontalArrangement = Arrangement.Center
    ) {
        // onClick receives the item's position in items together with its text.
        itemsIndexed(items) { index, item ->
            IconTextPair(
                icon = Icons.Rounded.Lightbulb,
                text = item,
                onClick = { onClick(index, item) })
        }
    }
}

@Composable
fun IconTextPair(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    text: String,
    onClick: () -> Unit = {}
) {
    // The caller's modifier is used on this Box and again on the inner Column, so anything it
    // carries applies to both.
    Box(
        modifier.fillMaxWidth().clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier.padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                icon,
                contentDescription = text,
                modifier = Modifier.size(18.dp)
            )
            Text(text = text, fontSize = 10.sp)
        }
    }
}

fun checkIfDevicesExist(): Boolean {
    return true
}
