/*
 * Builds the MyHome nested navigation graph, which maps route strings to the device screens, and
 * adds a small two-column icon grid. Every screen gets the shared back action, and most also get
 * the same DeviceViewModel and lambdas that build the next route string for navigateRoute. Values
 * pass between screens as query parameters (scan_result, type, device_id, timezone), which are
 * written into the route when navigating and read back from the NavBackStackEntry. One
 * device-adding path runs AddDevice, ScanResult, WifiBox or ApWifiBox, then AddingDevice or
 * SetDeviceInit, and finally back to Home.
 */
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
 * Registers the MyHome nested graph. navigateRoute receives a complete route, query string
 * included, and back is handed unchanged to the screens.
 */
fun NavGraphBuilder.myHomeGraph(
    navigateRoute: (String) -> Unit,
    back: () -> Unit,
    viewModel: DeviceViewModel,
    homeViewModel: HomeScreenViewModel,
    activity: MainActivity
) {
    val gson = Gson()
    // The startDestination string must be exactly the same as the route declared on the first
    // composable below. The graph as a whole is reached through HomeScreen.MyHome.routeName.
    navigation(
        startDestination =
        "${HomeChildrenScreen.Home.routeName}?share_url={share_url}&transfer_url={transfer_url}",
        route = HomeScreen.MyHome.routeName
    ) {
        // The two optional query placeholders are what allow share_url and transfer_url to reach
        // HomeScreen through the entry's arguments.
        composable(
            route = "${HomeChildrenScreen.Home.routeName}?share_url={share_url}&transfer_url={transfer_url}"
        ) {
            // This call is fully qualified because the imported
            // com.belvador.oksee.bottom.HomeScreen is a different symbol with the same simple
            // name. Arguments after navBackStackEntry are positional, so their order must match
            // the parameter order of HomeScreen.
            com.belvador.oksee.home.HomeScreen(
                viewModel,
                { navigateRoute(HomeChildrenScreen.DeviceSetting.routeName) },
                { navigateRoute(MsgScreen.Home.routeName) },
                { navigateRoute(HomeChildrenScreen.UseHelp.routeName) },
                navBackStackEntry = it,
                homeViewModel,
                { navigateRoute(HomeChildrenScreen.SetDeviceName.routeName) },
                { navigateRoute(HomeChildrenScreen.Mall.routeName) },
                { navigateRoute(HomeChildrenScreen.ShareDevice.routeName) }
            )
        }
        // The scan callback puts the scanned text into the route as it is, and ScanResult receives
        // it as its scan_result argument.
        composable(route = HomeChildrenScreen.AddDevice.routeName) {
            AddDevice(
                back,
                { navigateRoute(HomeChildrenScreen.WifiBox.routeName) },
                { data ->
                    navigateRoute("${HomeChildrenScreen.ScanResult.routeName}?scan_result=${data}")
                },
                { navigateRoute(HomeChildrenScreen.UseHelp.routeName) }, viewModel
            )
        }
        composable(route = HomeChildrenScreen.Demo.routeName) {
        }
        composable(route = HomeChildrenScreen.Scan.routeName) {
        }
        // When scan_result is missing, let is skipped and this destination draws nothing.
        // Otherwise ConnectWifi receives the string and continues to AddingDevice with its chosen
        // type.
        composable(route = "${HomeChildrenScreen.GoConnectWifi.routeName}?scan_result={scan_result}") {
            it.arguments?.getString("scan_result")
                ?.let { it1 ->
                    ConnectWifi(
                        back,
                        it1,
                        viewModel,
                        { item ->
                            navigateRoute(
                                "${HomeChildrenScreen.AddingDevice.routeName}?type=$item"
                            )
                        }
                    )
                }
        }
        // Callers reach this screen in three ways: with a scanned value from ScanResult, with the
        // fixed text AP_WATCH from ApWatch, or with no query at all from AddDevice.
        composable(route = "${HomeChildrenScreen.WifiBox.routeName}?scan_result={scan_result}") { backStackEntry ->
            WiFiScreen(
                onBack = back,
                deviceViewModel = viewModel,
                {navigateRoute(HomeChildrenScreen.Home.routeName)},
                backStackEntry,
                {
                    // The argument is read when the click happens and forwarded as it is. If it is
                    // absent, string interpolation writes the text "null", so GoConnectWifi gets
                    // scan_result=null and the let there runs with the string "null" instead of
                    // being skipped.
                    val data = backStackEntry.arguments?.getString("scan_result")
                    navigateRoute(
                        "${HomeChildrenScreen.GoConnectWifi.routeName}?scan_result=${data}"
                    )
                },
                {
                    navigateRoute(HomeChildrenScreen.QrcodeSet.routeName)
                },
                { item ->
                    navigateRoute(
                        "${HomeChildrenScreen.AddingDevice.routeName}?type=$item"
                    )
                },
                {
                    navigateRoute(HomeChildrenScreen.WifiHelp.routeName)
                }
            )
        }
        composable(route = "login") {
        }
        composable(route = HomeChildrenScreen.DeviceSetting.routeName) {
            // DeviceSetting is the hub for settings. Its six lambdas lead, in order, to second
            // settings, rename, policy, sharing, recording and other settings.
            DeviceSetting(back, viewModel,
                { navigateRoute(HomeChildrenScreen.DeviceSecondSetting.routeName) },
                { navigateRoute(HomeChildrenScreen.SetDeviceName.routeName) },
                { navigateRoute(HomeChildrenScreen.PolicySetting.routeName) },
                { navigateRoute(HomeChildrenScreen.ShareDevice.routeName) },
                { navigateRoute(HomeChildrenScreen.RecordSetting.routeName) },
                { navigateRoute(HomeChildrenScreen.OtherSetting.routeName) })
        }
        composable(route = HomeChildrenScreen.DeviceSecondSetting.routeName) {
            // The first lambda opens PoliceDuring and the second opens PoliceSetLightIRMode.
            DeviceSecondSetting(back, viewModel, {
                navigateRoute(HomeChildrenScreen.PoliceDuring.routeName)
            }, {
                navigateRoute(HomeChildrenScreen.PoliceSetLightIRMode.routeName)
            })
        }
        // ScanResult reads scan_result from the entry it is given. It sends the same data on to
        // either WifiBox or ApWifiBox, depending on which lambda it calls.
        composable(route = "${HomeChildrenScreen.ScanResult.routeName}?scan_result={scan_result}") {
            ScanResult(back, { data ->
                navigateRoute("${HomeChildrenScreen.WifiBox.routeName}?scan_result=${data}")
            }, { data ->
                navigateRoute("${HomeChildrenScreen.ApWifiBox.routeName}?scan_result=${data}")
            }, it)
        }
        composable(route = HomeChildrenScreen.QrcodeSet.routeName) {
            // The lambdas lead, in order, to Home, SetDeviceInit, AddingDevice with the given
            // type, and ListenHelp.
            QrcodeSet(
                back, deviceViewModel = viewModel,
                {
                    navigateRoute(HomeChildrenScreen.Home.routeName)
                }, {
                    navigateRoute(HomeChildrenScreen.SetDeviceInit.routeName)
                }, {
                    navigateRoute("${HomeChildrenScreen.AddingDevice.routeName}?type=$it")
                }, {
                    navigateRoute(HomeChildrenScreen.ListenHelp.routeName)
                }
            )
        }
        composable(route = HomeChildrenScreen.ApWifiBox.routeName) {
            ApWifiBox(
                back,
                viewModel,
                {
                    // The id that ApWifiBox reports becomes the device_id query parameter, which
                    // ApWatch reads from its entry.
                    navigateRoute("${HomeChildrenScreen.ApWatch.routeName}?device_id=$it")
                }
            )
        }
        composable(route = "${HomeChildrenScreen.ApWatch.routeName}?device_id={device_id}") {
            // The continue action sends scan_result as the fixed text AP_WATCH, not a scanned
            // value, to WifiBox.
            ApWatch(back, it, viewModel, {
                navigateRoute(
                    "${HomeChildrenScreen.WifiBox.routeName}?scan_result=AP_WATCH"
                )
            })
        }
        composable(route = HomeChildrenScreen.GoApWatch.routeName) {
            GoApWatch(back, {
                // Whatever GoApWatch returns is passed to ScanResult in the same form that
                // AddDevice's scan callback uses.
                navigateRoute("${HomeChildrenScreen.ScanResult.routeName}?scan_result=${it}")
            })
        }
        composable(route = "${HomeChildrenScreen.AddingDevice.routeName}?type={type}") {
            // AddingDevice gets its entry so it can read the type parameter. Its two lambdas go
            // back to AddDevice or forward to SetDeviceInit.
            AddingDevice(
                back,
                {
                    navigateRoute(HomeChildrenScreen.AddDevice.routeName)
                },
                it,
                {
                    navigateRoute(HomeChildrenScreen.SetDeviceInit.routeName)
                },
                viewModel
            )
        }
        composable(route = "${HomeChildrenScreen.TimeZone.routeName}?type={type}") {
            // The lambda ignores the TimezoneModel it receives and only calls back(). The type
            // parameter is SetDeviceInit when opened from there, and absent when opened from
            // DateSetting.
            TimezoneSelectionScreen(
                navBackStackEntry = it,
                { obj: TimezoneModel? ->
                    back()
                }, viewModel
            )
        }
        // SetDeviceInit reads timezone from its entry. The routes at QrcodeSet and AddingDevice
        // open it without that query.
        composable(route = "${HomeChildrenScreen.SetDeviceInit.routeName}?timezone={timezone}") {
            SetDeviceInit(back, viewModel, it, {
                // The TimeZone screen is opened with type=SetDeviceInit. When it finishes, the
                // flow returns here through back().
                navigateRoute("${HomeChildrenScreen.TimeZone.routeName}?type=SetDeviceInit")
            }, {
                navigateRoute(
                    HomeChildrenScreen.Home.routeName
                )
            })
        }
        composable(route = HomeChildrenScreen.SetDeviceName.routeName) {
            SetDeviceName(back, viewModel)
        }
        composable(route = HomeChildrenScreen.UseHelp.routeName) {
            UseHelp(back)
        }
        composable(route = HomeChildrenScreen.WifiHelp.routeName) {
            WifiHelp(back)
        }
        composable(route = HomeChildrenScreen.ListenHelp.routeName) {
            // Besides going back, ListenHelp can restart the flow at AddDevice.
            ListenHelp(back, {navigateRoute(HomeChildrenScreen.AddDevice.routeName)})
        }
        composable(route = HomeChildrenScreen.PoliceDuring.routeName) {
            PoliceDuring(back, viewModel)
        }
        composable(route = HomeChildrenScreen.PolicySetting.routeName) {
            PolicySetting(back, viewModel)
        }
        composable(route = HomeChildrenScreen.ShareDevice.routeName) {
            // ShareDevice opens the share settings. From there ShareDeviceSetting can show a QR
            // code or open the invite screen.
            ShareDevice(back, viewModel, {navigateRoute(HomeChildrenScreen.ShareDeviceSetting.routeName)})
        }
        composable(route = HomeChildrenScreen.ShareDeviceSetting.routeName) {
            ShareDeviceSetting(
                back,
                viewModel,
                {navigateRoute(HomeChildrenScreen.ShareQrcodeShow.routeName)},
                {navigateRoute(HomeChildrenScreen.ShareInvite.routeName)},
            )
        }
        composable(route = HomeChildrenScreen.ShareQrcodeShow.routeName) {
            ShareQrcodeShow(back, viewModel)
        }
        composable(route = HomeChildrenScreen.PoliceSetLightIRMode.routeName) {
            PoliceSetLightIRMode(back, viewModel)
        }
        composable(route = HomeChildrenScreen.RecordSetting.routeName) {
            RecordSetting(back, viewModel)
        }
        composable(route = HomeChildrenScreen.OtherSetting.routeName) {
            // The first two lambdas open Transfer and DateSetting.
            OtherSetting(back, viewModel,
                {navigateRoute(HomeChildrenScreen.Transfer.routeName)},
                {navigateRoute(HomeChildrenScreen.DateSetting.routeName)},
                {

                }
                )
        }
        composable(route = HomeChildrenScreen.Transfer.routeName) {
            Transfer(back, viewModel)
        }
        composable(route = "${HomeChildrenScreen.DateSetting.routeName}?timezone={timezone}") {
            // DateSetting reads timezone from its entry, and its last lambda opens TimeZone
            // without a type parameter.
            DateSetting({ back() }, it, viewModel, {
                navigateRoute(HomeChildrenScreen.TimeZone.routeName)
            })
        }
        composable(route = HomeChildrenScreen.Mall.routeName) {
            // Mall is the only screen here that receives the activity.
            Mall(back, viewModel, activity = activity)
        }
        composable(route = HomeChildrenScreen.ShareInvite.routeName) {
            // After inviting, GoShareInvite reaches ShareDevice through navigateRoute, not through
            // back.
            GoShareInvite(back, viewModel, {navigateRoute(HomeChildrenScreen.ShareDevice.routeName)})
        }
    }
}

/**
 * Draws the strings as a two-column grid of lightbulb icons with labels, and reports each tap as
 * the item's position and its text. An empty list gives an empty grid.
 */
@Composable
fun ScreenCloudListWeight(
    modifier: Modifier = Modifier,
    items: List<String>,
    onClick: (Int, String) -> Unit
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier,
        horizontalArrangement = Arrangement.Center
    ) {
        // The index is passed as well as the text, so the callback can tell apart entries whose
        // text is the same.
        itemsIndexed(items) { index, item ->
            IconTextPair(
                icon = Icons.Rounded.Lightbulb,
                text = item,
                onClick = { onClick(index, item) })
        }
    }
}

/**
 * Draws a small icon above a label, centred inside a full-width area that can be tapped. By
 * default the tap does nothing.
 */
@Composable
fun IconTextPair(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    text: String,
    onClick: () -> Unit = {}
) {
    // clickable is on the full-width Box, so the whole cell responds to taps and not just the icon
    // and text.
    Box(
        modifier.fillMaxWidth().clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier.padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The label text is also used as the icon's content description, so accessibility
            // services read the same words that are shown. The icon is 18 dp and the label 10 sp.
            Icon(
                icon,
                contentDescription = text,
                modifier = Modifier.size(18.dp)
            )
            Text(text = text, fontSize = 10.sp)
        }
    }
}

/**
 * Returns true with no check at all, so any caller that branches on it always takes the path for
 * devices existing.
 */
fun checkIfDevicesExist(): Boolean {
    return true
}
