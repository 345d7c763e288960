/*
 * Drives the home screen of MainActivity under Robolectric against StandInCloud and StandInWebApi,
 * which are reset and started before each test, with the web API stopped after. Each test logs in
 * through ZJViewerSdk with home(), which also replaces the shown MainActivity. It then taps
 * on-screen texts via Screens and polls with waitUntil until the UI reflects the cloud's answer.
 * scan() runs a scan end to end: it opens ScanActivity from the activity's recorded request, feeds
 * its analyzer a QR frame built by qrFrame() and returns the scanner's result to MainActivity.
 * Started activities, toasts and notifications are read through Robolectric shadows.
 */
package com.belvador.oksee.home

import android.app.NotificationManager
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImmutableImageInfo
import androidx.camera.core.impl.TagBundle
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
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.qrcode.QRCodeWriter
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.analyze.Analyzer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.nio.ByteBuffer

/** The home device list, its "more" sheet, the scan router and sharing. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["com.umeng", "com.alibaba", "com.taobao", "org.android"])
class HomeDevicesTest {
    private val app get() = ApplicationProvider.getApplicationContext<OkseeApplication>()
    private val user get() = ZJViewerSdk.getInstance().userInstance
    /**
     * The MainActivity last built by home(). It is kept so the next home() call and tearDown can
     * end it, which leaves at most one MainActivity on screen.
     */
    private var shown: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        // Cloud state is reset before the web API starts, so changes made by an earlier test, such
        // as a renamed or removed camera, do not carry over.
        StandInCloud.reset()
        StandInWebApi.start()
        // The agreement flag is committed rather than applied, so it is written before
        // initSDKAfterPrivacyAgreed runs.
        app.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit().putBoolean("is_agree_agreement", true).commit()
        app.initSDKAfterPrivacyAgreed()
        // Granting both permissions up front means no test has to answer a permission request for
        // the scanner or for posted notifications.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS, android.Manifest.permission.CAMERA)
    }

    /** Ends the shown activity and runs its last frame, so Compose's frame clock is free for the next test. */
    @After
    fun tearDown() {
        shown?.pause()?.stop()?.destroy()
        Screens.idle(100)
        StandInWebApi.stop()
    }

    /**
     * Logs in as the given account and gives the login callback 500 ms of idle to land. It then
     * ends any MainActivity from an earlier call and builds a new one through setup(), so the list
     * loads for that account. A failed login fails the test from onError.
     */
    private fun home(email: String, password: String): MainActivity {
        user.loginByEmail(email, password, object : IResultCallback {
            override fun onSuccess() {}
            override fun onError(code: Int) = fail("login failed: $code")
        })
        Screens.idle(500)
        shown?.pause()?.stop()?.destroy()
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { shown = it; Screens.idle(100) }.get()
    }

    /**
     * Polls ok up to 150 times. Each round idles 100 ms, then sleeps 30 ms of real time so work on
     * other threads can move on. If ok never holds, the test fails with what and every text on
     * screen, which shows where the flow stopped.
     */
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

    /**
     * Matches whole texts only, so a text that merely contains the given text does not count.
     */
    private fun waitFor(text: String) = waitUntil("\"$text\" never shown") { text in Screens.allTexts() }

    /** Opens the scanner from "+" → 扫一扫, shows it a frame with [text] as a QR code and hands its result back. */
    private fun scan(activity: MainActivity, text: String) {
        tap("Help")
        tap("扫一扫")
        // Robolectric records the start-for-result instead of launching it. Request code 1 is the
        // one MainActivity used. The scanner is then built by hand from the same intent and must
        // not finish on its own before a frame arrives.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1, request.requestCode)
        val scanner = Robolectric.buildActivity(ScanActivity::class.java, request.intent).setup()
        Screens.idle(500)
        assertFalse(scanner.get().isFinishing)
        // The decoded Result goes to the scanner's own result callback, which must finish the
        // activity with a result, as the next assertion checks.
        scanner.get().createAnalyzer().analyze(qrFrame(text), object : Analyzer.OnAnalyzeListener<Result> {
            override fun onSuccess(result: AnalyzeResult<Result>) = scanner.get().onScanResultCallback(result)
            override fun onFailure(e: Exception?) = fail("no QR code read: $e")
        })
        assertTrue(scanner.get().isFinishing)
        // Delivers the scanner's result code and intent to MainActivity as the framework would on
        // return. The scanner is then ended so it does not stay alive into a later scan.
        shadowOf(activity).receiveResult(request.intent, shadowOf(scanner.get()).resultCode, shadowOf(scanner.get()).resultIntent)
        scanner.pause().stop().destroy()
        Screens.idle()
    }

    /** A camera frame (its luminance plane) showing [text] as a QR code. */
    private fun qrFrame(text: String): ImageProxy {
        // QRCodeWriter returns a BitMatrix of at least 400 × 400 pixels, quiet zone included; the
        // sizes used below are read back from it.
        val bits = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400)
        // One byte per pixel in row-major order: index it maps to column it % width and row it /
        // width, so with width 400, index 401 is pixel (1, 1). Set bits become 0 (black) and clear
        // bits become -1, which as an unsigned byte is 255 (white).
        val luma = ByteArray(bits.width * bits.height) { if (bits[it % bits.width, it / bits.width]) 0 else -1 }
        // The row stride equals the width and the pixel stride is 1 because the luminance array
        // has no padding. A fresh ByteBuffer wraps the array on each call.
        val plane = object : ImageProxy.PlaneProxy {
            override fun getRowStride() = bits.width
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(luma)
        }
        // Reports YUV_420_888 with a single plane, the luminance one, and a crop covering the
        // whole frame. close and setCropRect do nothing, and no android.media.Image backs it.
        return object : ImageProxy {
            override fun close() {}
            override fun getCropRect() = Rect(0, 0, bits.width, bits.height)
            override fun setCropRect(rect: Rect?) {}
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getHeight() = bits.height
            override fun getWidth() = bits.width
            override fun getPlanes() = arrayOf<ImageProxy.PlaneProxy>(plane)
            override fun getImageInfo() = ImmutableImageInfo.create(TagBundle.emptyBundle(), 0, 0, Matrix(), 0)
            override fun getImage(): Image? = null
        }
    }

    @Test
    fun deviceListShowsTheAccountsCamerasAndAnOnlineCardOpensLiveVideo() {
        val activity = home("demo@oksee.test", "Demo1234")
        // cam0001a goes online only after the list is shown, so seeing 在线 proves the list follows
        // a status change while the other camera stays 离线.
        StandInCloud.setDeviceStatus("cam0001a", DeviceStatusEnum.ONLINE)
        waitFor("在线")
        assertTrue(Screens.allTexts().containsAll(listOf("Living room", "Garden", "离线")))
        // Living room is cam0001a's card, as the deviceId extra of the started LiveVideoActivity
        // confirms.
        tap("Living room")
        val live = shadowOf(activity).nextStartedActivity
        assertEquals(LiveVideoActivity::class.java.name, live.component?.className)
        assertEquals("cam0001a", live.getStringExtra("deviceId"))
    }

    @Test
    fun cardButtonsOpenPlaybackAndMessagesWhileAnOfflineCardOpensNothing() {
        val activity = home("demo@oksee.test", "Demo1234")
        waitFor("Garden")
        // Garden is offline, so tapping it must start no activity, while 回放 and 消息 still act.
        tap("Garden")
        assertNull(shadowOf(activity).nextStartedActivity)
        tap("回放")
        val replay = shadowOf(activity).nextStartedActivity
        assertEquals(ReplayVideoActivity::class.java.name, replay.component?.className)
        // getIntExtra defaults to 0 here, so a missing TIMELINE_MODE extra fails instead of
        // passing by chance.
        assertEquals(1003, replay.getIntExtra("TIMELINE_MODE", 0))
        tap("消息")
        // 消息 navigates inside MainActivity's NavHost instead of starting an activity, so the test
        // waits for the route message/home.
        waitUntil("messages not opened") { activity.navController.currentDestination?.route == "message/home" }
    }

    @Test
    fun anAccountWithoutCamerasSeesTheEmptyState() {
        // The group is emptied before login so the friend's account loads with no cameras.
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
        // Taps the 客厅 text offered in the edit dialog. The wait below then needs both the old name
        // and the 设备名称 dialog text gone before the new name is checked.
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
        // Cancelling the 删除摄像机？ confirmation must leave the card in place; only the second
        // attempt, confirmed with 确定, removes it.
        tap("取消")
        assertTrue("Living room" in Screens.allTexts())
        tap("更多")
        tap("删除")
        tap("确定")
        waitUntil("device not removed") { "Living room" !in Screens.allTexts() }
        // Garden still listed and no 加载中... text shows the list was reloaded with the other camera
        // rather than left loading.
        assertTrue("Garden" in Screens.allTexts() && "加载中..." !in Screens.allTexts())
    }

    @Test
    fun scanRouterOpensPairingForADeviceCodeAndAcceptsATransfer() {
        home("demo@oksee.test", "Demo1234")
        var transfer = ""
        // The owner account creates a transfer QR for cam0001a in group g50001. The callback's
        // code is read only after the 500 ms idle lets it arrive, and a null code fails through
        // !!.
        user.createOwnerChangeQR("g50001", "cam0001a", object : IOwnerChangeQRCallback {
            override fun onSuccess(qrcode: String?) { transfer = qrcode!! }
            override fun onError(code: Int) = fail("no transfer QR: $code")
        })
        Screens.idle(500)
        // Logging in as the friend replaces the owner's activity. Shop is the friend's own camera,
        // so seeing it means the list has loaded before scanning.
        val activity = home("friend@oksee.test", "Friend123")
        waitFor("Shop")
        scan(activity, transfer)
        waitFor("Living room")
        assertEquals("添加设备成功", ShadowToast.getTextOfLatestToast())
        // A plain device code leads to QR pairing instead, shown by the 二维码配网 screen.
        scan(activity, "DEVICE-QR-0009")
        waitFor("二维码配网")
    }

    @Test
    fun anUnknownShareCodeShowsTheAddError() {
        val activity = home("friend@oksee.test", "Friend123")
        waitFor("Shop")
        // Builds a share-accept link on the address from the oksee.paas.address system property,
        // with an unknown code. The refusal arrives asynchronously, so the 添加失败 toast is waited
        // for rather than read at once.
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
        // The friend's address goes into the 请输入手机号或邮箱 field. Success shows both the 已分享的用户 list
        // with that address and the 邀请成功 toast.
        Screens.type("请输入手机号或邮箱", "friend@oksee.test")
        tap("邀请")
        waitUntil("friend not listed") { "已分享的用户" in Screens.allTexts() && "friend@oksee.test" in Screens.allTexts() }
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aShareQrFromOneAccountAddsTheDeviceForAnother() {
        // The owner activity is kept after home() replaces it, because its view model still holds
        // the share URL that is read after the friend logs in.
        val owner = home("demo@oksee.test", "Demo1234")
        waitFor("Living room")
        tap("更多")
        tap("分享")
        tap("分享给好友")
        waitFor("二维码分享")
        tap("二维码分享")
        // The share QR URL comes back asynchronously, so the test waits until the view model's
        // state holds a non-empty one.
        waitUntil("no share QR") { owner.viewModel.uiState.value.shareQrcodeUrl.isNotEmpty() }
        val activity = home("friend@oksee.test", "Friend123")
        waitFor("Shop")
        scan(activity, owner.viewModel.uiState.value.shareQrcodeUrl)
        waitFor("Living room")
        // Accepting the share must create channel 192 and post a notification titled 设备变更.
        val notifications = app.getSystemService(NotificationManager::class.java)
        assertNotNull(notifications.getNotificationChannel("192"))
        assertTrue(shadowOf(notifications).allNotifications.any { shadowOf(it).contentTitle == "设备变更" })
    }
}
