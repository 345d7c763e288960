package com.belvador.oksee.mall

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvador.oksee.testing.Screens
import com.example.oksee.SplashActivity
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Umeng push starts once the user agrees and posts one notification a push. The Umeng jars lack
 * stack map frames, which only Robolectric's instrumentation adds.
 */
@RunWith(AndroidJUnit4::class)
@Config(instrumentedPackages = ["com.umeng", "com.alibaba", "com.taobao", "anet", "anetwork", "org.android"])
class PushTest {
    @Test
    fun consentStartsPushAndAPushPostsOneNotification() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        Screens.idle()
        val before = PushAgent.getInstance(app).messageHandler
        Screens.click("同意")
        // consent starts push with the app's own message handler
        assertNotSame(before, PushAgent.getInstance(app).messageHandler)

        // What the push service hands the app's message handler when a notification arrives.
        val push = JSONObject("""{"msg_id":"m1","display_type":"notification","body":{"title":"移动侦测","text":"客厅有人移动"}}""")
        PushAgent.getInstance(app).messageHandler.handleMessage(app, UMessage(push))
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val shown = manager.allNotifications.single()
        assertEquals("客厅有人移动", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("channelId", shown.channelId)
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel(shown.channelId))
    }
}
