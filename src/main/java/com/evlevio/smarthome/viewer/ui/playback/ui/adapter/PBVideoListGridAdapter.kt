/*
 * Binds a two-type list of HourEventModel items in a grid. Type 1 items render an hour header.
 * Type 0 items render one event's time, cloud thumbnail, type icon and download icon. The public
 * downloadFlag is read on every bind, so after changing it the owner has to refresh the adapter
 * before rows that are already bound will switch between showing the type icon and the download
 * icon.
 */
package com.evlevio.smarthome.viewer.ui.playback.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evlevio.smarthome.viewer.R
import com.evlevio.smarthome.viewer.glide.GlideImageManager
import com.evlevio.smarthome.viewer.ui.playback.data.HourEventModel

class PBVideoListGridAdapter :
    BaseMultiItemQuickAdapter<HourEventModel, BaseViewHolder>(null) {

    /**
     * When true, event rows hide the type icon and show the download icon. It is read only while a
     * row is being bound.
     */
    var downloadFlag = false

    init {
        // itemType 0 maps to the event cell layout and 1 to the hour header layout.
        addItemType(0, R.layout.item_pb_event_layout)
        addItemType(1, R.layout.item_pb_event_hour_layout)
    }

    override fun convert(holder: BaseViewHolder, item: HourEventModel) {

        if (item.itemType == 1) {
            // Pads single-digit hours with a leading zero: hour 7 gives "07:00" and hour 14 gives
            // "14:00".
            holder.setText(R.id.hourTv, (if (item.hour < 10) "0" else "") + "${item.hour}" + ":00")
            return
        }

        val eventBean = item.eventBean

        // Shows the part of createTime after its first space, its time of day. A createTime with
        // no space makes index 1 throw IndexOutOfBoundsException.
        holder.getView<TextView>(R.id.eventTimeTv).text =
            eventBean.createTime.split(" ")[1]


        val iv = holder.getView<ImageView>(R.id.eventIv)

        GlideImageManager.getInstance().requestCloudEventImageWithCorner(
            context,
            eventBean.deviceId,
            eventBean.picFileID,
            eventBean.createTime,
            iv,
            R.mipmap.playback_pic_d
        )

        val eventTypeIv = holder.getView<ImageView>(R.id.eventTypeIv)
        if (downloadFlag) {
            eventTypeIv.visibility = View.GONE
        } else {
            // Each listed eventId code gets its own icon, and any other code falls back to the
            // motion icon.
            val drawable = when (eventBean.eventId) {
                100001 -> {
                    R.mipmap.event_ic_human
                }

                100002 -> {
                    R.mipmap.event_ic_facedet
                }

                200002 -> {
                    R.mipmap.event_ic_bird
                }

                200003 -> {
                    R.mipmap.event_ic_squirrel
                }

                else -> {
                    R.mipmap.event_ic_motion
                }
            }

            eventTypeIv.setImageResource(drawable)
            eventTypeIv.visibility = View.VISIBLE
        }

        val downloadIv = holder.getView<ImageView>(R.id.eventDownloadIv)
        if (downloadFlag) {
            downloadIv.visibility = View.VISIBLE
        } else {
            downloadIv.visibility = View.GONE
        }

        // The enabled state follows item.isSelected even while the icon is hidden.
        downloadIv.isEnabled = item.isSelected

    }
}
