/*
 * A popup zoom panel with minus and plus buttons, a VideoZoomProgressBar slider and a zoom label,
 * which reports zoom values to a ChangeVideoZoomListener. A button press animates currentZoom to
 * the next whole step over 500 ms and sends each frame at one decimal with type 1. Slider moves
 * come back through onZoomChanged, which refreshes the buttons and the label and forwards the
 * bar's own type. setZoomInfo sets the range and the mode and should be called before use. A click
 * on the panel background reports onClickOutSide and hides the panel.
 */
package com.belvador.oksee.video.ui.zoom;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.belvador.oksee.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class ChangeVideoZoomView extends FrameLayout implements VideoZoomProgressBar.OnVideoZoomProgressListener {

    private ImageView minus_video_zoom_btn;
    private ImageView add_video_zoom_btn;
    private TextView current_video_zoom_tv;
    private VideoZoomProgressBar change_video_zoom_control_view;
    private Group change_video_zoom_control_group;

    public ChangeVideoZoomView(Context context) {
        this(context, null);
    }

    public ChangeVideoZoomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeVideoZoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When isInEditMode is true nothing is inflated, so every child field stays null.
        if (!isInEditMode()) {
            initView();
        }
    }

    /**
     * These defaults of 1 and 3 hold until setZoomInfo replaces them; checkZoom and the enabled
     * state of the buttons read them.
     */
    private int minZoom = 1;
    private int maxZoom = 3;

    private double currentZoom;


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.change_video_zoom_view, this, true);
        setClickable(true);
        setFocusable(true);
        minus_video_zoom_btn = findViewById(R.id.minus_video_zoom_btn);
        add_video_zoom_btn = findViewById(R.id.add_video_zoom_btn);
        current_video_zoom_tv = findViewById(R.id.current_video_zoom_tv);
        change_video_zoom_control_view = findViewById(R.id.change_video_zoom_control_view);
        change_video_zoom_control_group = findViewById(R.id.change_video_zoom_control_group);

        initEvent();
    }

    /**
     * This is true from animation start to end, and while it is set changeZoom skips its own
     * listener report.
     */
    private boolean isStartZoom = false;

    private void initEvent() {
        setOnClickListener(v -> {
            if (changeVideoZoomListener != null) {
                changeVideoZoomListener.onClickOutSide();
            }
            setVisibility(GONE);
        });
        // The empty listeners make the title and the inner panel consume clicks, so taps inside
        // the panel don't reach the root handler that hides the view.
        findViewById(R.id.change_video_zoom_title).setOnClickListener(v -> {

        });
        findViewById(R.id.change_video_zoom_control_root).setOnClickListener(v -> {

        });
        add_video_zoom_btn.setOnClickListener(v -> {
            // floor(currentZoom + 1) moves to the next whole step, e.g. 1.4 gives 2 and 2.0 gives
            // 3; checkZoom clamps each animated value to maxZoom.
            int tgPos = (int) Math.floor(currentZoom + 1);
            animatorZoom(currentZoom, tgPos);
        });
        minus_video_zoom_btn.setOnClickListener(v -> {
            // ceil(currentZoom - 1) moves down a step, e.g. 2.6 gives 2 and 2.0 gives 1; a result
            // of 0, from zooms up to 1, is raised to 1.
            int tgPos = (int) Math.ceil(currentZoom - 1);
            if (tgPos == 0) {
                tgPos = 1;
            }
            animatorZoom(currentZoom, tgPos);
        });
        change_video_zoom_control_view.setOnVideoZoomProgressListener(this);
    }

    private ValueAnimator zoomAnimator;

    private void animatorZoom(double currentPos, int tgPos) {
        // Cancelling the previous animator keeps two animations from writing currentZoom at once.
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
        }
        // The bar is set to the target at once, while the listener receives the in-between frames.
        change_video_zoom_control_view.changeZoom(tgPos);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat((float) currentPos, tgPos);
        zoomAnimator = valueAnimator;
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(animation -> {
            // Each frame is clamped, rounded to one decimal (1.46 becomes "1.5") and sent with
            // type 1.
            currentZoom = (float) animation.getAnimatedValue();
            checkZoom();
            String value = getFloatNoMoreThanOneDigits(currentZoom);
            if (changeVideoZoomListener != null) {
                changeVideoZoomListener.onZoomChanged(Double.parseDouble(value), 1);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isStartZoom = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isStartZoom = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }


    private void checkZoom() {
        if (currentZoom < minZoom) {
            currentZoom = minZoom;
        }
        if (currentZoom > maxZoom) {
            currentZoom = maxZoom;
        }
    }

    /**
     * Updates the buttons and the label the way onZoomChanged does, but reports a BigDecimal
     * rounded HALF_UP to two places and stays silent while an animation runs.
     */
    private void changeZoom(float percent, int type) {
        currentZoom = percent;
        minus_video_zoom_btn.setEnabled(currentZoom > minZoom);
        int zoomInt = (int) currentZoom;
        add_video_zoom_btn.setEnabled(currentZoom < maxZoom);
        String value = getFloatNoMoreThanTwoDigits(currentZoom);
        String text = isInteger(currentZoom) ?
                String.valueOf(zoomInt).concat("x") : value.concat("x");
        current_video_zoom_tv.setText(text);
        if (changeVideoZoomListener != null && !isStartZoom) {
            BigDecimal decimal = new BigDecimal(currentZoom);
            decimal = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            changeVideoZoomListener.onZoomChanged(decimal.doubleValue(), type);
        }
    }

    /**
     * 复原放大比例
     */
    public void restoreZoom() {
        // Only the bar is reset to minZoom; the listener is not called from here.
        currentZoom = minZoom;
        change_video_zoom_control_view.changeZoom(currentZoom, false);
    }

    /**
     * currentZoom is clamped to the range, but the bar receives the unclamped zoomInfo.
     */
    public void setZoom(double zoomInfo) {
        this.currentZoom = zoomInfo;
        checkZoom();
        change_video_zoom_control_view.setZoom(zoomInfo);
    }

    public void setZoomInfo(int minZoom, int maxZoom, boolean isSupportSeekBar) {
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        // Seek-bar mode shows the slider and the label and restores the default icons, dropping
        // any touch listeners set by setZoomBtnTouchListener.
        if (isSupportSeekBar) {
            change_video_zoom_control_view.setZoomInfo(minZoom, maxZoom);
            change_video_zoom_control_group.setVisibility(VISIBLE);
            current_video_zoom_tv.setVisibility(VISIBLE);
            minus_video_zoom_btn.setOnTouchListener(null);
            minus_video_zoom_btn.setImageResource(R.drawable.minus_video_zoom_icon);
            add_video_zoom_btn.setOnTouchListener(null);
            add_video_zoom_btn.setImageResource(R.drawable.add_video_zoom_icon);
        } else {
            change_video_zoom_control_group.setVisibility(GONE);
            current_video_zoom_tv.setVisibility(GONE);
        }
        // Resets the state to minZoom, refreshing the label and the buttons and reporting minZoom
        // with type 1.
        changeZoom(minZoom, 1);
    }


    /**
     * Button-only mode: both buttons are forced enabled with blue icons, and the caller's touch
     * listeners handle presses; setZoomInfo with seek-bar support undoes this.
     */
    public void setZoomBtnTouchListener(OnTouchListener lessListener, OnTouchListener addListener) {
        minus_video_zoom_btn.setEnabled(true);
        minus_video_zoom_btn.setImageResource(R.mipmap.minus_video_zoom_icon_bule);
        add_video_zoom_btn.setEnabled(true);
        add_video_zoom_btn.setImageResource(R.mipmap.add_video_zoom_icon_bule);
        minus_video_zoom_btn.setOnTouchListener(lessListener);
        add_video_zoom_btn.setOnTouchListener(addListener);
    }

    private ChangeVideoZoomListener changeVideoZoomListener;

    public void setChangeVideoZoomListener(ChangeVideoZoomListener changeVideoZoomListener) {
        this.changeVideoZoomListener = changeVideoZoomListener;
    }

    public interface ChangeVideoZoomListener {
        void onZoomChanged(double newZoom, int zoomType);

        void onClickOutSide();
    }

    @Override
    public void onZoomChanged(float zoomFactor, int zoomType) {
        this.currentZoom = zoomFactor;
        minus_video_zoom_btn.setEnabled(currentZoom > minZoom);
        int zoomInt = (int) currentZoom;
        add_video_zoom_btn.setEnabled(currentZoom < maxZoom);
        String value = getFloatNoMoreThanTwoDigits(currentZoom);
        String text = isInteger(currentZoom) ?
                String.valueOf(zoomInt).concat("x") : value.concat("x");
        current_video_zoom_tv.setText(text);
        if (changeVideoZoomListener != null) {
            // The listener gets the bar's zoomType and the two-decimal value.
            changeVideoZoomListener.onZoomChanged(Double.parseDouble(value), zoomType);
        }
    }

    private String getFloatNoMoreThanOneDigits(double value) {
        // "#.#" drops trailing zeros, so 2.0 formats as "2". Locales with a decimal comma are
        // changed back to a dot so Double.parseDouble can read the result.
        DecimalFormat format = new DecimalFormat("#.#");
        String valueStr = format.format(value);
        if (valueStr.contains(",")) {
            valueStr = valueStr.replace(",", ".");
        }
        return valueStr;
    }

    private String getFloatNoMoreThanTwoDigits(double value) {
        DecimalFormat format = new DecimalFormat("#.##");
        String valueStr = format.format(value);
        if (valueStr.contains(",")) {
            valueStr = valueStr.replace(",", ".");
        }
        return valueStr;
    }

    private boolean isInteger(double value) {
        // True only when the value has no fractional part, e.g. 2.0, so the label shows "2x"
        // rather than a formatted decimal.
        return (value % 1.0 == 0);
    }
}
