package com.belvador.oksee.home

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvador.oksee.MainActivity
import com.belvador.oksee.OkseeApplication
import com.belvador.oksee.common.ScanActivity
import com.belvador.oksee.testing.Screens
import com.belvador.oksee.video.live.LiveVideoActivity
import com.belvador.oksee.video.record.ReplayVideoActivity
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.api.impl.StandInCloud
import com.evlevio.smarthome.viewer.api.impl.StandInWebApi
import com.evlevio.smarthome.viewer.callback.IOwnerChangeQRCallback
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.constant.DeviceStatusEnum
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The home device list, its "more" sheet, the scan router and sharing (jobs J8-J11). */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["com.umeng", "com.alibaba", "com.taobao", "org.android"])
class HomeDevicesTest {
    private val app get() = ApplicationProvider.getApplicationContext<OkseeApplication>()
    private val user get() = ZJViewerSdk.getInstance().userInstance
    private var shown: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        StandInCloud.reset()
        StandInWebApi.start()
        System.setProperty("oksee.probe.host", "127.0.0.1")
        app.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit().putBoolean("is_agree_agreement", true).commit()
        app.initSDKAfterPrivacyAgreed()
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
    }

    /** Ends the shown activity and runs its last frame, so Compose's frame clock is free for the next test. */
    @After
    fun tearDown() {
        shown?.pause()?.stop()?.destroy()
        Screens.idle(100)
        StandInWebApi.stop()
    }

    private fun home(email: String, password: String): MainActivity {
        user.loginByEmail(email, password, object : IResultCallback {
            override fun onSuccess() {}
            override fun onError(code: Int) = fail("login failed: $code")
        })
        Screens.idle(500)
        shown?.pause()?.stop()?.destroy()
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { shown = it; Screens.idle(100) }.get()
    }

    private fun waitUntil(what: String, ok: () -> Boolean) {
        repeat(150) {
            Screens.idle(100)
            if (ok()) return
            Thread.sleep(30)
        }
        fail("$what; on screen: ${Screens.allTexts()}")
    }

    /** Taps [text] and lets the frames of what opens (sheets, popups, new screens) run. */
    private fun tap(text: String) {
        Screens.click(text)
        Screens.idle(500)
    }

    private fun waitFor(text: String) = waitUntil("\"$text\" never shown") { text in Screens.allTexts() }

    /** Hands [text] back as the scanner's result, as ScanActivity does for request 1. */
    private fun scan(activity: MainActivity, text: String) {
        activity.startActivityForResult(Intent(activity, ScanActivity::class.java), 1)
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, ScanActivity.resultIntent(text))
        Screens.idle()
    }

    @Test
    fun deviceListShowsTheAccountsCamerasAndAnOnlineCardOpensLiveVideo() {
        val activity = home("demo@oksee.test", "Demo1234")
        StandInCloud.setDeviceStatus("cam0001a", DeviceStatusEnum.ONLINE)
        waitFor("在线")
        assertTrue(Screens.allTexts().containsAll(listOf("Living room", "Garden", "离线")))
        tap("Living room")
        val live = shadowOf(activity).nextStartedActivity
        assertEquals(LiveVideoActivity::class.java.name, live.component?.className)
        assertEquals("cam0001a", live.getStringExtra("deviceId"))
    }

    @Test
    fun cardButtonsOpenPlaybackAndMessagesWhileAnOfflineCardOpensNothing() {
        val activity = home("demo@oksee.test", "Demo1234")
        waitFor("Garden")
        tap("Garden")
        assertNull(shadowOf(activity).nextStartedActivity)
        tap("回放")
        val replay = shadowOf(activity).nextStartedActivity
        assertEquals(ReplayVideoActivity::class.java.name, replay.component?.className)
        assertEquals(1003, replay.getIntExtra("TIMELINE_MODE", 0))
        tap("消息")
        waitUntil("messages not opened") { activity.navController.currentDestination?.route == "message/home" }
    }

    @Test
    fun anAccountWithoutCamerasSeesTheEmptyState() {
        StandInCloud.groups.getValue("g50002").deviceIds.clear()
        home("friend@oksee.test", "Friend123")
        waitFor("开始添加您的第一台设备吧~")
    }

    @Test
    fun moreSheetRenamesTheDevice() {
        home("demo@oksee.test", "Demo1234")
        waitFor("Living room")
        tap("更多")
        tap("编辑")
        tap("客厅")
        tap("保存")
        waitUntil("name not changed") { "Living room" !in Screens.allTexts() && "设备名称" !in Screens.allTexts() }
        assertTrue("客厅" in Screens.allTexts())
    }

    @Test
    fun deleteAsksFirstAndThenRemovesTheDevice() {
        home("demo@oksee.test", "Demo1234")
        waitFor("Living room")
        tap("更多")
        tap("删除")
        assertTrue("删除摄像机？" in Screens.allTexts())
        tap("取消")
        assertTrue("Living room" in Screens.allTexts())
        tap("更多")
        tap("删除")
        tap("确定")
        waitUntil("device not removed") { "Living room" !in Screens.allTexts() }
        assertTrue("Garden" in Screens.allTexts() && "加载中..." !in Screens.allTexts())
    }

    @Test
    fun scanRouterOpensPairingForADeviceCodeAndAcceptsATransfer() {
        home("demo@oksee.test", "Demo1234")
        var transfer = ""
        user.createOwnerChangeQR("g50001", "cam0001a", object : IOwnerChangeQRCallback {
            override fun onSuccess(qrcode: String?) { transfer = qrcode!! }
            override fun onError(code: Int) = fail("no transfer QR: $code")
        })
        Screens.idle(500)
        val activity = home("friend@oksee.test", "Friend123")
        waitFor("Shop")
        scan(activity, transfer)
        waitFor("Living room")
        assertEquals("添加设备成功", ShadowToast.getTextOfLatestToast())
        scan(activity, "DEVICE-QR-0009")
        waitFor("二维码配网")
    }

    @Test
    fun anUnknownShareCodeShowsTheAddError() {
        val activity = home("friend@oksee.test", "Friend123")
        waitFor("Shop")
        scan(activity, System.getProperty("oksee.paas.address") + "/hclink/v1/share/accept?code=unknown")
        waitUntil("no error shown") { ShadowToast.getTextOfLatestToast() == "添加失败" }
    }

    @Test
    fun ownerInvitesAFriendByEMail() {
        home("demo@oksee.test", "Demo1234")
        waitFor("Living room")
        tap("更多")
        tap("分享")
        tap("分享给好友")
        waitFor("账号分享")
        tap("账号分享")
        waitFor("通过账号邀请")
        Screens.type("请输入手机号或邮箱", "friend@oksee.test")
        tap("邀请")
        waitUntil("friend not listed") { "已分享的用户" in Screens.allTexts() && "friend@oksee.test" in Screens.allTexts() }
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aShareQrFromOneAccountAddsTheDeviceForAnother() {
        val owner = home("demo@oksee.test", "Demo1234")
        waitFor("Living room")
        tap("更多")
        tap("分享")
        tap("分享给好友")
        waitFor("二维码分享")
        tap("二维码分享")
        waitUntil("no share QR") { owner.viewModel.uiState.value.shareQrcodeUrl.isNotEmpty() }
        val activity = home("friend@oksee.test", "Friend123")
        waitFor("Shop")
        scan(activity, owner.viewModel.uiState.value.shareQrcodeUrl)
        waitFor("Living room")
        val notifications = app.getSystemService(NotificationManager::class.java)
        assertNotNull(notifications.getNotificationChannel("192"))
        assertTrue(shadowOf(notifications).allNotifications.any { shadowOf(it).contentTitle == "设备变更" })
    }
}
