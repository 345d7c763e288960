/*
 * Drives device network setup by AP direct connection, starting from a single Compose screen with
 * one button. The button picks or creates a device group, confirms the group id in a dialog, then
 * asks NetConfigSource to start AP direct setup. If that setup reports an error, the user is sent
 * to the system Wi-Fi settings and the goWifiSetting flag is raised. When the activity resumes
 * with that flag set, it retries with a group id the user types in and lists the returned Wi-Fi
 * networks. Both sources share the activity's showLoading and hideLoading as progress callbacks.
 */
package com.belvador.oksee.device

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.belvador.oksee.MainActivity
import com.belvador.oksee.group.GroupSource
import com.belvador.oksee.net.NetConfigSource
import com.belvador.oksee.ui.theme.OkseeTheme
import com.belvador.oksee.util.toast
import unnamed.hideLoading
import unnamed.inputPop
import unnamed.listPop
import unnamed.showLoading
import unnamed.tipPop

class ResultActivity : MainActivity() {

    companion object {
        const val EXTRA_SCAN_RESULT = "scan_result"
    }

    /**
     * Created on first use, so the loading callbacks bind to this activity only once something
     * calls into it.
     */
    val netSource by lazy { NetConfigSource(
        this::showLoading, this::hideLoading
    ) }

    /**
     * Set just before opening the system Wi-Fi settings. onResume reads it and clears it, so the
     * retry flow runs only once per trip to settings.
     */
    private var goWifiSetting = false

    private val groupSource by lazy { GroupSource(
        this::showLoading, this::hideLoading
    ) }

    /**
     * The dialog title depends on newGroup, so the user sees whether the id came from an existing
     * group or a newly created one.
     */
    private fun tipGroupIdPop(groupId: String, tips: String, newGroup: Boolean, onConfirm: () -> Unit) {
        tipPop("${if(newGroup) "新建组" else "选择组"}", "组id = $groupId，$tips", onConfirm)
    }

    /**
     * Offers only groups owned by the current user that have no devices yet. With three groups
     * where two are owned and one of those has devices, one entry is listed. If none qualify,
     * ifEmpty turns the list into null and a new group is created instead of showing an empty
     * picker.
     */
    private fun groupSelect(action: (groupId: String, newGroup: Boolean) -> Unit) {
        val uid = ZJViewerSdk.getInstance().userInstance.userId
        var list = groupSource.getGroupList().filter {
            it.ownerId == uid && it.deviceList.isNullOrEmpty()
        }.ifEmpty { null }
        val items = list?.map {
            // A group with an empty name is labelled with a placeholder, and each label shows the
            // name followed by the group id.
            it.groupName.ifEmpty { "未命名" } + "：" + it.groupId
        }

        if (list != null) {
            // Labels are mapped from list in the same order, so the chosen index i picks the
            // matching group.
            listPop("组列表", items!!.toTypedArray()) { i, _ ->
                action(list[i].groupId, false)
            }
        } else {
            // The group is created with an empty name, and its returned id is passed on with
            // newGroup set to true.
            groupSource.createGroup("") { groupId, _ ->
                action(groupId, true)
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val scanResult = intent.getStringExtra(EXTRA_SCAN_RESULT)

        setContent {
            val nav = rememberNavController()
            var isCheck by remember { mutableStateOf(false) }
            val context = LocalContext.current

            OkseeTheme {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    Scaffold { padding ->
                        NavHost(navController = nav, startDestination = "result", Modifier.padding(padding)) {

                            composable("result") {
                                Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.fillMaxSize()) {
                                    Button(onClick = {
                                        groupSelect { groupId, newGroup ->
                                            tipGroupIdPop(groupId, "使用AP直连配网", newGroup) {
                                                // The timeout is 600000 ms, which is ten minutes.
                                                // The status callback handles the result, and the
                                                // trailing empty lambda ignores the second callback
                                                // on this path.
                                                netSource.startAPDirect(context, groupId, 600000L, { status ->
                                                    val text = if (status == "error") {
                                                        "获取Wi-Fi列表失败"
                                                    } else {
                                                        "AP直连成功"
                                                    }
                                                    tipPop("获取Wi-Fi列表", "$text，请点击确定获取Wi-Fi列表") {
                                                        // Only the error case sends the user to Wi-Fi
                                                        // settings. On success, confirming just closes the
                                                        // dialog.
                                                        if (status == "error") {
                                                            // Raised before startActivity, so the flag is
                                                            // already set when this activity resumes.
                                                            goWifiSetting = true
                                                            context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                                                        }
                                                    }
                                                }) { }
                                            }
                                        }
                                    }) {
                                        Text("AP直连配网")
                                    }
                                }
                            }

                            composable("weight/wifiBox") {
                                // The back callback pops this route off the nav stack, and every
                                // other callback passed here is a no-op.
                                WifiBox(
                                    { nav.popBackStack() }, remember { androidx.compose.runtime.mutableStateListOf() }, viewModel,
                                    {}, null, {}, {}, {}, {}
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (goWifiSetting) {
            // The safe cast yields null if the Wi-Fi service is unavailable, and that case falls
            // through to the toast branch.
            val manager =applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            if (manager != null && manager.isWifiEnabled) {
                tipPop("开始直连AP", "确认已连接设备Wi-Fi") {
                    // On this retry path the group id is typed in by the user rather than picked
                    // through groupSelect.
                    inputPop("设置要加入的组", "请输入组id") { groupId ->
                        netSource.startAPDirect(this, groupId, 600000L, { status ->
                            val text = if (status == "error") {
                                "获取Wi-Fi列表失败"
                            } else {
                                "AP直连成功"
                            }
                            tipPop("获取Wi-Fi列表", "$text，请点击确定获取Wi-Fi列表") {
                            }
                        }) { wifiList ->
                            listPop("选择Wi-Fi", wifiList.orEmpty().map { it.wifiSSID }.toTypedArray()) { i, _ ->
                                inputPop("连接Wi-Fi", "请输入Wi-Fi密码") { password ->
                                }
                            }
                        }
                    }
                }
            } else {
                // Shown both when Wi-Fi is off and when the manager could not be obtained.
                toast("未链接Wi-Fi")
            }
            // Cleared on both branches, so a later resume without a new trip to settings does not
            // prompt again.
            goWifiSetting = false
        }
    }
}
