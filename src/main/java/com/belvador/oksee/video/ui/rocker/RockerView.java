/*
 * Draws a round joystick area with a knob and turns touches into four-way direction events for a
 * registered OnShakeListener. The constructor reads the backgrounds and knob radius from XML
 * attributes and falls back to built-in colours and a 20dp radius. onTouchEvent drives the
 * gesture: a down event starts it, each move goes through moveRocker, and up or cancel ends it.
 * moveRocker clamps the knob, works out the direction and reports it. rockerX, rockerY and
 * lastDirection are shared between touch handling and onDraw, and -1 marks a knob at rest.
 */
package com.belvador.oksee.video.ui.rocker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvador.oksee.R;

/**
 * Joystick: a round area with a knob that follows the finger inside it. The finger's angle from
 * the centre gives one of four directions, reported to an {@link OnShakeListener}.
 */
public class RockerView extends View {

    public enum Direction {
        DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN
    }

    /** CALL_BACK_MODE_STATE_CHANGE reports a direction only when it differs from the last one. */
    public enum CallBackMode {
        CALL_BACK_MODE_STATE_CHANGE
    }

    /** DIRECTION_4_ROTATE_45: four directions, each a 90° sector centred on an axis. */
    public enum DirectionMode {
        DIRECTION_4_ROTATE_45
    }

    public interface OnShakeListener {
        void onShakeStart();

        void onShakeDirection(Direction direction);

        void onShakeFinish();

        boolean canShake();
    }

    private Drawable areaBackground;
    private Drawable rockerBackground;
    private int rockerRadius;
    private CallBackMode callBackMode = CallBackMode.CALL_BACK_MODE_STATE_CHANGE;
    private OnShakeListener onShakeListener;
    private Direction lastDirection;
    /**
     * -1 in either coordinate tells onDraw to draw the knob at the centre. Up, cancel and the
     * initial state all use this value.
     */
    private float rockerX = -1;
    private float rockerY = -1;

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts the 20dp default radius into pixels. For example, density 3 gives a 60px knob
        // radius.
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RockerView, defStyleAttr, 0);
        areaBackground = a.getDrawable(R.styleable.RockerView_areaBackground);
        rockerBackground = a.getDrawable(R.styleable.RockerView_rockerBackground);
        rockerRadius = a.getDimensionPixelSize(R.styleable.RockerView_rockerRadius, (int) (20 * density));
        a.recycle();
        // Defaults apply when the layout sets neither drawable: a translucent dark area and a
        // solid blue knob.
        if (areaBackground == null) areaBackground = new ColorDrawable(Color.parseColor("#33000000"));
        if (rockerBackground == null) rockerBackground = new ColorDrawable(Color.parseColor("#2B7AF3"));
    }

    public void setCallBackMode(CallBackMode mode) {
        callBackMode = mode;
    }

    public void setOnShakeListener(DirectionMode directionMode, OnShakeListener listener) {
        onShakeListener = listener;
    }

    private float centerX() {
        return getWidth() / 2f;
    }

    private float centerY() {
        return getHeight() / 2f;
    }

    private float areaRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The area is a centred square of side 2r, and a round drawable fills it as a circle. For
        // example, a 300x200 view gets r=100 and bounds (50,0,250,200).
        int r = (int) areaRadius();
        int cx = (int) centerX();
        int cy = (int) centerY();
        areaBackground.setBounds(cx - r, cy - r, cx + r, cy + r);
        areaBackground.draw(canvas);
        // A knob with no touch sits at the centre. During a touch, moveRocker has already clamped
        // the position inside the area.
        float x = rockerX < 0 ? cx : rockerX;
        float y = rockerY < 0 ? cy : rockerY;
        rockerBackground.setBounds((int) (x - rockerRadius), (int) (y - rockerRadius),
                (int) (x + rockerRadius), (int) (y + rockerRadius));
        rockerBackground.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Clearing lastDirection means the first direction of a new touch is always reported,
            // even when it matches the last gesture. Returning true claims the gesture, so the
            // MOVE and UP events that follow arrive here.
            case MotionEvent.ACTION_DOWN:
                lastDirection = null;
                if (onShakeListener != null) onShakeListener.onShakeStart();
                moveRocker(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveRocker(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 and invalidating snaps the knob back to the centre. Clearing
                // lastDirection is also needed so the next gesture is not filtered against this
                // one.
                rockerX = -1;
                rockerY = -1;
                lastDirection = null;
                invalidate();
                if (onShakeListener != null) onShakeListener.onShakeFinish();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveRocker(float x, float y) {
        float dx = x - centerX();
        float dy = y - centerY();
        double distance = Math.hypot(dx, dy);
        // The knob's centre may travel to the area radius minus its own radius. For example, 100 -
        // 20 = 80. The floor of 1 keeps the divisor positive when the knob is as big as the area
        // or bigger.
        float maxDistance = Math.max(areaRadius() - rockerRadius, 1f);
        // The knob stays inside the area: a finger outside it pulls the knob to the edge.
        if (distance > maxDistance) {
            // Scales the offset down to the edge while keeping its angle. For example, dx=160,
            // dy=0 at maxDistance 80 becomes dx=80. Note that distance keeps the unclamped value
            // and is reused for the dead-zone test below.
            dx = (float) (dx * maxDistance / distance);
            dy = (float) (dy * maxDistance / distance);
        }
        rockerX = centerX() + dx;
        rockerY = centerY() + dy;
        invalidate();
        // Small moves around the centre (a fifth of the travel) give no direction.
        if (distance < maxDistance / 5f) return;
        // Screen y grows downwards, so 90° is DOWN.
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        // atan2 gives -180..180, and this maps it to 0..360. For example, a finger straight above
        // the centre gives -90, which becomes 270 and falls into UP.
        if (angle < 0) angle += 360;
        Direction direction;
        // Each direction covers 90°, centred on an axis. For example, 30° or 330° is RIGHT, 100°
        // is DOWN, 200° is LEFT and 260° is UP.
        if (angle < 45 || angle >= 315) {
            direction = Direction.DIRECTION_RIGHT;
        } else if (angle < 135) {
            direction = Direction.DIRECTION_DOWN;
        } else if (angle < 225) {
            direction = Direction.DIRECTION_LEFT;
        } else {
            direction = Direction.DIRECTION_UP;
        }
        // In state-change mode, staying in the same sector sends nothing more. Only a move into
        // another sector calls onShakeDirection again.
        if (callBackMode == CallBackMode.CALL_BACK_MODE_STATE_CHANGE && direction == lastDirection) return;
        lastDirection = direction;
        if (onShakeListener != null) onShakeListener.onShakeDirection(direction);
    }
}
