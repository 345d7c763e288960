/*
 * Draws a horizontal ruler with one tick per 0.1 zoom step from minZoom to maxZoom, and lets the
 * user drag the whole view sideways so that the tick under the screen's center picks the zoom.
 * setZoomInfo must run first: it builds the tick and label geometry and the width that onMeasure
 * forces, which is zero before then. Drags and programmatic calls both move the view by laying it
 * out again with a negative left edge. calculateCurrentZoomValue and changeZoom turn that offset
 * into a tick index and report the value and direction to the listener. setZoom defers changeZoom
 * on the main thread, and release drops any such pending call.
 */
package com.belvador.oksee.video.ui.zoom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evlevio.smarthome.viewer.api.ZJLog;
import com.evlevio.smarthome.viewer.util.ZJUtil;
import com.belvador.oksee.OkseeApplication;
import com.belvador.oksee.util.ScaleUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoZoomProgressBar extends View {

    /**
     * Zoom range of the ruler; each whole unit between the two holds ten 0.1 steps.
     */
    private int minZoom = 1;
    //缩放最大值
    private int maxZoom = 3;
    /**
     * Last reported zoom, starting at 0; it is compared with the new value to pick direction 1
     * (larger) or 2 (smaller or equal).
     */
    private float currZoomValue;

    //最小刻度的步进
    private int lineStep;
    private int validLeftX;
    private int validRightX;
    private int rootViewWidth;
    private float downX;
    /**
     * Left and right edges the view is laid out at; the left edge stays between -validXRange and
     * 0, so some tick is always under the screen center.
     */
    private int touchLeft;
    private int touchRight;
    private int screenWidth;
    /**
     * Tick index counted from minZoom, from 0 to (maxZoom - minZoom) * 10.
     */
    private int currSelectedIndex;
    private int scrollCenterX;
    /**
     * Span of the tick row, equal to rootViewWidth minus screenWidth.
     */
    private int validXRange;

    //画刻度点画笔
    private Paint mGrayPaint;
    /**
     * Four floats per tick (x, top y, x, bottom y), the layout Canvas.drawLines expects.
     */
    private float[] linePointArray;
    //绘画线起始X坐标
    private int drawLineStartX;
    //绘画线起始Y坐标
    private int drawLineStartY;
    /**
     * One label per whole zoom value, rebuilt on each initData.
     */
    private List<ZoomTextPointData> drawTextPointList = new ArrayList<>();
    private OnVideoZoomProgressListener onVideoZoomProgressListener;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * US symbols keep the decimal separator a dot, so Float.parseFloat in changeZoom can read the
     * formatted text.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));

    public VideoZoomProgressBar(Context context) {
        this(context, null);
    }

    public VideoZoomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoZoomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGrayPaint = new Paint();
        mGrayPaint.setColor(Color.parseColor("#999999"));
        mGrayPaint.setStrokeWidth(ZJUtil.dp2px(OkseeApplication.getApp(), 1));
        mGrayPaint.setTextSize(ZJUtil.dp2px(OkseeApplication.getApp(), 12));

        setBackgroundColor(Color.parseColor("#f5f5f5"));
    }

    /**
     * Ticks start at half the screen width, so the first one sits at the screen center when the
     * left edge is 0, and the view is the screen width plus the tick span wide. Example: range 1
     * to 3 at 24 px per step gives 21 ticks over 480 px, and on a 1080 px screen a width of 1560.
     */
    private void initData() {
        int textHalfWidth = ZJUtil.dp2px(OkseeApplication.getApp(), 12) / 2;
        lineStep = ZJUtil.dp2px(OkseeApplication.getApp(), 8);
        int halafLen = ZJUtil.dp2px(OkseeApplication.getApp(), 30);
        int mainLineHalfLen = ZJUtil.dp2px(OkseeApplication.getApp(), 20);
        int textSpace = ZJUtil.dp2px(OkseeApplication.getApp(), 27);
        linePointArray = new float[((maxZoom - minZoom) * 10 + 1) * 4];
        //计算屏幕宽度
        screenWidth = ScaleUtils.getPixelsWidth(getContext());
        drawLineStartX = screenWidth / 2;
        drawLineStartY = ZJUtil.dp2px(OkseeApplication.getApp(), 20);
        rootViewWidth = drawLineStartX * 2 + ((maxZoom - minZoom) * 10) * lineStep;
        Log.i("VideoZoomProgressBar", "rootViewWidth = " + rootViewWidth);
        touchLeft = 0;
        touchRight = rootViewWidth;
        validLeftX = screenWidth / 2;
        validRightX = rootViewWidth - screenWidth / 2;
        validXRange = validRightX - validLeftX;
        Log.i("VideoZoomProgressBar", "validLeftX = " + validLeftX + " validRightX = " + validRightX + " validXRange = " + validXRange);
        int totalLineNum = (maxZoom - minZoom) * 10 + 1;
        int startX = drawLineStartX;
        drawTextPointList.clear();
        for (int i = 0; i < totalLineNum; i++) {
            linePointArray[i * 4] = startX;
            linePointArray[i * 4 + 1] = drawLineStartY;
            linePointArray[i * 4 + 2] = startX;
            // Every tenth tick is a whole zoom value: it gets a longer line and a label such as
            // "2x", shifted left by a rough estimate of half the text width.
            if (i % 10 == 0) {
                linePointArray[i * 4 + 3] = drawLineStartY + halafLen;
                String text = decimalFormat.format(i / 10f + minZoom) + "x";
                int startTextX = startX - text.length() * textHalfWidth / 2;
                int startTextY = (int) (linePointArray[i * 4 + 3] + textSpace);
                drawTextPointList.add(new ZoomTextPointData(text, startTextX, startTextY));
            } else {
                linePointArray[i * 4 + 3] = drawLineStartY + mainLineHalfLen;
            }
            startX += lineStep;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is forced to rootViewWidth whatever the parent allows, so the view can be wider
        // than the screen and slide under it.
        setMeasuredDimension(rootViewWidth, getMeasuredHeight());
        Log.i("VideoZoomProgressBar", "onMeasure width = " + getMeasuredWidth() + " height = " + getMeasuredHeight());
    }

    /**
     * Snaps to the chosen tick by placing the left edge at minus index times lineStep; for
     * example, index 10 at 24 px puts it at -240.
     */
    private void autoScrollBySelectedIndex() {
        touchLeft = -currSelectedIndex * lineStep;
        touchRight = -currSelectedIndex * lineStep + rootViewWidth;
        layout(touchLeft, getTop(), touchRight, getBottom());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                // Both edges move by how far the finger has gone from the down point, measured in
                // the view's own coordinates.
                int detaX = (int) (moveX - downX);
                touchLeft = getLeft() + detaX;
                touchRight = getRight() + detaX;
                // Clamps so the first tick cannot pass right of the screen center and the last
                // tick cannot pass left of it.
                if (touchLeft > 0) {
                    touchLeft = 0;
                    touchRight = rootViewWidth;
                }
                if (touchLeft < -validXRange) {
                    touchLeft = -validXRange;
                    touchRight = touchLeft + rootViewWidth;
                }
                layout(touchLeft, getTop(), touchRight, getBottom());
                calculateCurrentZoomValue();
                break;
            case MotionEvent.ACTION_UP:
                // On release the view snaps exactly onto the tick picked during the drag.
                autoScrollBySelectedIndex();
                calculateCurrentZoomValue();
                break;
            default:
                break;
        }
        return true;
    }

    private void calculateCurrentZoomValue() {
        scrollCenterX = (Math.abs(touchLeft) + screenWidth) / 2;
        //表尺刻度中立距离左右不足0.5个略去
        float floatIndex = (scrollCenterX - drawLineStartX) / (float)(lineStep / 2f);
        // The listener fires only when the index changes, so movement within one tick reports
        // nothing.
        if (currSelectedIndex != Math.round(floatIndex)) {
            currSelectedIndex = Math.round(floatIndex);
            int direction;
            if (currZoomValue < currSelectedIndex / 10f + minZoom) {
                direction = 1;
            } else {
                direction = 2;
            }
            currZoomValue = minZoom + (currSelectedIndex / 10f);
            if (onVideoZoomProgressListener != null) {
                onVideoZoomProgressListener.onZoomChanged(currZoomValue, direction);
            }
        }
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) {
            return;
        }
        canvas.drawLines(linePointArray, mGrayPaint);
        for (ZoomTextPointData zoomTextPointData : drawTextPointList) {
            canvas.drawText(zoomTextPointData.text, zoomTextPointData.x, zoomTextPointData.y, mGrayPaint);
        }
    }

    /**
     * Rebuilds the geometry for the new range; only a redraw is requested here, so the new width
     * takes effect at the next measure.
     */
    public void setZoomInfo(int minZoom, int maxZoom) {
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        initData();
        invalidate();
    }

    public void setOnVideoZoomProgressListener(OnVideoZoomProgressListener onVideoZoomProgressListener) {
        this.onVideoZoomProgressListener = onVideoZoomProgressListener;
    }

    public interface OnVideoZoomProgressListener {
        /**
         * value is the new zoom; direction is 1 when it grew and 2 otherwise.
         */
        void onZoomChanged(float value, int direction);
    }

    public static class ZoomTextPointData {
        public String text;
        public int x;
        public int y;

        public ZoomTextPointData(String text, int x, int y) {
            this.text = text;
            this.x = x;
            this.y = y;
        }
    }

    public void changeZoom(double value) {
        changeZoom(value, true);
    }

    /**
     * Out-of-range values are ignored. The offset from minZoom is rounded by formatting it to one
     * decimal, then divided by 0.1 and truncated to get the index; for example, value 2 with
     * minZoom 1 gives "1" and index 10. Passing callbck false moves the ruler without notifying.
     * Unlike a drag, this path notifies even when the index is unchanged.
     */
    public void changeZoom(double value, boolean callbck) {
        if (value < this.minZoom || value > maxZoom) return;
        double number = value - this.minZoom;
        try {
            currSelectedIndex = (int) (Float.parseFloat(decimalFormat.format(number)) / 0.1f);
            autoScrollBySelectedIndex();
            int direction;
            if (currZoomValue < currSelectedIndex / 10f + minZoom) {
                direction = 1;
            } else {
                direction = 2;
            }
            currZoomValue = minZoom + (currSelectedIndex / 10f);
            if (onVideoZoomProgressListener != null) {
                if (callbck) {
                    onVideoZoomProgressListener.onZoomChanged(currZoomValue, direction);
                }
            }
        } catch (NumberFormatException e) {
            ZJLog.d("VideoZoomProgresssBar", "fromatException e:" + e.getMessage());
        }
    }

    public void setZoom(double zoom) {
        if (zoom < this.minZoom || zoom > maxZoom) return;
        // Runs changeZoom, with listener notification, 100 ms later on the main thread; release
        // cancels it if it has not run yet.
        this.mainHandler.postDelayed(() -> changeZoom(zoom), 100);
    }

    public void release() {
        // Removes every pending callback on this handler, including queued setZoom calls.
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
        }
    }
}
