/*
 * The cloud-storage mall screen and its payment flow. Mall loads the mall data once and reads
 * devices, package classes and payment providers from the view model's uiState. It keeps the
 * chosen device in a Ref that the device sheet can write, and keeps the chosen package and both
 * sheets' visibility in Compose state. Confirming the order sheet calls payOrder, which asks the
 * view model to create the order, then starts WeChat or Alipay with one shared callback. Every
 * outcome is drawn through a lambda that launches on Mall's coroutine scope.
 */
package com.belvador.oksee

import android.app.Activity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvador.oksee.common.RadioOption
import com.belvador.oksee.common.TitleBar
import com.belvador.oksee.common.WeRadioGroup
import com.belvador.oksee.common.WechatOrderInfo
import com.belvador.oksee.common.WechatPayUtil
import com.belvador.oksee.data.CommodityItem
import com.belvador.oksee.data.DeviceInfo
import com.belvador.oksee.device.DeviceViewModel
import com.google.gson.JsonParser
import kotlinx.coroutines.launch
import unnamed.AlipayPaymentCallback
import unnamed.AlipayUtil
import unnamed.PaymentResult
import kotlin.jvm.internal.Ref

/** The mall's accent colour: the buy button and the chosen package. */
val AppOrange = Color(0xFFFF8A00)

/**
 * The cloud-storage mall: the account's devices (from getDeviceListv2) with a device switch, the
 * package classes of promotegoods as tabs, the packages of the chosen tab, and the buy button. The
 * order sheet creates the order (suborder) for the chosen device and pays it by WeChat or Alipay;
 * the result screen shows success only when paidorder reports the order paid.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Mall(back: () -> Unit, viewModel: DeviceViewModel, activity: Activity) {
    val uiState by viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    // Runs once per entry into composition. The results arrive through uiState, whose collection
    // recomposes this screen.
    LaunchedEffect(Unit) { fetchMallData(viewModel) }

    val devices = uiState.deviceResponseData?.BODY.orEmpty()
    // The Ref itself is remembered, but its element is reassigned on every recomposition. The
    // device sheet therefore always reads the current list.
    val deviceItems = remember { Ref.ObjectRef<List<DeviceInfo>>() }.apply { element = devices }
    // A Ref is not Compose state: writing it starts no recomposition by itself, and the screen
    // reads the new value on its next recomposition.
    val firstDevice = remember { Ref.ObjectRef<DeviceInfo?>() }
    // A device is picked again when none is chosen yet or the chosen DID has left the list: the
    // view model's deviceId first, else the first device. Example: with devices A and B, deviceId
    // B and nothing chosen, B is picked; if B later disappears, A is picked. With an empty list
    // the choice becomes null.
    if (devices.none { it.DID == firstDevice.element?.DID }) {
        firstDevice.element = devices.firstOrNull { it.DID == uiState.deviceId } ?: devices.firstOrNull()
    }
    val device = firstDevice.element
    // The order is made for the view model's device, so it follows the device chosen here.
    LaunchedEffect(device?.DID) { device?.let { if (it.DID != uiState.deviceId) viewModel.updateDeviceId(it.DID) } }

    // Missing mall data gives no classes, which hides both the tab row and the package list.
    val classify = uiState.mockResponseData?.data?.classify.orEmpty()
    val tabList = classify.map { TabItem(it.name) }
    // tabIndex drives the highlighted tab and selectedTabIndex the packages shown. TabRowContent
    // receives both.
    val tabIndex = remember { mutableIntStateOf(0) }
    val selectedTabIndex = remember { mutableIntStateOf(0) }
    // Keyed on the shown tab, so switching tabs drops the chosen package and its border highlight.
    val selectedCommodity = remember(selectedTabIndex.intValue) { mutableStateOf<CommodityItem?>(null) }
    val showDeviceSheet = remember { mutableStateOf(false) }
    val orderShowBottomSheet = remember { mutableStateOf(false) }

    TitleBar(title = "云存储", back = back) {
        Column(Modifier.verticalScroll(rememberScrollState())) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                // An empty device name shows a fallback label instead of a blank.
                Text(if (device == null) "暂无设备" else "当前设备：" + device.DeviceName.ifEmpty { "新设备" }, Modifier.weight(1f))
                if (device != null) TextButton(onClick = { showDeviceSheet.value = true }) { Text("切换设备") }
            }
            if (tabList.isNotEmpty()) {
                TabRow(selectedTabIndex = tabIndex.intValue) { TabRowContent(tabList, tabIndex, selectedTabIndex) }
            }
            // getOrNull keeps an index past the end from throwing. For example, index 2 with only
            // two classes shows no packages.
            classify.getOrNull(selectedTabIndex.intValue)?.commodityItem?.forEach { item ->
                val chosen = selectedCommodity.value == item
                Card(
                    Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 12.dp).clickable { selectedCommodity.value = item },
                    border = BorderStroke(2.dp, if (chosen) AppOrange else Color.LightGray)
                ) {
                    Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                        Column(Modifier.weight(1f)) {
                            Text(item.name, fontSize = 16.sp)
                            item.infolist.forEach { Text(it.subtitle, fontSize = 12.sp, color = Color.Gray) }
                        }
                        // The price is appended to the currency symbol exactly as given, with no
                        // number formatting.
                        Text(item.currency_symbol + item.price, color = AppOrange, fontSize = 18.sp)
                    }
                }
            }
            // Receives the device list, the chosen tab and package, and the flag that opens the
            // order sheet below.
            PurchaseSectionContent(devices, tabList.getOrNull(selectedTabIndex.intValue), selectedCommodity, orderShowBottomSheet) {
                Text("立即购买")
            }
        }
    }

    // Also needs a device, because the sheet changes the chosen one through the Ref.
    if (showDeviceSheet.value && device != null) {
        ModalBottomSheet(onDismissRequest = { showDeviceSheet.value = false }) {
            MallBottomSheetContent(deviceItems, firstDevice, showDeviceSheet)
        }
    }
    val commodity = selectedCommodity.value
    // All three conditions must hold. A tab switch that clears the package, or the loss of the
    // device, removes the sheet without its dismiss callback.
    if (orderShowBottomSheet.value && commodity != null && device != null) {
        val payList = uiState.mockResponseData?.pay.orEmpty()
        // Starts on the provider flagged selected, else the first one, else an empty name. The
        // value is remembered while the sheet is shown, so later payList updates do not reset the
        // user's choice.
        val payName = remember { mutableStateOf(payList.firstOrNull { it.selected }?.name ?: payList.firstOrNull()?.name.orEmpty()) }
        ModalBottomSheet(onDismissRequest = { orderShowBottomSheet.value = false }) {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Text("确认订单", fontSize = 20.sp)
                Text("设备：" + device.DeviceName.ifEmpty { "新设备" }, Modifier.padding(top = 12.dp))
                Text("套餐：" + commodity.name)
                Text("金额：" + commodity.currency_symbol + commodity.price, color = AppOrange)
                WeRadioGroup(options = payList.map { RadioOption(it.name, it.name) }, value = payName.value, onChange = { payName.value = it })
                // The sheet is closed before paying starts. Each result screen is launched on
                // Mall's scope through the lambda passed as show.
                Button(onClick = {
                    orderShowBottomSheet.value = false
                    payOrder(viewModel, activity, commodity, payName.value) { scope.launch { it() } }
                }, Modifier.fillMaxWidth()) { Text("确认支付") }
            }
        }
    }
}

/**
 * Creates the order and pays it through the chosen provider; each outcome shows its result screen
 * through [show], which runs it on the screen's scope.
 */
private fun payOrder(
    viewModel: DeviceViewModel,
    activity: Activity,
    commodity: CommodityItem,
    payName: String,
    show: (suspend () -> Unit) -> Unit
) {
    // One object implements both SDKs' callback interfaces, so WeChat and Alipay outcomes run the
    // same code.
    val callback = object : WechatPayUtil.WechatPaymentCallback, AlipayPaymentCallback {
        // Returns once show has launched the check. The paid-state query for the package's poid
        // runs inside that coroutine and awaits its answer.
        override fun onPaymentSuccess() = show {
            // Only the web API's word that the order is paid counts as success.
            val answer = viewModel.getPaidCallback(commodity.poid).await()
            // Only a JSON object whose code reads as "0" counts as paid. Example: {"code":"0"} or
            // {"code":0} gives true; {"code":1}, a missing code, or text that is not JSON gives
            // false, since runCatching turns the exception into false.
            val paid = runCatching { JsonParser.parseString(answer).asJsonObject.get("code")?.asString == "0" }.getOrDefault(false)
            if (paid) showPaymentSuccess(activity) else showPaymentFailure(activity, PaymentResult.Error("订单未支付"))
        }

        override fun onPaymentFailed(message: String) = show { showPaymentFailure(activity, PaymentResult.Error(message)) }

        override fun onPaymentCanceled() = show { showPaymentCancelled(activity) }
    }
    // Passes price, unit, provider name, package id and subscription flag. The result callback
    // chooses the provider by name: only the Alipay name takes the first branch, and every other
    // name, including an empty one, goes to WeChat.
    viewModel.subOrder(commodity.price, commodity.unit, payName, commodity.poid, commodity.subscription) { result ->
        result.onSuccess { response ->
            val order = response.data
            if (payName == "支付宝") {
                // Like WeChat's, a missing Alipay app is reported at once as a failure.
                if (AlipayUtil.isAlipayInstalled(activity)) show { AlipayUtil.pay(activity, order.packageValue, callback) }
                else callback.onPaymentFailed("未安装支付宝")
            } else {
                // The current time in whole seconds since the epoch. The same string fills two
                // fields of the order info.
                val timeStamp = (System.currentTimeMillis() / 1000).toString()
                // Unlike the Alipay branch, this is called directly from the subOrder callback
                // rather than through show.
                WechatPayUtil.pay(activity, WechatOrderInfo(WechatPayUtil.APP_ID, "", order.orderno, timeStamp, timeStamp, order.packageValue, ""), callback)
            }
        }.onFailure { show { showPaymentFailure(activity, PaymentResult.Error("下单失败：" + it.message)) } }
    }
}
