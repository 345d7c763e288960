/*
 * Binds the same hour-header and event model as the grid adapter, but as list rows that also show
 * a localized event-type label and a horizontal strip of face thumbnails. Type 1 rows render only
 * an "HH:00" header. Type 0 rows load the event picture through GlideImageManager, map eventId to
 * a string resource and, when the event carries face info, give the row's nested RecyclerView a
 * new adapter. downloadFlag is read on each bind to show or hide the download icon.
 */
package com.evlevio.smarthome.viewer.ui.playback.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evlevio.smarthome.viewer.R
import com.evlevio.smarthome.viewer.api.impl.ApplicationProxy
import com.evlevio.smarthome.viewer.bean.config.EventBean
import com.evlevio.smarthome.viewer.glide.GlideImageManager
import com.evlevio.smarthome.viewer.ui.playback.data.HourEventModel

class PBVideoListLinearAdapter :
    BaseMultiItemQuickAdapter<HourEventModel, BaseViewHolder>(null) {

    var downloadFlag = false

    init {
        // Event rows use the linear layout, while hour headers share the grid adapter's header
        // layout.
        addItemType(0, R.layout.item_pb_linear_event_layout)
        addItemType(1, R.layout.item_pb_event_hour_layout)
    }

    override fun convert(holder: BaseViewHolder, item: HourEventModel) {
        if (item.itemType == 1) {
            // Hour 9 becomes "09:00" and hour 23 stays "23:00".
            holder.setText(R.id.hourTv, (if (item.hour < 10) "0" else "") + "${item.hour}" + ":00")
            return
        }
        val eventBean = item.eventBean

        val iv = holder.getView<ImageView>(R.id.eventIv)

        GlideImageManager.getInstance().requestCloudEventImageWithCorner(
            context,
            eventBean.deviceId,
            eventBean.picFileID,
            eventBean.createTime,
            iv,
            R.mipmap.playback_pic_d
        )

        // Keeps the text after the first space of createTime, which is its time-of-day part.
        holder.getView<TextView>(R.id.eventTimeTv).text =
            eventBean.createTime.split(" ")[1]

        var className = ""
        // Labels come from the application context, and any unlisted eventId falls through to the
        // motion-detection label, just as the grid adapter falls back to the motion icon.
        when (eventBean.eventId) {
            100001 -> { // 有人
                className = ApplicationProxy.application.getString(R.string.push_body_detected_alert_title)
            }

            100002 -> {//脸
                className = ApplicationProxy.application.getString(R.string.alarm_face_detect_label)
            }

            200002 -> {//鸟类
                className = ApplicationProxy.application.getString(R.string.bird_recognition)
            }

            200003 -> {//松鼠
                className = ApplicationProxy.application.getString(R.string.squirrel_detection)
            }

            else -> {
                className = ApplicationProxy.application.getString(R.string.alarm_motion_detect_label)
            }
        }

        holder.getView<TextView>(R.id.eventTypeTv).text = className

        val rv = holder.getView<RecyclerView>(R.id.eventFaceRv)


        val faceInfoList = eventBean.faceInfoList
        // Every bind sets a new layout manager and adapter on the nested list, because a recycled
        // row may still hold another event's faces. An empty face list hides the strip instead, so
        // stale thumbnails never show.
        if (faceInfoList.isNotEmpty()) {

            val newList = ArrayList<EventBean.FaceInfo>()

            if (faceInfoList.size > 4) {
                newList.addAll(faceInfoList.subList(0, 3))
            } else {
                newList.addAll(faceInfoList)
            }

            rv.visibility = View.VISIBLE
            rv.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            // The inner adapter closes over this row's eventBean, so every face loads with that
            // event's deviceId and createTime.
            rv.adapter = object : BaseQuickAdapter<EventBean.FaceInfo, BaseViewHolder>(
                R.layout.dp_24_iv,
                newList
            ) {
                // holder.itemView is cast to ImageView, so the root of R.layout.dp_24_iv must be
                // an ImageView or binding throws ClassCastException.
                override fun convert(holder: BaseViewHolder, item: EventBean.FaceInfo) {
                    // Each cell loads its own face picture by the FaceInfo's file id.
                    GlideImageManager.getInstance().requestCloudEventImageWithCorner(
                        context,
                        eventBean.deviceId,
                        item.faceFileID,
                        eventBean.createTime,
                        holder.itemView as ImageView,
                        R.mipmap.playback_pic_d
                    )
                }
            }

        } else {
            rv.visibility = View.GONE
        }

        val downloadIv = holder.getView<ImageView>(R.id.eventDownloadIv)


        if (downloadFlag) {
            downloadIv.visibility = View.VISIBLE
        } else {
            downloadIv.visibility = View.GONE
        }


        // The enabled state mirrors item.isSelected whatever downloadFlag is.
        downloadIv.isEnabled = item.isSelected


    }
}
