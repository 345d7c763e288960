// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the magnified detail of the gun-ball
// check page, an image view drawn inside a round lens with a rim.
package com.evlevio.smarthome.viewer.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.ImageView

class HmMagnifyingGlassView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    private val lens = Path()
    private val rim = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 3 * context.resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        val radius = minOf(width, height) / 2f
        lens.reset()
        lens.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(lens)
        super.onDraw(canvas)
        canvas.restore()
        canvas.drawCircle(width / 2f, height / 2f, radius - rim.strokeWidth / 2, rim)
    }
}
