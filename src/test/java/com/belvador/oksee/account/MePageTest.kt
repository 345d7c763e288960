/*
 * Tests the Me tab with an account already signed in. setUp resets StandInCloud, signs in an
 * existing account and starts MainActivity, and each test then navigates by tapping visible texts.
 * The first test writes a file so the cache size has a known value, clears it, and visits the
 * About and privacy pages. The second checks that logging out makes MainActivity restart itself
 * logged out.
 */
package com.belvador.oksee.account

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvador.oksee.Constant
import com.belvador.oksee.MainActivity
import com.belvador.oksee.testing.Screens
import com.evlevio.smarthome.viewer.api.impl.StandInCloud
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The Me page. */
@RunWith(AndroidJUnit4::class)
class MePageTest {
    private val nav = 1500L
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        StandInCloud.reset()
        StandInCloud.signIn(StandInCloud.findByEmail("demo@oksee.test")!!)
        main = Screens.start(MainActivity::class.java)
    }

    @After
    fun tearDown() = Screens.closeAll()

    /**
     * Walks the view tree depth first and returns every WebView found. A leaf that is not a
     * WebView yields an empty list.
     */
    private fun webViews(v: View): List<WebView> =
        if (v is WebView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } }.orEmpty()

    @Test
    fun showsAccountPagesAndClearsCache() {
        // 200 * 1024 bytes is the 200.00KB the page should show as the cache size.
        val cached = File(main.cacheDir, "big.bin").apply { writeBytes(ByteArray(200 * 1024)) }
        Screens.click("我的", nav)
        // The size may appear after the page itself, so the test waits for it instead of checking
        // once.
        Screens.waitUntil { "200.00KB" in Screens.allTexts() }
        assertTrue("demo@oksee.test" in Screens.allTexts())

        Screens.click("清理缓存", 100)
        Screens.click("确定", 100)
        assertFalse(cached.exists())

        Screens.click("关于", nav)
        assertTrue(Screens.allTexts().containsAll(listOf("关于", "Oksee")))
        Screens.click("Back", nav)
        // After clearing, the page shows 0KB once it is back in front.
        Screens.waitUntil { "0KB" in Screens.allTexts() }

        Screens.click("隐私协议", 100)
        // single() fails unless exactly one WebView exists across all windows, so this also checks
        // that the privacy page opened one.
        val web = Screens.windows().flatMap(::webViews).single()
        assertEquals(Constant.Agreement.PRIVACY_AGREEMENT, shadowOf(web).lastLoadedUrl)
        Screens.click("Back", 100)
        // Back must remove the WebView's window.
        assertTrue(Screens.windows().flatMap(::webViews).isEmpty())
    }

    @Test
    fun logoutConfirmsThenRestartsLoggedOut() {
        Screens.click("我的", nav)
        Screens.click("退出登录", 100)
        assertTrue("是否退出登录" in Screens.allTexts())
        Screens.click("确定", 300)
        // Logout clears the user in StandInCloud, and MainActivity starts itself again with
        // isLoggedIn false and finishes.
        assertNull(StandInCloud.currentUserId)
        val next = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertFalse(next.getBooleanExtra("isLoggedIn", true))
        assertTrue(main.isFinishing)
    }
}
