/*
 * Robolectric tests of the live video screen on cameras that StandInCloud provides: playback,
 * screenshot and recording files, PTZ presets, the zoom panel and the restore button on a small
 * screen, and the offline case. Each test starts from agreedApp, which resets StandInCloud, stores
 * consent and starts the SDKs as agreeing would. It then opens LiveVideoActivity with a deviceId
 * extra. The work ends on other threads, so checks go through until, which alternates looper
 * idling with real sleeps. toast reads the latest toast text, and camera state is read back from
 * StandInCloud.devices.
 */
package com.belvador.oksee.video

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvador.oksee.OkseeApplication
import com.belvador.oksee.R
import com.belvador.oksee.testing.Screens
import com.belvador.oksee.video.live.LiveVideoActivity
import com.evlevio.smarthome.viewer.api.impl.StandInCloud
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

/** Waits (main looper and real time) until [ok] holds, at most [ms] of real time. */
fun until(ms: Long = 5000, ok: () -> Boolean) {
    // Mixes real time and looper time: background threads need the sleep, and what they post needs
    // the idle. The final assert calls ok() once more, so a condition met on the last pass still
    // counts, and a failure lists every text on screen.
    val end = System.currentTimeMillis() + ms
    while (!ok() && System.currentTimeMillis() < end) {
        Screens.idle(50)
        Thread.sleep(20)
    }
    assertTrue("condition not reached; on screen: ${Screens.allTexts()}", ok())
}

/** The user has agreed to the privacy terms, so the SDKs start as the app starts them then. */
fun agreedApp(): OkseeApplication {
    val app = ApplicationProvider.getApplicationContext<OkseeApplication>()
    StandInCloud.reset()
    // commit writes synchronously, so the flag is stored before the SDKs are started.
    app.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit().putBoolean("is_agree_agreement", true).commit()
    app.initSDKAfterPrivacyAgreed()
    // With external storage mounted, getExternalFilesDir can return the directories that files()
    // lists.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    return app
}

/**
 * Null until some toast has been shown.
 */
fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

/** Live video and PTZ presets, opened as the device card opens them. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveVideoTest {
    private lateinit var app: OkseeApplication

    @Before
    fun setUp() {
        app = agreedApp()
    }

    // setup takes the activity through create, start and resume, so its view binding is ready when
    // it is returned.
    private fun open(id: String): LiveVideoActivity = Robolectric.buildActivity(
        LiveVideoActivity::class.java, Intent(app, LiveVideoActivity::class.java).putExtra("deviceId", id)
    ).setup().get()

    // Only non-empty files with the extension count, so an empty file doesn't pass; a missing
    // listing counts as no files.
    private fun files(dir: String, ext: String) =
        app.getExternalFilesDir(dir)!!.listFiles().orEmpty().filter { it.name.endsWith(ext) && it.length() > 0 }

    @Test
    fun liveVideoPlaysTakesAScreenshotAndRecords() {
        val b = open("cam0001a").mViewBind
        Screens.idle()
        assertEquals("Living room", b.videoTitleTv.text.toString())
        // The status view shows the connecting text until playback starts, and is gone once it
        // has.
        assertTrue(Screens.texts(b.videoStatusView).contains("视频连接中..."))
        until { b.videoStatusView.visibility == View.GONE }

        b.videoScreenShotBtn.performClick()
        until { files("Care/app_cache/local/picture", ".jpg").size == 1 }

        b.videoRecordBtn.performClick()
        // About 3 s: 30 rounds of 100 ms looper time plus 100 ms real sleep, so the record clock
        // must read between 00:00:02 and 00:00:04.
        repeat(30) { Screens.idle(100); Thread.sleep(100) }
        assertTrue(b.videoRecordBtn.isSelected)
        assertTrue(b.recordTimeTv.text.toString(), b.recordTimeTv.text.matches(Regex("00:00:0[2-4]")))
        b.videoRecordBtn.performClick()
        until { !b.videoRecordBtn.isSelected }
        until { files("Care/app_cache/local/video", ".mp4").size == 1 }
        // Two more seconds later there is still exactly one mp4, so a single stop writes a single
        // file.
        Screens.idle(2000)
        assertEquals(1, files("Care/app_cache/local/video", ".mp4").size)
    }

    @Test
    fun presetsMoveTwiceInARowAndTheListFollowsAddAndDelete() {
        val a = open("cam0001a")
        val b = a.mViewBind
        val cam = StandInCloud.devices.getValue("cam0001a")
        until { b.videoStatusView.visibility == View.GONE }

        b.videoMoreBtn.performClick()
        Screens.idle(100)
        Screens.click("Front door")
        // The move happens at once: ptzX is read straight after the click, before the arrival
        // toast.
        assertEquals(10.0, cam.ptzX, 0.0)
        until { toast() == "已到达位置" }
        // A second preset right after the first arrival is accepted: the turning toast shows and
        // ptzX goes to -40.
        Screens.click("Window")
        assertEquals("正在转向所选位置...", toast())
        assertEquals(-40.0, cam.ptzX, 0.0)
        until { toast() == "已到达位置" }

        // Let the arrived row's change animation end: till then its old copy, still in browse mode, shows "Window" too.
        Screens.click("编辑", 500)
        // In edit mode a tap selects the row, and the confirm button then asks to delete it by
        // name.
        Screens.click("Window", 100)
        Screens.click("确定", 300)
        assertTrue(Screens.allTexts().contains("确定要删除'Window'收藏点吗？"))
        Screens.click("确定")
        until { "Window" !in Screens.allTexts() }
        // Only preset 1001 remains on the camera, so deletion reaches StandInCloud and not just
        // the list.
        assertEquals(listOf(1001), cam.presets.map { it.id })

        b.videoCollectBtn.performClick()
        // The add dialog is its own window, so the field is searched for across all windows.
        until { Screens.windows().any { it.findViewById<EditText>(R.id.presetEditText) != null } }
        // A name with a question mark is saved and listed back exactly as typed.
        Screens.windows().firstNotNullOf { it.findViewById<EditText>(R.id.presetEditText) }.setText("Desk?")
        Screens.click("保存")
        until { toast() == "添加收藏点位成功" }
        b.videoMoreBtn.performClick()
        Screens.idle(100)
        assertTrue(Screens.allTexts().containsAll(listOf("Front door", "Desk?")))
    }

    /** Taps the centre of [v] as a finger does: the window picks the view under it. */
    private fun tap(a: LiveVideoActivity, v: View) {
        // Window coordinates, because the events go through the decor view, which delivers them to
        // whichever view lies at that point.
        val at = IntArray(2).also(v::getLocationInWindow)
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) a.window.decorView.dispatchTouchEvent(
            MotionEvent.obtain(t, t, action, at[0] + v.width / 2f, at[1] + v.height / 2f, 0))
        Screens.idle(100)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun onA720x1280ScreenTheButtonsAndTheZoomPanelAnswerTaps() {
        val a = open("cam0001a")
        val b = a.mViewBind
        val cam = StandInCloud.devices.getValue("cam0001a")
        // A non-zero width is awaited too, because tap aims at half the view's width and height.
        until { b.videoStatusView.visibility == View.GONE && b.videoZoomBtn.width > 0 }

        // a camera with no zoom slider: the panel shows its -/+ buttons, and they step the lens
        tap(a, b.videoZoomBtn)
        tap(a, b.changeVideoZoom.findViewById(R.id.add_video_zoom_btn))
        // One + step takes ptzZ from 1.0 to 1.5, and one - step brings it back to 1.0.
        until { cam.ptzZ == 1.5 }
        tap(a, b.changeVideoZoom.findViewById(R.id.minus_video_zoom_btn))
        until { cam.ptzZ == 1.0 }

        // The camera is moved off centre first, so the restore tap has a move to undo; both x and
        // y must end at 0.
        cam.ptzX = 10.0
        tap(a, b.videoRestorationBtn)
        until { cam.ptzX == 0.0 }
        assertEquals(0.0, cam.ptzY, 0.0)
        tap(a, b.videoMoreBtn)
        until { "Front door" in Screens.allTexts() }
    }

    @Test
    fun offlineCameraShowsOfflineAndDoesNotPlay() {
        val b = open("cam0002b").mViewBind
        // After 2 s of idling, the offline status is still shown.
        Screens.idle(2000)
        assertEquals(View.VISIBLE, b.videoStatusView.visibility)
        assertTrue(Screens.texts(b.videoStatusView).contains("设备离线"))
        assertEquals("Garden", b.videoTitleTv.text.toString())
        // Passes if the click is not handled or leaves the button unselected, so recording does
        // not start.
        assertFalse(b.videoRecordBtn.performClick() && b.videoRecordBtn.isSelected)
    }
}
