/*
 * Runs two local-network device discoveries when the activity sets its Compose content: a LAN
 * search through NetConfigSource with the argument 5000, and a reachability sweep of every
 * site-local subnet on the device. Search results appear in a list popup. Its item handler passes
 * groupSelect a callback that confirms through tipGroupIdPop and then asks GroupSource to add the
 * chosen device id to the group. Both sources receive the activity's showLoading and hideLoading
 * as their loading hooks. The sweep runs in lifecycleScope on the IO dispatcher and stops once
 * that scope is cancelled.
 */
package com.belvador.oksee.net

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.lifecycleScope
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.belvador.oksee.group.GroupSource
import com.belvador.oksee.ui.theme.OkseeTheme
import com.belvador.oksee.util.toast
import java.net.InetAddress
import java.net.NetworkInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.hideLoading
import unnamed.listPop
import unnamed.showLoading
import unnamed.tipPop

class NetActivity : ComponentActivity() {

    /**
     * Built on first access, so the activity's loading functions are bound only when the search
     * first touches it.
     */
    private val source: NetConfigSource by lazy {
        NetConfigSource(
            this::showLoading,
            this::hideLoading
        )
    }

    /**
     * Also lazy, so it is constructed only on the first addDevice call.
     */
    private val groupSource: GroupSource by lazy {
        GroupSource(
            this::showLoading,
            this::hideLoading
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            OkseeTheme {
                lifecycleScope.launch {
                    source.startLanSearch(5000) {
                        Log.d("搜索中", "$it")

                        // takeIf returns null for an empty set, so the elvis branch shows the
                        // not-found toast instead of an empty list popup.
                        it.takeIf { it.isNotEmpty() }?.let { set ->
                            this@NetActivity.listPop(
                                title = "123123",
                                data = set.toTypedArray()
                            ) { index, deviceId ->
                                groupSelect { groupId, isCreate ->
                                    tipGroupIdPop(
                                        groupId = groupId, tips = "添加设备至该组", isCreate = isCreate,
                                    ) {
                                        // Reached only from the tip popup's confirm callback, so
                                        // nothing is added unless the user confirms.
                                        groupSource.addDevice(groupId, deviceId)
                                    }
                                }
                            }
                        } ?: toast("未搜索到设备")
                    }
                }

                Text("12312312")

                val wifiManager = getSystemService(Context.WIFI_SERVICE) as WifiManager
                Log.d("设备发现", "123123")

                // The key is a constant, so this block starts once per entry into composition and
                // not again on recomposition.
                LaunchedEffect(Unit) {
                    scanLocalNetwork(wifiManager) { device ->
                        Log.d("设备发现", "找到设备: ${device.hostAddress}")
                    }
                }
            }
        }

    }

    // 逐个探测本机所在各内网网段的 .1 ~ .254 地址
    private fun scanLocalNetwork(
        wifiManager: WifiManager, onDeviceFound: (InetAddress) -> Unit
    ) {
        // Runs on IO because getByName and isReachable block the thread. Launching in
        // lifecycleScope ties the sweep's cancellation to the activity lifecycle.
        lifecycleScope.launch(Dispatchers.IO) {
            Log.d("局域网", "开始扫描")
            try {


                val interfaces = NetworkInterface.getNetworkInterfaces()
                while (interfaces.hasMoreElements()) {
                    val networkInterface = interfaces.nextElement()
                    if (networkInterface.isUp) {
                        val addresses = networkInterface.inetAddresses
                        while (addresses.hasMoreElements()) {
                            val address = addresses.nextElement()
                            if (address.isSiteLocalAddress) {
                                val subnet = address.hostAddress?.substringBeforeLast('.')
                                subnet?.let {
                                    // Probes run one after another with a 1000 ms timeout each. A
                                    // subnet where no host answers can therefore take about 254
                                    // seconds.
                                    for (i in 1 until 255) {
                                        // The blocking calls do not check for cancellation, so
                                        // this check between probes is what ends the sweep.
                                        if (!isActive) return@launch
                                        val host = "$it.$i"

                                        try {
                                            val inetAddress = InetAddress.getByName(host)
                                            if (inetAddress.isReachable(1000)) {
                                                Log.d("局域网地址", inetAddress.toString())
                                                onDeviceFound(inetAddress)
                                            }
                                        } catch (e: Exception) {
                                            // A failed host is only logged, and the loop moves on
                                            // to the next address.
                                            Log.d("局域网", e.toString())
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // A failure while listing interfaces or addresses ends the whole sweep.
                Log.d("局域网1", e.toString())
            }
        }
    }

    private fun tipGroupIdPop(
        groupId: String, tips: String, isCreate: Boolean, onConfirm: () -> Unit
    ) {
        // The title depends on isCreate, and onConfirm runs only from tipPop's confirm lambda.
        tipPop(
            title = if (isCreate == true) "新建组" else "选择组",
            content = "组id = $groupId，$tips"
        ) {
            onConfirm.invoke()
        }
    }

    /**
     * 分组选择
     */
    private fun groupSelect(action: (groupId: String, isCreate: Boolean) -> Unit) {
        val dispatcherId = ZJViewerSdk.getInstance().userInstance.userId
    }
}
