/*
 * Drives the auth screens end to end. Each test resets StandInCloud, starts MainActivity logged
 * out, follows its hand-over to AuthActivity, and then types and taps by visible text through
 * Screens. Waits are given in milliseconds: nav after route changes, reply after SDK answers, and
 * their sum when a tap causes both. Verification codes are read back from StandInCloud. Results
 * are checked through toasts, the next started activity and the account data in StandInCloud.
 */
package com.belvador.oksee.account

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvador.oksee.AuthActivity
import com.belvador.oksee.MainActivity
import com.belvador.oksee.testing.Screens
import com.evlevio.smarthome.viewer.api.impl.StandInCloud
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Register and log in by e-mail or mobile with a verification code. */
@RunWith(AndroidJUnit4::class)
class AccountLoginTest {
    private val nav = 1500L // a route change with its transition
    private val reply = 300L // the SDK stand-in answers

    /**
     * Each test starts from the same StandInCloud accounts and codes.
     */
    @Before
    fun setUp() = StandInCloud.reset()

    /**
     * Closes every screen Screens opened, so none outlives its test.
     */
    @After
    fun tearDown() = Screens.closeAll()

    /** A logged-out start goes from MainActivity to the login screen. */
    private fun openLogin(): AuthActivity {
        val main = Screens.start(MainActivity::class.java)
        // Confirms that a start with no signed-in account hands over to AuthActivity, then starts
        // AuthActivity with that very intent so its extras carry over.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, next.component?.className)
        return Screens.start(AuthActivity::class.java, next)
    }

    private fun sendCode(account: String, hint: String) {
        Screens.type(hint, account)
        Screens.click("发送验证码", reply)
    }

    /**
     * Assumes the login screen is already in the wanted kind. Callers tap the toggle first when
     * needed.
     */
    private fun logIn(auth: AuthActivity, hint: String, account: String, password: String) {
        Screens.type(hint, account)
        Screens.type("请输入密码", password)
        Screens.click("登录", reply)
    }

    private fun assertEntersMain(auth: AuthActivity) {
        // Success must start MainActivity with isLoggedIn true and must finish AuthActivity.
        val next = shadowOf(auth).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra("isLoggedIn", false))
        assertTrue(auth.isFinishing)
    }

    @Test
    fun registersByEmailWithCodeThenLogsIn() {
        val auth = openLogin()
        Screens.click("注册账号", nav)
        // Registration opens in mobile mode, as the e-mail toggle label shows, so it is switched
        // here.
        Screens.click("使用邮箱注册", 100)
        sendCode("new@oksee.test", "请输入邮箱")
        // The code from the last send is read back from StandInCloud. !! fails the test if no code
        // was sent.
        Screens.type("请输入验证码", StandInCloud.getLastVerificationCode()!!)
        Screens.type("请输入密码", "Pass1234")
        Screens.click("注册", reply + nav)
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast())

        // Back on login after registering, still in mobile mode, so the toggle is tapped again.
        Screens.click("使用邮箱登录", 100)
        logIn(auth, "请输入邮箱", "new@oksee.test", "Pass1234")
        assertEntersMain(auth)
    }

    @Test
    fun registersByMobileWithPickedCountryCodeThenLogsIn() {
        val auth = openLogin()
        Screens.click("注册账号", nav)
        // Tapping the default country row opens the picker. The wait holds until its title, a
        // section letter and the first country have drawn.
        Screens.click("中国 +86", nav)
        Screens.waitUntil { Screens.allTexts().containsAll(listOf("选择国家和地区", "A", "阿富汗")) }
        Screens.click("阿富汗", nav)
        sendCode("700123456", "请输入手机号码")
        // Checks the picked country in the row, the send button's 60 s countdown label and the
        // sent-code toast, all on screen at once.
        assertTrue(Screens.allTexts().containsAll(listOf("阿富汗 +93", "已发送（60 s）", "验证码已发送")))
        Screens.type("请输入验证码", StandInCloud.getLastVerificationCode()!!)
        Screens.type("请输入密码", "Pass1234")
        Screens.click("注册", reply + nav)

        logIn(auth, "请输入手机号码", "700123456", "Pass1234")
        assertEntersMain(auth)
        // The account stores the picked country's code, not the default 86.
        assertEquals("93", StandInCloud.currentAccount()!!.countryCode)
    }

    @Test
    fun wrongCodeAndWrongPasswordShowTheAppsErrors() {
        val auth = openLogin()
        Screens.click("注册账号", nav)
        Screens.click("使用邮箱注册", 100)
        sendCode("new@oksee.test", "请输入邮箱")
        // Chooses a six-digit code that differs from the real one, whatever the real one is.
        Screens.type("请输入验证码", if (StandInCloud.getLastVerificationCode() == "000000") "000001" else "000000")
        Screens.type("请输入密码", "Pass1234")
        Screens.click("注册", reply)
        // The exact toast text, including the code the app appends. No account may have been
        // created.
        assertEquals("邮箱注册失败--9", ShadowToast.getTextOfLatestToast())
        assertNull(StandInCloud.findByEmail("new@oksee.test"))

        // Back leaves registration for the login screen, which is in mobile mode.
        Screens.click("Back", nav)
        Screens.click("使用邮箱登录", 100)
        logIn(auth, "请输入邮箱", "demo@oksee.test", "wrong")
        assertEquals("邮箱登录失败--8", ShadowToast.getTextOfLatestToast())
        // A failed login starts no activity.
        assertNull(shadowOf(auth).nextStartedActivity)
    }
}
