/*
 * Tests the Message and Cloud tabs. One test signs in a new account with no cameras and checks the
 * date strip and the link to adding a device. The other signs in an account that has cameras and
 * follows the cloud list to playback. Native graphics let tapText hit the link drawn inside a
 * longer text.
 */
package com.belvador.oksee.account

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvador.oksee.AuthActivity
import com.belvador.oksee.Constant
import com.belvador.oksee.MainActivity
import com.belvador.oksee.testing.Screens
import com.belvador.oksee.video.record.ReplayVideoActivity
import com.evlevio.smarthome.viewer.api.impl.StandInCloud
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter

/** The Message tab and the Cloud tab. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measures, to touch a part of a text
class MessageCloudTabTest {
    private val nav = 1500L

    @Before
    fun setUp() = StandInCloud.reset()

    @After
    fun tearDown() = Screens.closeAll()

    @Test
    fun messageTabShowsDateStripAndLinksToAddDevice() {
        // A fresh account with no cameras, so the empty-state message shows.
        StandInCloud.signIn(StandInCloud.newAccount("empty@oksee.test", "", "", "Pass1234"))
        val main = Screens.start(MainActivity::class.java)
        Screens.click("消息", nav)
        val today = LocalDate.now()
        // Expects the month title formatted in the default locale, and the day number of the date
        // one month before today.
        assertTrue(Screens.allTexts().containsAll(listOf(
            YearMonth.from(today).format(DateTimeFormatter.ofPattern("MMMM yyyy")),
            today.minusMonths(1).dayOfMonth.toString(),
            "当前没有绑定任何摄像机，请先去绑定设备"
        )))
        // tapText taps where '绑定设备' is drawn inside the longer message. The route check confirms
        // the link opened the add-device screen.
        Screens.tapText("绑定设备")
        assertEquals("weight/addDevice", main.navController.currentDestination?.route)
    }

    @Test
    fun cloudTabListsTheAccountsCamerasAndOpensPlayback() {
        StandInCloud.signIn(StandInCloud.findByEmail("demo@oksee.test")!!)
        val main = Screens.start(MainActivity::class.java)
        // Waits until the home view model has loaded the account's devices, so the cloud list has
        // cameras to show.
        Screens.waitUntil { main.homeViewModel.allDevices.value.isNotEmpty() }
        Screens.click("我的", nav)
        Screens.click("云存储", nav)
        assertTrue(Screens.allTexts().containsAll(listOf("Living room", "Garden")))
        Screens.click("Living room", nav)
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ReplayVideoActivity::class.java.name, next.component?.className)
        // The tapped camera's id reaches the playback activity as the deviceId extra.
        assertEquals("cam0001a", next.getStringExtra("deviceId"))
    }
}
