/*
 * Checks the device settings screens of MainActivity. Each test runs as the demo account with a
 * freshly started MainActivity. Screens are driven through Compose semantics: nodes() collects
 * every node of every window, more() finds the 更多 buttons, tap() and toggle() invoke click actions
 * directly, and frames() lets the NavHost transition finish. Saved values are checked against
 * StandInCloud's device record and by restarting the activity with start() and reading the view
 * model state or texts again, so a value shown only from memory does not pass.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package com.belvador.oksee.settings

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvador.oksee.MainActivity
import com.belvador.oksee.OkseeApplication
import com.belvador.oksee.device.CloudAndEventActivity
import com.belvador.oksee.testing.Screens
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.api.impl.StandInCloud
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.constant.DeviceStatusEnum
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import kotlin.math.abs

/** The device settings, reached as a user does: device list → 更多 → 设置. */
@RunWith(AndroidJUnit4::class)
@Config(instrumentedPackages = ["com.umeng", "com.alibaba", "com.taobao", "org.android"])
class SettingsTest {
    private val app get() = ApplicationProvider.getApplicationContext<OkseeApplication>()
    private var ctl: ActivityController<MainActivity>? = null
    /**
     * Throws if no activity has been started; setUp calls start() before any test body runs.
     */
    private val main get() = ctl!!.get()
    /**
     * The view model's current state, read anew on each access.
     */
    private val state get() = main.viewModel.uiState.value
    /**
     * The cloud's own record of cam0001a, read after saves to see what reached the cloud; if it is
     * missing, !! throws.
     */
    private val cam get() = StandInCloud.devices["cam0001a"]!!

    @Before
    fun setUp() {
        StandInCloud.reset()
        app.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit().putBoolean("is_agree_agreement", true).commit()
        app.initSDKAfterPrivacyAgreed()
        ZJViewerSdk.getInstance().userInstance.loginByEmail("demo@oksee.test", "Demo1234", object : IResultCallback {
            override fun onSuccess() {}
            override fun onError(code: Int) = throw AssertionError("login $code")
        })
        Screens.idle(500)
        start()
    }

    @After
    fun tearDown() {
        // Ends with no frame pending, so the next test's composition gets its frames.
        ctl?.pause()?.stop()?.destroy()
        Screens.idle(1000)
    }

    private fun start() {
        // Any earlier activity is ended first, so more() sees only the new list.
        ctl?.pause()?.stop()?.destroy()
        ctl = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The list loads on Dispatchers.IO (with a 1.8 s pause for the snapshots).
        repeat(150) { if (more().size < 2) { Screens.idle(100); Thread.sleep(30) } }
        // The loop always runs all 150 rounds but idles only while fewer than two 更多 buttons
        // exist. One found button is enough to go on; none fails.
        if (more().isEmpty()) throw AssertionError("list not shown: " + Screens.allTexts())
    }

    private fun nodes(): List<SemanticsNode> {
        // Finds every Compose root in the view tree depth-first and measures and lays each out
        // first, so the semantics read next match the latest state.
        fun roots(v: View): List<ViewRootForTest> = if (v is ViewRootForTest) listOf(v.also { it.measureAndLayoutForTest() })
            else if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList()
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        // Unmerged semantics keep each text and click action on its own node instead of folding
        // them into a clickable parent, which toggle() relies on.
        return Screens.windows().flatMap(::roots).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /** Taps [text] and lets the screen change (the NavHost fades for 700 ms; each idle draws one frame). */
    private fun go(text: String) {
        Screens.click(text)
        frames()
    }

    /**
     * Twelve 100 ms idles cover the 700 ms NavHost fade with room to spare.
     */
    private fun frames() = repeat(12) { Screens.idle(100) }

    /**
     * Keeps nodes whose content description includes 更多, in tree order; index 1 is used for the
     * second camera.
     */
    private fun more() = nodes().filter { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("更多") == true }

    private fun tap(node: SemanticsNode) {
        // Calls the node's click action directly; config[] throws if the node has no OnClick.
        node.config[SemanticsActions.OnClick].action?.invoke()
        frames()
    }

    /** Opens the settings of the [index]-th camera of the list from its 更多 sheet, then [rows] in turn. */
    private fun open(vararg rows: String, index: Int = 0) {
        tap(more()[index])
        go("设置")
        rows.forEach(::go)
    }

    /** Taps the switch on the row titled [title]; with [settle] off, no frames run after it. */
    private fun toggle(title: String, settle: Boolean = true) {
        val all = nodes()
        // t holds the bounds of the first node whose text equals title.
        val t = all.first { it.config.getOrNull(SemanticsProperties.Text)?.any { s -> s.text == title } == true }.boundsInRoot
        // Candidates are clickable nodes lying wholly to the right of the title, and the one whose
        // vertical centre is closest wins. With the title centred at y 300 and switches at 305 and
        // 420, the one at 305 is tapped.
        val node = all.filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.left > t.right }
            .minBy { abs(it.boundsInRoot.center.y - t.center.y) }
        // Without settle, the next action happens before the click's result has been drawn or
        // answered.
        if (settle) tap(node) else node.config[SemanticsActions.OnClick].action?.invoke()
    }

    private fun shows(text: String) = Screens.allTexts().contains(text)

    /**
     * Asserts each text separately, so a failure names the missing text and lists all texts on
     * screen.
     */
    private fun see(vararg texts: String) = Screens.allTexts().let { all -> texts.forEach { assertTrue("$it not in $all", it in all) } }

    @Test
    fun settingsHomeShowsTheDeviceCopiesItsIdAndRenamesIt() {
        open()
        see("Living room", "设备ID: cam0001a", "固件版本: V3.2.1", "SDK版本: 50397184")
        Screens.click("复制设备 ID")
        assertEquals("cam0001a", (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString())
        go("编辑名称")
        // The new name carries leading and trailing spaces, and the cloud must store it trimmed as
        // Porch 2.
        Screens.type("Living room", "  Porch 2 ")
        Screens.click("保存")
        Screens.waitUntil { shows("Porch 2") }
        assertEquals("Porch 2", cam.name)
        see("设备ID: cam0001a")
    }

    @Test
    fun invalidNamesAreRefusedWithTheAppsMessage() {
        open("编辑名称")
        var shown = "Living room"
        // Each pair is an invalid name and the toast it must give: blank, containing an emoji, and
        // 21 characters long.
        for ((name, message) in listOf("   " to "设备名称不能为空", "Cam😀" to "名称中不能含有特殊字符或表情符号",
            "a".repeat(21) to "设备名称不能超过20个字符")) {
            // The field is found by the text it currently shows, so shown tracks the last name
            // typed. The dialog must stay open with its prompt after each refusal.
            Screens.type(shown, name)
            shown = name
            go("保存")
            assertEquals(message, ShadowToast.getTextOfLatestToast())
            see("请为您的设备取个名字")
        }
        assertEquals("Living room", cam.name)
    }

    @Test
    fun cameraSettingsAreSavedAndReadBack() {
        open("设备设置")
        toggle("声音采集")
        toggle("灯光照明")
        go("画面反转")
        go("摄像头倒放")
        go("双光源模式")
        go("黑白模式")
        go("一键报警")
        go("报警时长")
        go("15 s")
        go("确定")
        assertEquals("报警时长已设置为15", ShadowToast.getTextOfLatestToast())
        // Restarting the activity makes the screen and state reload from the cloud, so the checks
        // below read saved values.
        start()
        open("设备设置")
        see("摄像头倒放", "黑白模式")
        // After the 声音采集 toggle the mic flag must read false, and the time policy with id 20 must
        // be open.
        assertFalse(state.cameraInfo!!.isMicOpenFlag)
        assertTrue(state.timePolicyInfo!!.first { it.policyId == 20 }.isOpenFlag)
        go("一键报警")
        see("15s")
    }

    @Test
    fun motionAlarmPolicyIsSavedAndReadBack() {
        open()
        // A fresh camera's motion alarm is open: 报警设置 reads 开, as its 运动侦测 switch does.
        assertEquals(listOf("开", "开"), Screens.allTexts().filter { it == "开" || it == "关" })
        listOf("报警设置", "灵敏度", "高", "确定").forEach(::go)
        start()
        open("报警设置")
        // The 高 sensitivity is stored as the string 100.
        assertEquals("100", state.alarmSensitive)
        see("高")
        // 移动追踪, tapped before the answer to 运动侦测 comes, keeps the 运动侦测 change.
        val trace = state.alarmMotionTrace
        toggle("运动侦测", settle = false)
        // Only 32 ms pass before the second toggle, so the two changes overlap. Afterwards the
        // motion status must be 0 and the trace value must differ from before.
        Screens.idle(32)
        toggle("移动追踪")
        assertEquals("0", state.alarmMotionStatus)
        assertNotEquals(trace, state.alarmMotionTrace)
        go("Back")
        // 报警设置 follows the motion alarm; 报警通知 always reads 开.
        assertEquals(listOf("关", "开"), Screens.allTexts().filter { it == "开" || it == "关" })
    }

    @Test
    fun recordSettingsShowTheCardAndTheModeRowAndFormatTheCard() {
        open("录像设置")
        // The card starts at 41% used; after 格式化 and extra frames the usage must read 0%.
        see("已使用: 41%", "剩余: 59%")
        go("选择模式")
        // 选择模式 starts CloudAndEventActivity instead of navigating in place.
        assertEquals(CloudAndEventActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        go("格式化")
        frames()
        see("已使用: 0%", "剩余: 100%")
    }

    @Test
    fun aCameraWithoutCardOrCloudPackageShowsNeitherAndItsFormatFails() {
        // cam0002b is set online first, then opened through the second 更多 button.
        StandInCloud.setDeviceStatus("cam0002b", DeviceStatusEnum.ONLINE)
        open("录像设置", index = 1)
        see("存储卡")
        assertFalse(Screens.allTexts().any { it.startsWith("已使用") } || shows("录像模式"))
        go("格式化")
        frames()
        see("格式化失败-5")
    }

    @Test
    fun otherSettingsRebootAndTheTimeZoneIsSavedAndShownAgain() {
        open("其他", "重启", "确定")
        assertEquals("重启成功", ShadowToast.getTextOfLatestToast())
        // Gives the screen 36 more 100 ms idles after the reboot before navigating on.
        repeat(3) { frames() }
        listOf("日期与时间", "时区", "东京 (日本)", "保存并使用").forEach(::go)
        // The time zone is stored as an offset in seconds: 9 × 3600 = 32400 for 东京.
        assertEquals(9 * 3600, cam.timeZone)
        start()
        open("其他", "日期与时间")
        see("东京")
    }
}
