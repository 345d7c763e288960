/*
 * Exercises the cloud-storage purchase flow of MainActivity under Robolectric. StandInWebApi
 * records the orders the app creates, and StandInCloud supplies accounts and devices.
 * openMallFromMe() agrees to the privacy terms, logs in and walks from 我的 to 云存储服务. buy() then
 * taps a tab, a package, 立即购买, a payment method and 确认支付, in that order. Outcomes are checked by
 * toast, on-screen dialog texts and the web API's order list; the WeChat path uses the WechatApp
 * shadow and wechatAnswers() to hand a result back through WXPayEntryActivity.
 */
package com.belvador.oksee.mall

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvador.oksee.MainActivity
import com.belvador.oksee.OkseeApplication
import com.belvador.oksee.common.WXPayEntryActivity
import com.belvador.oksee.common.WechatPayUtil
import com.belvador.oksee.testing.Screens
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.api.impl.StandInCloud
import com.evlevio.smarthome.viewer.api.impl.StandInWebApi
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy

/**
 * The cloud-storage mall opened from the Me card, its purchase gate and its payment results.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MallTest {
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        StandInWebApi.start()
        // Both the web API and the cloud are reset for every test, so orders from an earlier test
        // never appear in orders().
        StandInWebApi.reset()
        StandInCloud.reset()
    }

    @After
    fun tearDown() {
        // Closes the activities the test opened before the web API stops.
        Screens.closeAll()
        StandInWebApi.stop()
    }

    private fun openMallFromMe(email: String, password: String) {
        val app = ApplicationProvider.getApplicationContext<OkseeApplication>()
        app.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit().putBoolean("is_agree_agreement", true).commit()
        app.initSDKAfterPrivacyAgreed()
        ZJViewerSdk.getInstance().userInstance.loginByEmail(email, password, object : IResultCallback {
            override fun onSuccess() {}
            override fun onError(errorCode: Int) = throw AssertionError("login $errorCode")
        })
        Screens.idle(500)
        main = Screens.start(MainActivity::class.java)
        waitFor("我的")
        Screens.click("我的")
        waitFor("云存储服务")
        Screens.click("云存储服务")
        // The mall counts as open only when the view model has device data and the 事件录像 tab is
        // drawn.
        waitUntil("mall data") { main.viewModel.uiState.value.deviceResponseData != null && "事件录像" in Screens.allTexts() }
    }

    /**
     * Polls ok up to 150 times, each round a 100 ms idle and a 20 ms real sleep. If ok never
     * holds, the test fails with what and the texts on screen.
     */
    private fun waitUntil(what: String, ok: () -> Boolean) {
        repeat(150) {
            Screens.idle(100)
            if (ok()) return
            Thread.sleep(20)
        }
        throw AssertionError("$what never shows; on screen: ${Screens.allTexts()}")
    }

    /**
     * Matches any text containing the given text, so a message inside a longer dialog text still
     * counts.
     */
    private fun waitFor(text: String) = waitUntil(text) { Screens.allTexts().any { it.contains(text) } }

    /**
     * Each text is clicked in turn with 300 ms of idle after it, letting the sheet or dialog it
     * opens appear before the next click.
     */
    private fun tap(vararg texts: String) = texts.forEach { Screens.click(it); Screens.idle(300) }

    private fun buy(tab: String, item: String, pay: String) = tap(tab, item, "立即购买", pay, "确认支付")

    @Test
    fun switchDeviceAndPayByWechatAndAlipayEndUnpaid() {
        openMallFromMe("demo@oksee.test", "Demo1234")
        waitFor("当前设备：Living room")
        // Switching to Garden makes the orders below belong to cam0002b, as the order list check
        // confirms.
        tap("切换设备", "Garden", "确认")
        waitFor("当前设备：Garden")

        buy("事件录像", "7天事件录像 月卡", "微信支付")
        waitFor("未安装微信或微信版本不支持支付")
        assertTrue("支付失败" in Screens.allTexts())
        Screens.click("确定")
        buy("全天录像", "30天全天录像 月卡", "支付宝")
        waitFor("未安装支付宝")
        // With WeChat and Alipay both unavailable, payment fails only after the order exists. Both
        // orders are recorded on the web API with the chosen package's poid and platform, and both
        // are unpaid.
        val orders = StandInWebApi.orders().map { listOf(it.did, it.poid, it.platform, it.paid) }
        assertEquals(listOf(listOf("cam0002b", "P2001", "weixin", false), listOf("cam0002b", "P1002", "alipay", false)), orders)
    }

    @Test
    fun withoutDeviceTheBuyButtonOpensNoOrder() {
        StandInCloud.newAccount("nodevice@oksee.test", "86", "", "Pass1234")
        openMallFromMe("nodevice@oksee.test", "Pass1234")
        assertTrue("暂无设备" in Screens.allTexts())
        // The purchase button is tapped with no device: no 确认订单 sheet opens, and the web API
        // receives no order.
        tap("事件录像", "7天事件录像 月卡", "立即购买")
        assertFalse("确认订单" in Screens.allTexts())
        assertTrue(StandInWebApi.orders().isEmpty())
    }

    /** Stands in for the WeChat app: installed, takes the pay request, and answers through WXPayEntryActivity. */
    @Implements(WXAPIFactory::class, isInAndroidSdk = false)
    class WechatApp {
        /**
         * createWXAPI returns a dynamic proxy for IWXAPI. getWXAppSupportAPI returns a fixed
         * nonzero value. handleIntent reads the intent's errCode extra (-1 if absent) into a
         * PayResp and passes it to the handler's onResp. Every other method returns true.
         */
        companion object {
            @JvmStatic @Implementation
            fun createWXAPI(context: Context, appId: String, checkSignature: Boolean): IWXAPI =
                Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, method, args ->
                    when (method.name) {
                        "getWXAppSupportAPI" -> 0x28000000
                        "handleIntent" -> (args[1] as IWXAPIEventHandler).onResp(PayResp().apply { errCode = (args[0] as Intent).getIntExtra("errCode", -1) }).let { true }
                        else -> true
                    }
                } as IWXAPI
        }
    }

    private fun wechatAnswers(errCode: Int) {
        // Waits until the view model's paidOrderNo equals the order the web API created last, so
        // the answer below refers to that order.
        waitUntil("order") { main.viewModel.uiState.value.paidOrderNo == StandInWebApi.orders().lastOrNull()?.orderNo }
        // The errCode extra is what the proxy's handleIntent turns into the PayResp error code; 0
        // reports success from the WeChat side.
        val intent = Intent().setComponent(ComponentName(main, "com.belvador.oksee.wxapi.WXPayEntryActivity")).putExtra("errCode", errCode)
        Screens.start(WXPayEntryActivity::class.java, intent)
        Screens.idle(500)
    }

    @Test
    @Config(shadows = [WechatApp::class])
    fun wechatSuccessShowsSuccessOnlyForAnOrderTheWebApiReportsPaid() {
        openMallFromMe("demo@oksee.test", "Demo1234")
        WechatPayUtil.init(main) // the WeChat API of an earlier test in this process knew no WeChat app
        buy("全天录像", "7天全天录像 月卡", "微信支付")
        // WeChat reports success, but the web API still has the order unpaid, so the app shows
        // 订单未支付 rather than success.
        wechatAnswers(0)
        waitFor("订单未支付")
        Screens.click("确定")

        buy("全天录像", "7天全天录像 月卡", "微信支付")
        waitUntil("second order") { StandInWebApi.orders().size == 2 }
        // The second order is marked paid before WeChat answers. The app's check with the web API
        // then succeeds, giving the 支付成功 toast and the paid flags [false, true].
        StandInWebApi.markPaid(StandInWebApi.orders().last().orderNo)
        wechatAnswers(0)
        waitUntil("success") { ShadowToast.getTextOfLatestToast() == "支付成功" }
        assertEquals(listOf(false, true), StandInWebApi.orders().map { it.paid })
    }
}
