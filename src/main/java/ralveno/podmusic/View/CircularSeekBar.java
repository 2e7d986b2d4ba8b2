/*
 * Draws a ring with a progress arc and turns touches into a progress value. onTouchEvent turns a
 * touch into a clockwise angle from the top and scales it to 0..max. It passes that value to the
 * private setProgress, which clamps it, drops unchanged values, redraws and notifies the listener.
 * The public setter takes the same path with fromUser false. onDraw reads the same max and
 * progress fields to size the arc.
 */
package ralveno.podmusic.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round knob. Progress runs clockwise from the top, 0 to max; a drag sets it from the angle.
 * The listener hears only a progress that changed. android:max and android:progress set the
 * starting values.
 */
public class CircularSeekBar extends View {

    /**
     * During a drag, onStartTrackingTouch fires before the first progress change and
     * onStopTrackingTouch fires after the last one.
     */
    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(CircularSeekBar seekBar);

        void onStartTrackingTouch(CircularSeekBar seekBar);
    }

    /**
     * Used both as the paint width and as the inset of the radius, so the stroke stays inside the
     * view's bounds.
     */
    private static final float STROKE = 12f;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max;
    private int progress;
    private OnCircularSeekBarChangeListener listener;

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[] { android.R.attr.max, android.R.attr.progress });
        max = a.getInt(0, 100);
        // The attribute defaults are max 100 and progress 0. The starting progress is clamped into
        // 0..max, so android:progress 150 with max 100 starts at 100.
        progress = Math.max(0, Math.min(a.getInt(1, 0), max));
        a.recycle();
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(STROKE);
        circlePaint.setColor(Color.DKGRAY);
        progressPaint.set(circlePaint);
        progressPaint.setColor(Color.rgb(0, 252, 255));
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        // Only the upper end is clamped here, and the listener is not told when progress drops
        // this way.
        progress = Math.min(progress, max);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    private void setProgress(int value, boolean fromUser) {
        // Clamps and then drops repeats. With max 1000, a value of 1200 becomes 1000, and if
        // progress is already 1000 no redraw or callback happens, so a finger held still does not
        // flood the listener.
        value = Math.max(0, Math.min(value, max));
        if (value == progress) {
            return;
        }
        progress = value;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener l) {
        listener = l;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the shorter side minus the stroke. For example, a 200 by 300 view
        // gives 100 - 12 = 88, centred in the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f - STROKE;
        oval.set(getWidth() / 2f - radius, getHeight() / 2f - radius,
                getWidth() / 2f + radius, getHeight() / 2f + radius);
        canvas.drawOval(oval, circlePaint);
        // A start angle of -90 puts zero at the top. The sweep is proportional, so progress 250 of
        // 1000 draws a 90 degree arc.
        canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The x offset comes first and the upward offset second, so the angle counts clockwise
        // from straight up. A touch at the right edge's middle gives 90 degrees and one at the
        // bottom centre gives 180.
        double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f,
                getHeight() / 2f - event.getY()));
        // Touches on the left half give negative angles, which are shifted by 360. A touch at the
        // left edge's middle gives -90, then 270, then 270 / 360 × 1000 = 750 with max 1000.
        int touched = (int) Math.round((angle < 0 ? angle + 360 : angle) / 360 * max);
        // Other actions, cancel included, are not consumed and send no stop callback.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                setProgress(touched, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(touched, true);
                return true;
            case MotionEvent.ACTION_UP:
                setProgress(touched, true);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return false;
        }
    }
}
