/*
 * Robolectric tests of first start and the main screen: SplashActivity's consent dialog, where
 * agreeing stores a flag in the app_data preferences, starts the SDKs and hands over to
 * MainActivity, while refusing exits the app; and MainActivity's bottom tabs and plus menu. Each
 * test resets StandInCloud first and drives the UI through Screens, which reads texts from Views
 * and Compose nodes and idles the main looper. Whether the SDK has started is read from the
 * application's device status map after a status change is pushed through StandInCloud.
 */
package com.belvador.oksee.shell

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvador.oksee.MainActivity
import com.belvador.oksee.OkseeApplication
import com.belvador.oksee.common.ScanActivity
import com.belvador.oksee.testing.Screens
import com.evlevio.smarthome.viewer.api.impl.StandInCloud
import com.evlevio.smarthome.viewer.constant.DeviceStatusEnum
import com.example.oksee.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.security.Permission

/** Privacy consent at first start and the main shell. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShellTest {
    /**
     * A getter, so each use asks ApplicationProvider for the application context of the running
     * test.
     */
    private val app: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * The preferences file that holds the is_agree_agreement flag, which the tests read and
     * preset.
     */
    private val prefs get() = app.getSharedPreferences("app_data", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        // Resets StandInCloud before each test, so no test starts from state another one set.
        StandInCloud.reset()
    }

    /** Whether the camera SDK was started: its status listener feeds the app's device status map. */
    private fun sdkStarted(): Boolean {
        // A status change reaches the map only through the listener the SDK registers when it
        // starts, so a missing key after 200 ms of idling means the SDK was not started.
        StandInCloud.setDeviceStatus("cam0002b", DeviceStatusEnum.ONLINE)
        Screens.idle(200)
        return OkseeApplication.getInstance().deviceStatusMap.value.containsKey("cam0002b")
    }

    /** Lets the screen catch up with work that ends on other threads. */
    private fun settle() = repeat(10) {
        // The real sleep lets background threads finish, and the idle then runs the main-looper
        // work they posted.
        Thread.sleep(30)
        Screens.idle(100)
    }

    @Test
    fun agreeingStartsTheSdksOpensTheMainScreenAndIsNotAskedAgain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // At first start the consent dialog's title is on screen, and the SDK has not started yet.
        assertTrue(Screens.allTexts().contains("用户协议与隐私政策"))
        assertFalse(sdkStarted())

        Screens.click("同意")
        // Idles 1100 ms of looper time so that work posted with a delay after the click, including
        // the start of MainActivity, has run before the checks.
        Screens.idle(1100)
        assertTrue(prefs.getBoolean("is_agree_agreement", false))
        assertTrue(sdkStarted())
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)

        // A second start with the flag already stored shows no dialog, and MainActivity is
        // asserted only after 3100 ms of idling.
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertFalse(Screens.texts(again).contains("用户协议与隐私政策"))
        Screens.idle(3100)
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component?.className)
    }

    @Test
    fun refusingEndsTheApp() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var exitStatus: Int? = null
        // System.exit is caught by a SecurityManager whose checkExit records the status and
        // throws, so the JVM running the tests keeps going; the empty checkPermission lets
        // installing it and every other check pass.
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                exitStatus = status
                throw SecurityException("exit")
            }
        })
        try {
            // runCatching swallows the SecurityException thrown out of the exit call.
            runCatching { Screens.click("不同意并退出") }
        } finally {
            // The previous manager is restored even if the click fails, so later tests don't run
            // under this one.
            System.setSecurityManager(previous)
        }
        // Status 0 is a normal exit; the splash finishes without storing consent or starting the
        // SDK.
        assertEquals(0, exitStatus)
        assertTrue(splash.isFinishing)
        assertFalse(prefs.getBoolean("is_agree_agreement", false))
        assertFalse(sdkStarted())
    }

    @Test
    fun theTabsSwitchAndThePlusMenuOpensItsItems() {
        // The stored flag skips the consent dialog, and the !! fails the test if StandInCloud has
        // no account with that email.
        prefs.edit().putBoolean("is_agree_agreement", true).commit()
        StandInCloud.signIn(StandInCloud.findByEmail("demo@oksee.test")!!)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        // Each tab is a nested graph, so the test compares the parent route of the current
        // destination, not the destination itself.
        assertEquals("home/my_home", main.navController.currentBackStackEntry?.destination?.parent?.route)
        // The list ends on the first tab again, so switching back to home/my_home is checked too.
        for ((tab, graph) in listOf("消息" to "home/message", "云存储" to "home/cloud_recap", "我的" to "home/me", "我的家" to "home/my_home")) {
            Screens.click(tab)
            settle()
            assertEquals(graph, main.navController.currentBackStackEntry?.destination?.parent?.route)
        }
        // The plus button has no text; Screens finds it by its content description.
        Screens.click("Help")
        settle()
        assertTrue(main.viewModel.uiState.value.expanded)
        assertTrue(Screens.allTexts().containsAll(listOf("添加设备", "扫一扫", "热点设备")))

        // the scanner's result comes back to MainActivity.onActivityResult under request code 1
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(android.Manifest.permission.CAMERA)
        // With camera permission granted, the tap must start ScanActivity for a result.
        Screens.click("扫一扫")
        settle()
        val scan = shadowOf(main).nextStartedActivityForResult
        assertEquals(ScanActivity::class.java.name, scan.intent.component?.className)
        assertEquals(1, scan.requestCode)
        // Choosing an item also closes the plus menu.
        assertFalse(main.viewModel.uiState.value.expanded)
    }
}
