/*
 * Shows a menu of six video demo entries and opens the matching screen when one is tapped.
 * pageData supplies the entries with ids 0 to 5, and onItemClick switches on those same ids to
 * fill an Intent with the inherited deviceId and a target activity.
 */
package com.belvador.oksee.video

import android.content.Intent
import com.belvador.oksee.ActionInfo
import com.belvador.oksee.BaseActivity
import com.belvador.oksee.video.live.LiveVideoActivity
import com.belvador.oksee.video.live.SimpleLiveVideoActivity
import com.belvador.oksee.video.record.RecordApiActivity
import com.belvador.oksee.video.record.ReplayVideoActivity
import com.belvador.oksee.video.ui.VideoFrameInfoActivity

class VideoCenterActivity : BaseActivity() {

    /**
     * The ids given here are the keys that onItemClick matches, so an id changed here must also
     * change in the when below.
     */
    override fun pageData(): List<ActionInfo> {
        val list = arrayListOf<ActionInfo>()
        list.add(ActionInfo(0, "视频点播")) // 简单的直播
        list.add(ActionInfo(1, "视频点播(带复杂控件)")) // 复杂的直播
        list.add(ActionInfo(2, "云回放"))
        list.add(ActionInfo(3, "卡回放"))
        list.add(ActionInfo(4, "录制Api_Demo页面"))
        list.add(ActionInfo(5, "裸流数据"))
        return list
    }

    override fun onItemClick(info: ActionInfo) {
        val intent = Intent()
        when (info.id) {
            0 -> {
                intent.putExtra("deviceId", deviceId)
                intent.setClass(this@VideoCenterActivity, SimpleLiveVideoActivity::class.java)
            }
            1 -> {
                intent.putExtra("deviceId", deviceId)
                intent.setClass(this@VideoCenterActivity, LiveVideoActivity::class.java)
            }
            2 -> {
                intent.putExtra("deviceId", deviceId)
                // Entries 2 and 3 open the same replay screen, and only this TIMELINE_MODE extra
                // (1003 here, 1002 below) differs between them.
                intent.putExtra("TIMELINE_MODE", 1003)
                intent.setClass(this, ReplayVideoActivity::class.java)
            }
            3 -> {
                intent.putExtra("deviceId", deviceId)
                intent.putExtra("TIMELINE_MODE", 1002)
                intent.setClass(this, ReplayVideoActivity::class.java)
            }
            4 -> {
                // This branch uses the keys "device_id" and "page_title" and passes the menu label
                // as the title. It starts the activity itself and returns, so the shared
                // startActivity below does not launch a second time.
                val mPageTitle = info.name
                intent.setClass(this, RecordApiActivity::class.java)
                intent.putExtra("page_title", mPageTitle)
                    .putExtra("device_id", deviceId)
                startActivity(intent)
                return
            }
            5 -> {
                intent.putExtra("deviceId", deviceId)
                intent.setClass(this@VideoCenterActivity, VideoFrameInfoActivity::class.java)
            }
        }
        // Every branch except 4 reaches this single launch.
        startActivity(intent)
    }
}
