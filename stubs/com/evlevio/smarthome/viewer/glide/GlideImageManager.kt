// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): event pictures. The cloud has no
// stored pictures, so the picture of an event is drawn here (a colour from its file id and its time)
// and shown through Glide with rounded corners.
package com.evlevio.smarthome.viewer.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class GlideImageManager private constructor() {

    fun requestCloudEventImageWithCorner(
        ctx: Context,
        deviceId: String,
        picFileId: String,
        createTime: String,
        iv: ImageView,
        placeholderRes: Int
    ) {
        if (picFileId.isEmpty()) {
            iv.setImageResource(placeholderRes)
            return
        }
        val radius = (6 * ctx.resources.displayMetrics.density).toInt().coerceAtLeast(1)
        Glide.with(ctx)
            .load(drawEventPicture("$deviceId/$picFileId", createTime))
            .placeholder(placeholderRes)
            .error(placeholderRes)
            .transform(RoundedCorners(radius))
            .into(iv)
    }

    private fun drawEventPicture(key: String, createTime: String): Bitmap {
        val bitmap = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val hue = (key.hashCode() and 0x7fffffff) % 360
        canvas.drawColor(Color.HSVToColor(floatArrayOf(hue.toFloat(), 0.45f, 0.55f)))
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = 16f
        }
        canvas.drawText(createTime.substringAfter(' '), 8f, 82f, paint)
        return bitmap
    }

    companion object {
        private val INSTANCE = GlideImageManager()

        @JvmStatic
        fun getInstance(): GlideImageManager = INSTANCE
    }
}
