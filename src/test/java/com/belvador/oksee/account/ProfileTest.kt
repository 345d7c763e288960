/*
 * Tests the settings profile page for an account created in setUp with no phone. setUp resets
 * StandInCloud, signs that account in, starts MainActivity and opens Me, then Settings. The tests
 * cover binding a phone with a code and a countdown, refusing a malformed number and a wrong code,
 * and sending a code for a number of another country. The last test deletes the account and checks
 * that it can no longer log in.
 */
package com.belvador.oksee.account

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvador.oksee.AuthActivity
import com.belvador.oksee.Constant
import com.belvador.oksee.MainActivity
import com.belvador.oksee.testing.Screens
import com.evlevio.smarthome.viewer.api.impl.StandInCloud
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The profile page, binding a phone, deleting the account. */
@RunWith(AndroidJUnit4::class)
class ProfileTest {
    private val nav = 1500L
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        StandInCloud.reset()
        StandInCloud.signIn(StandInCloud.newAccount("profile@oksee.test", "", "", "Pass1234"))
        main = Screens.start(MainActivity::class.java)
        Screens.click("我的", nav)
        Screens.click("设置", nav)
    }

    @After
    fun tearDown() = Screens.closeAll()

    @Test
    fun bindsPhoneWithCodeCountdown() {
        // With no phone set, the page offers the bind link '去绑定'.
        assertTrue(Screens.allTexts().containsAll(listOf("个人资料", "profile", "去绑定")))
        Screens.click("去绑定", nav)
        // Opens the country picker and backs out, so +86 stays selected.
        Screens.click("+86", nav)
        assertTrue("选择国家和地区" in Screens.allTexts())
        Screens.click("Back", nav)
        Screens.type("请输入手机号码", "13912345678")
        Screens.click("获取验证码", 300)
        // After sending, the button shows a count from 0s to 69s. The pattern accepts whatever
        // point the countdown has reached.
        assertTrue(Screens.allTexts().any { it.matches(Regex("[1-6]?\\ds")) })
        Screens.type("请输入验证码", StandInCloud.getLastVerificationCode()!!)
        Screens.click("绑定", 300 + nav)
        assertTrue(Screens.allTexts().containsAll(listOf("个人资料", "13912345678")))
    }

    @Test
    fun bindPhoneRejectsBadNumberAndWrongCode() {
        Screens.click("去绑定", nav)
        // A five-digit number is refused with a toast before any code is sent.
        Screens.type("请输入手机号码", "12345")
        Screens.click("获取验证码", 100)
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        // The field is found by the text it shows, now the typed '12345', and its text is
        // replaced.
        Screens.type("12345", "13912345678")
        Screens.click("获取验证码", 300)
        val wrong = if (StandInCloud.getLastVerificationCode() == "000000") "000001" else "000000"
        Screens.type("请输入验证码", wrong)
        Screens.click("绑定", 300)
        assertEquals("绑定失败: -9", ShadowToast.getTextOfLatestToast())
        // The account's mobile stays empty after a failed bind.
        assertEquals("", StandInCloud.currentAccount()!!.mobile)
    }

    @Test
    fun bindsANumberOfAnotherCountryWithoutTheChinesePattern() {
        Screens.click("去绑定", nav)
        Screens.click("+86", nav)
        Screens.waitUntil { "阿富汗" in Screens.allTexts() }
        Screens.click("阿富汗", nav)
        Screens.type("请输入手机号码", "700123456")
        Screens.click("获取验证码", 300)
        // A running countdown means the code was sent. The number, which fits no +86 format, was
        // therefore accepted for the picked country.
        assertTrue(Screens.allTexts().any { it.matches(Regex("[1-6]?\\ds")) })
    }

    @Test
    fun deleteAccountConfirmsAndTheAccountCanNoLongerLogIn() {
        Screens.click("注销账号", 100)
        assertTrue("是否注销账号" in Screens.allTexts())
        // Confirming deletion sends MainActivity straight to AuthActivity.
        Screens.click("确定", 300 + nav)
        val next = shadowOf(main).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, next.component?.className)
        Screens.start(AuthActivity::class.java, next)
        Screens.click("使用邮箱登录", 100)
        Screens.type("请输入邮箱", "profile@oksee.test")
        Screens.type("请输入密码", "Pass1234")
        Screens.click("登录", 300)
        // Logging in with the deleted account's old password now fails with the app's toast.
        assertEquals("邮箱登录失败--7", ShadowToast.getTextOfLatestToast())
    }
}
