/*
 * Robolectric tests of ReplayVideoActivity's cloud playback and of the diagnostic pages reached
 * from VideoCenterActivity, plus NewNavContainerActivity, NetActivity and LogView. Playback opens
 * with deviceId and TIMELINE_MODE extras. StandInCloud.day supplies the expected day labels, and
 * chargePackages sets which cloud packages a camera has. The page test follows each started intent
 * to its activity, runs that page and destroys it before the next one. It then checks the SDK
 * calls by their log lines.
 */
package com.belvador.oksee.video

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvador.oksee.LogView
import com.belvador.oksee.OkseeApplication
import com.belvador.oksee.R
import com.belvador.oksee.controller.NewNavContainerActivity
import com.belvador.oksee.net.NetActivity
import com.belvador.oksee.testing.Screens
import com.belvador.oksee.video.live.LiveVideoActivity
import com.belvador.oksee.video.live.SimpleLiveVideoActivity
import com.belvador.oksee.video.record.RecordApiActivity
import com.belvador.oksee.video.record.ReplayVideoActivity
import com.belvador.oksee.video.ui.VideoFrameInfoActivity
import com.evlevio.smarthome.viewer.api.impl.StandInCloud
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.util.Calendar

/** Playback with its cloud-package rule, and the diagnostic pages. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlaybackAndPagesTest {
    private lateinit var app: OkseeApplication
    private val today get() = StandInCloud.day(0)

    @Before
    fun setUp() {
        app = agreedApp()
    }

    private fun replay(id: String, mode: Int): Activity = Robolectric.buildActivity(ReplayVideoActivity::class.java,
        Intent(app, ReplayVideoActivity::class.java).putExtra("deviceId", id).putExtra("TIMELINE_MODE", mode)).setup().get()

    /**
     * A prefix match, because the status line goes on past the part that is checked.
     */
    private fun shows(a: Activity, prefix: String) = Screens.texts(a).any { it.startsWith(prefix) }

    @Test
    fun cloudPlaybackShowsTheDayMarksTheCalendarDownloadsOneFileAndAnEmptyDay() {
        val a = replay("cam0001a", 1003)
        // Playback starts by itself at the day's first recording, 08:02.
        until { shows(a, "Playing $today 08:02") }
        Screens.idle(100) // the event list binds on the next frame
        assertTrue(Screens.texts(a).containsAll(listOf("Living room", "08:02:11")))

        // The calendar opens as the newest window, which is why windows().last() is searched.
        Screens.click("Calendar", 100)
        val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
        val cell = Screens.windows().last().touchables.filterIsInstance<TextView>().first { it.text == day }
        // Today's date cell is drawn in bold.
        assertTrue(cell.typeface.isBold)
        Screens.windows().last().findViewById<View>(com.evlevio.smarthome.viewer.R.id.calendarCloseBtn).performClick()

        Screens.click("Download")
        until { toast()?.startsWith("下载成功") == true }
        // The output directory is cut out of the success toast, between its directory label and
        // the text that follows it.
        val dir = File(toast()!!.substringAfter("输出目录:").substringBefore(" 包含"))
        assertEquals(1, dir.listFiles()!!.count { it.name.endsWith(".mp4") && it.length() > 0 })

        Screens.click("<")
        Screens.click("<")
        // After two taps on <, the status line names day(2), a day that has no recordings.
        until { shows(a, "No recordings on ${StandInCloud.day(2)}") }
    }

    @Test
    fun cloudPlaybackWithoutAnActivePackageIsToldAndCannotDownload() {
        // Replaces the camera's packages with a single Charge(3, 4), which the screen reports as
        // no active cloud service.
        StandInCloud.chargePackages["cam0001a"] = mutableListOf(StandInCloud.Charge(3, 4))
        val a = replay("cam0001a", 1003)
        until { toast() == "未开通云服务" }
        // Playback still starts without a package; only the download is refused.
        until { shows(a, "Playing") }
        Screens.click("Download")
        until { toast()?.endsWith("请开通云存储套餐") == true }
        // No mp4 appears anywhere under the cloud download directory.
        assertFalse(File(app.getExternalFilesDir(null), "Care/app_cache/download/cloud").walk().any { it.name.endsWith(".mp4") })
    }

    @Test
    fun diagnosticPagesOpenAndCallTheSdk() {
        // The center takes device_id, while the pages may receive deviceId or device_id, so the
        // check below accepts either one.
        val center = Robolectric.buildActivity(VideoCenterActivity::class.java,
            Intent(app, VideoCenterActivity::class.java).putExtra("device_id", "cam0001a")).setup().get()
        val pages = listOf("视频点播" to SimpleLiveVideoActivity::class.java, "视频点播(带复杂控件)" to LiveVideoActivity::class.java,
            "云回放" to ReplayVideoActivity::class.java, "卡回放" to ReplayVideoActivity::class.java,
            "录制Api_Demo页面" to RecordApiActivity::class.java, "裸流数据" to VideoFrameInfoActivity::class.java)
        // Each row's intent is checked for its class and device id, then used to build the page so
        // that it runs as launched.
        for ((row, page) in pages) {
            Screens.click(row)
            val intent = shadowOf(center).nextStartedActivity
            assertEquals(page.name, intent.component!!.className)
            assertEquals("cam0001a", intent.getStringExtra("deviceId") ?: intent.getStringExtra("device_id"))
            val c = Robolectric.buildActivity(page, intent).setup()
            Screens.idle(500)
            // Live and replay pages must show the camera name; the record API page is driven by
            // its calendar query and the raw stream page by two taps.
            when (page) {
                LiveVideoActivity::class.java, ReplayVideoActivity::class.java -> assertTrue(Screens.texts(c.get()).contains("Living room"))
                RecordApiActivity::class.java -> Screens.click("查询设备端录像日历")
                VideoFrameInfoActivity::class.java -> repeat(2) { Screens.click("获取视频流") }
            }
            Screens.idle(500)
            // Each page is torn down before the next row is tapped, so pages don't pile up.
            c.pause().stop().destroy()
        }
        val logs = ShadowLog.getLogs().map { it.msg }
        // The record calendar query reached its success callback.
        assertTrue(logs.toString(), logs.any { it.startsWith("getLocalRecordCalendar onSuccess") })
        // A second tap polls the stream the first one opened.
        assertEquals(1, logs.filter { it.startsWith("liveStreamId:") }.distinct().size)

        val nav = Robolectric.buildActivity(NewNavContainerActivity::class.java,
            Intent(app, NewNavContainerActivity::class.java).putExtra("deviceId", "cam0001a")).setup().get()
        Screens.idle(100) // the content composes when the window is first laid out
        // The nav container forwards to LiveVideoActivity with the same deviceId and finishes
        // itself.
        val live = shadowOf(nav).nextStartedActivity
        assertEquals(LiveVideoActivity::class.java.name, live.component!!.className)
        assertEquals("cam0001a", live.getStringExtra("deviceId"))
        assertTrue(nav.isFinishing)

        Robolectric.buildActivity(NetActivity::class.java).setup()
        repeat(56) { Screens.idle(100) } // the 5 s search starts with the first frame, and frames run per slice
        // Both cameras the search finds appear on screen.
        assertTrue(Screens.allTexts().containsAll(listOf("cam0001a", "cam0003c")))

        // LogView replaces the center's whole content, so the texts checked are its own.
        val log = LogView(center).also { center.setContentView(it) }
        log.addLog("frame ok")
        Screens.idle(100)
        assertTrue(Screens.texts(center).any { it == "frame ok" })
        // The clear button empties the log.
        log.findViewById<View>(R.id.iv_clear).performClick()
        Screens.idle(100)
        assertFalse(Screens.texts(center).any { it == "frame ok" })
    }
}
