/*
 * Tests adding a camera through the app's own routes while the Choreographer is paused, so frames
 * run only as step advances the looper clock. signIn resets StandInCloud, stores the agreement
 * flag, logs in through the SDK, grants permissions, and turns on Wi-Fi, Bluetooth and GPS with
 * two scanned networks. open then starts MainActivity, optionally while connected to a hotspot.
 * Tests act through tap, go and type, which find Compose nodes by text or route. They check the
 * route, toasts, texts and StandInCloud afterwards, and close destroys the activity and resumes
 * the Choreographer.
 */
package com.belvador.oksee.adddevice

import android.Manifest.permission.*
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.net.wifi.WifiSsid
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvador.oksee.MainActivity
import com.belvador.oksee.common.WifiMonitorService
import com.belvador.oksee.testing.Screens
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.api.impl.StandInCloud
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.constant.DeviceStatusEnum
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowWifiInfo

/** Adding a camera, from the signed-in main screen through the app's own routes. */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddDeviceTest {
    /**
     * Getters, so each use reads the current application and its system service.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val wifi get() = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private lateinit var main: MainActivity
    /**
     * Kept so close can tear the activity down. It stays null when a test never calls open.
     */
    private var controller: ActivityController<MainActivity>? = null
    /**
     * An empty string when no destination is current, so startsWith checks simply fail.
     */
    private val route get() = main.navController.currentDestination?.route ?: ""
    private val texts get() = Screens.allTexts()

    @Before
    fun signIn() {
        StandInCloud.reset()
        ShadowChoreographer.setPaused(true) // the add-device radar turns for ever: frames run only as the clock moves
        // commit writes the flag synchronously, so it is stored before any activity starts.
        app.getSharedPreferences("app_data", 0).edit().putBoolean("is_agree_agreement", true).commit()
        // The callbacks ignore the result. step(200) gives the login reply time to arrive before
        // the screen starts.
        ZJViewerSdk.getInstance().userInstance.loginByEmail("demo@oksee.test", "Demo1234", object : IResultCallback {
            override fun onSuccess() {}
            override fun onError(errorCode: Int) {}
        })
        step(200)
        // Grants location, Bluetooth, nearby Wi-Fi, camera and Wi-Fi state permissions before any
        // screen asks for them.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, BLUETOOTH_CONNECT, BLUETOOTH_SCAN, NEARBY_WIFI_DEVICES, CAMERA, ACCESS_WIFI_STATE)
        @Suppress("DEPRECATION") wifi.isWifiEnabled = true
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Two networks, one at 2412 MHz in the 2.4 GHz band and one at 5180 MHz in the 5 GHz band.
        // The Wi-Fi step picks the first.
        shadowOf(wifi).setScanResults(listOf("HomeNet" to 2412, "HomeNet_5G" to 5180).map { (n, f) ->
            ScanResult().apply { setWifiSsid(WifiSsid.fromBytes(n.toByteArray())); frequency = f }
        })
    }

    private fun open(onHotspot: String? = null) {
        // Sets the connected SSID before the activity starts, so the home screen sees the hotspot
        // at launch.
        onHotspot?.let { shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().apply { shadowOf(this).setSSID(it) }) }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller!!.get()
        step(500)
    }

    /** Ends the screen and lets its last frame run, so no frame stays due for the next test. */
    @After
    fun close() {
        // The safe calls skip teardown when open never ran, and the frame step still follows.
        controller?.pause()?.stop()?.destroy()
        step(100)
        // Unpaused again, so later tests start with a running Choreographer.
        ShadowChoreographer.setPaused(false)
    }

    private fun tap(text: String) = Screens.click(text).also { step(100) }

    /** Runs the main looper frame by frame for [ms] of its clock, laying out each frame. */
    private fun step(ms: Long) = repeat((ms / 16).toInt().coerceAtLeast(1)) {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        // Every Compose root in every window is measured after each frame, dialogs included.
        Screens.windows().flatMap(::composeViews).forEach { it.measureAndLayoutForTest() } // nothing draws here, which would lay out
    }

    /** Waits, in real time too (Compose effects delay on the wall clock), until [ok] holds. */
    private fun until(maxMs: Long = 5000, ok: () -> Boolean) {
        val end = System.currentTimeMillis() + maxMs
        // Each round sleeps 20 ms of wall clock and steps 32 ms of looper clock, so 5000 ms allows
        // at most about 250 rounds. It returns without failing when time runs out, so callers
        // assert afterwards.
        while (!ok() && System.currentTimeMillis() < end) { Thread.sleep(20); step(32) }
    }

    /**
     * Navigates by route directly, skipping the screens that lead there, then runs 300 ms of
     * frames.
     */
    private fun go(to: String) = main.navController.navigate(to).also { step(300) }

    /**
     * Depth-first search for Compose roots. A ViewRootForTest is not searched any further.
     */
    private fun composeViews(v: View): List<ViewRootForTest> = when (v) {
        is ViewRootForTest -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { composeViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Unmerged trees keep each child's text on its own node, so the field search can match
     * placeholders.
     */
    private fun composeRoots(v: View) = composeViews(v).map { it.semanticsOwner.unmergedRootSemanticsNode }

    /** Types [value] into the text field labelled or showing [label]. */
    private fun type(label: String, value: String) {
        // A node shows the label if it or any descendant has it as text or as its current editable
        // text. Both placeholders and typed values therefore match.
        fun shows(n: SemanticsNode): Boolean = n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true ||
            n.config.getOrNull(SemanticsProperties.EditableText)?.text == label || n.children.any(::shows)
        // Takes the first node, depth first, that accepts SetText and shows the label.
        // firstNotNullOf throws when no window has such a node.
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsActions.SetText) != null && shows(n)) n else n.children.firstNotNullOfOrNull(::find)
        val field = Screens.windows().flatMap(::composeRoots).firstNotNullOf(::find)
        // SetText replaces the field's whole text at once, without key events.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        step(100)
    }

    /** The Wi-Fi step: pick HomeNet from the scanned networks, type the password, go on. */
    private fun wifiStep(pwd: String = "secret88") {
        tap("更换网络")
        // Announces that scan results are ready, so the network list reads the two networks set in
        // signIn.
        app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        step(300)
        tap("HomeNet")
        step(300)
        type("请输入WiFi密码", pwd)
        tap("下一步")
        step(300)
    }

    private fun searchAndPick(name: String = "CAM-040D") {
        go("weight/addDevice")
        step(1000)
        // Both waiting cameras appear after a second of searching.
        assertTrue(texts.containsAll(listOf("已搜寻到设备", "蓝牙摄像机:CAM-040D", "蓝牙摄像机:CAM-050E")))
        tap("蓝牙摄像机:$name")
    }

    @Test
    fun bluetoothSearchListsWaitingCamerasAndPickingOneGoesToWifi() {
        open()
        searchAndPick()
        assertTrue(route.startsWith("weight/wifiBox"))
        // The picked camera's Bluetooth address is kept in the view model for the later steps.
        assertEquals("AA:BB:CC:00:04:0D", main.viewModel.uiState.value.bleModel.macAddress)
        main.navController.popBackStack(); step(300)
        assertTrue(texts.containsAll(listOf("扫一扫添加", "AP热点添加", "二维码添加", "局域网添加")))
        tap("局域网添加")
        assertTrue(texts.contains("局域网未搜寻到设备"))
    }

    @Test
    fun searchWithNoWaitingCameraTellsToAddByHand() {
        // With both cameras offline the search finds nothing. 10600 ms lets it run out and show
        // the message to add by hand.
        listOf("cam0004d", "cam0005e").forEach { StandInCloud.setDeviceStatus(it, DeviceStatusEnum.OFFLINE) }
        open()
        go("weight/addDevice")
        step(10600)
        assertTrue(texts.contains("未搜寻到设备，请尝试进行手动添加"))
    }

    @Test
    fun qrCodeCarriesTheWifiAndTheAddedCameraGoesToSetup() {
        open()
        go("weight/addDevice")
        tap("二维码添加")
        tap("确认设备提示灯慢闪或听到设备提示音")
        tap("二维码配网")
        wifiStep("pw-123")
        assertEquals("weight/QrcodeSet", route)
        step(300)
        val bmp = main.viewModel.uiState.value.qrcodeImg
        // Copies the bitmap's ARGB pixels into the array that RGBLuminanceSource reads.
        val px = IntArray(bmp.width * bmp.height).also { bmp.getPixels(it, 0, bmp.width, 0, 0, bmp.width, bmp.height) }
        // PURE_BARCODE tells the reader the image holds only the code, so no search for it is
        // needed.
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, px))),
            mapOf(DecodeHintType.PURE_BARCODE to true)).text
        // The payload must start with the SSID, the typed password and the signed-in user's id in
        // that order. startsWith allows more fields after them.
        assertTrue(text, text.startsWith("S=HomeNet&P=pw-123&U=u10001"))
        // The app moves on by itself once the camera has been added. until waits in real time for
        // that.
        until { route.startsWith("weight/SetDeviceInit") }
        assertTrue(route, route.startsWith("weight/SetDeviceInit"))
        assertEquals("cam0004d", main.viewModel.uiState.value.deviceId)
    }

    @Test
    fun wifiStepRefusesEmptyNameOrPassword() {
        open()
        // Opened with no network chosen, so '下一步' must leave the screen on the Wi-Fi chooser.
        go("weight/wifiBox")
        tap("下一步")
        assertTrue(texts.contains("选择Wi-Fi"))
        app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)); step(300)
        tap("HomeNet"); step(300)
        tap("下一步")
        // A missing password is refused with a toast, and the route stays put.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast())
        assertTrue(route.startsWith("weight/wifiBox"))
    }

    @Test
    fun connectingCountsDown120sThenFails() {
        open()
        // With AP_WATCH as scan_result, finishing the Wi-Fi step leads to the connecting page.
        go("weight/wifiBox?scan_result=AP_WATCH")
        wifiStep()
        assertEquals("weight/AddingDevice?type={type}", route)
        assertTrue(texts.containsAll(listOf("设备连接中", "120s")))
        // The countdown runs on the wall clock, so the test waits in real time until it reads 115s
        // and checks that no failure has shown yet.
        until { texts.contains("115s") }
        assertFalse(texts.contains("设备连接失败"))
        // Allows up to 125 s of real time for the 120 s countdown to end in failure at 0s.
        until(125_000) { texts.contains("设备连接失败") }
        assertTrue(texts.contains("0s"))
        tap("确定")
        // Confirming the failure returns to the add-device start.
        assertEquals("weight/addDevice", route)
    }

    @Test
    fun hotspotGuideWatchesWifiAndOpensDirectWatch() {
        open()
        go("weight/ApWifiBox?scan_result=AP_TYPE")
        assertTrue(texts.contains("开关直连"))
        // The hotspot guide starts WifiMonitorService. Robolectric only records started services,
        // so the test builds the service itself from that intent.
        val started = shadowOf(app).nextStartedService
        assertEquals(WifiMonitorService::class.java.name, started.component?.className)
        val service = Robolectric.buildService(WifiMonitorService::class.java, started).create().get()
        // Connecting to a camera hotspot's SSID and sending the connectivity broadcast lead the
        // app to the direct-watch route, with the camera's id as its argument.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().apply { shadowOf(this).setSSID("Care-AP0004D") })
        @Suppress("DEPRECATION") service.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        step(1000)
        assertEquals("weight/ApWatch?device_id={device_id}", route)
        assertEquals("cam0004d", main.navController.currentBackStackEntry?.arguments?.getString("device_id"))
        assertTrue(texts.contains("当前连接热点：Care-AP0004D"))
        tap("新设备")
        assertEquals("cam0004d", shadowOf(main).nextStartedActivity.getStringExtra("deviceId"))
        tap("设置WIFI")
        wifiStep()
        until { route.startsWith("weight/SetDeviceInit") }
        // Finishing setup over Wi-Fi puts the camera in a group owned by the signed-in user.
        assertEquals("u10001", StandInCloud.groupOfDevice("cam0004d")?.ownerId)
    }

    @Test
    fun hotspotIsDetectedOnHomeAndDirectWatchFindsTheCamera() {
        // The phone is already on a camera hotspot when the app starts.
        open(onHotspot = "Care-AP0005E")
        until { texts.contains("当前连接的是热点WiFi") }
        assertTrue(texts.contains("当前连接的是热点WiFi"))
        go("weight/ApWatch")
        step(1000)
        tap("新设备")
        assertEquals("cam0004d", shadowOf(main).nextStartedActivity.getStringExtra("deviceId"))
    }

    @Test
    fun bluetoothCameraNamedWithTimeZoneShowsOnHome() {
        open()
        searchAndPick()
        wifiStep()
        assertTrue(texts.contains("设备连接中"))
        step(2000)
        until { route.startsWith("weight/SetDeviceInit") }
        assertTrue(route, route.startsWith("weight/SetDeviceInit"))
        // '看家' picks the name checked below, and 'return' leads on to the time-zone search.
        tap("看家")
        tap("return")
        type("搜索", "东京")
        assertEquals(listOf("东京 (日本)"), texts.filter { it.contains("(") })
        tap("东京 (日本)")
        tap("保存并添加")
        step(1000)
        val cam = StandInCloud.devices.getValue("cam0004d")
        // Tokyo is stored as an offset of 32400 s (UTC+9) together with its IANA zone id.
        assertEquals(Triple("看家摄像机", 32400, "Asia/Tokyo"), Triple(cam.name, cam.timeZone, cam.dstArea))
        assertTrue(route.startsWith("weight/home"))
        until { texts.contains("看家摄像机") }
        assertTrue(texts.contains("看家摄像机"))
    }

    @Test
    fun setupRefusesMissingTimeZoneAndBadNames() {
        open()
        go("weight/SetDeviceInit")
        tap("保存并添加")
        assertEquals("请选择时区", ShadowToast.getTextOfLatestToast())
        // A time zone is picked first, so the save reaches the name checks.
        tap("return"); tap("北京 (中国)")
        // Each bad name gets its own toast: a blank name, one with an emoji, and 21 characters,
        // one over the limit of 20.
        for ((name, message) in listOf(" " to "设备名称不能为空", "客厅😀" to "名称中不能含有特殊字符或表情符号", "a".repeat(21) to "设备名称不能超过20个字符")) {
            type("设备名称", name)
            tap("保存并添加")
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun helpPages() {
        open()
        go("weight/addDevice")
        tap("视频教程")
        assertTrue(texts.containsAll(listOf("使用帮助", "4.未搜索到设备时，可使用“扫一扫添加”、“二维码添加”或“AP热点添加”手动添加。")))
        go("weight/wifiBox")
        tap("配网指导和路由设置帮助")
        assertTrue(texts.any { it.startsWith("1.非双频设备只支持2.4GHz Wi-Fi") })
        // The help page's '继续添加' returns to the add-device start.
        go("weight/ListenHelp")
        tap("继续添加")
        assertEquals("weight/addDevice", route)
    }
}

