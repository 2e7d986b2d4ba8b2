/*
 * Shows a standard SeekBar upright. Width and height are swapped when it is measured and resized,
 * and the canvas is rotated when it is drawn. It replaces the base touch handling with its own,
 * which maps the touch's y to progress. setProgress called from code reports fromUser false. So
 * drag raises the dragging flag around its call, and the wrapping listener ORs that flag in, so
 * listeners see drags as user input.
 */
package ralveno.podmusic.View;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar drawn and dragged vertically, with its maximum at the top. A drag reaches the
 * listener with fromUser true.
 */
public class VerticalSeekBar extends SeekBar {
    /**
     * Kept here as well because onTouchEvent sends the start and stop callbacks itself, bypassing
     * the base class's touch handling.
     */
    private OnSeekBarChangeListener listener;
    /**
     * True only during the setProgress call inside drag.
     */
    private boolean dragging;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passing the sizes swapped makes the base class lay the track out along the view's
        // height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The base class measures with the specs swapped, and the result is swapped back, so the
        // view takes its height from the bar's length.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c) {
        // Rotating by -90 and then shifting by the height brings the horizontally laid-out drawing
        // into view, with the minimum at the bottom.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener l) {
        listener = l;
        // Passing null clears the base listener, and the callbacks from onTouchEvent then stop too
        // because listener is null.
        super.setOnSeekBarChangeListener(l == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                l.onProgressChanged(seekBar, progress, fromUser || dragging);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                l.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                l.onStopTrackingTouch(seekBar);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar leaves the event unconsumed, so no progress or callbacks happen.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                drag(event);
                break;
            case MotionEvent.ACTION_MOVE:
                drag(event);
                break;
            case MotionEvent.ACTION_UP:
                drag(event);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        // All actions are consumed so that the move and up events of the gesture keep arriving.
        return true;
    }

    private void drag(MotionEvent event) {
        dragging = true;
        // Progress is counted from the top. With max 100 and height 400, a touch at y 100 gives
        // 100 - 25 = 75; the top gives max and the bottom gives 0. A touch outside the view is
        // clamped into range by SeekBar.
        setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
        dragging = false;
        // The thumb is repositioned after each change, since the swapped layout does not move it
        // on its own.
        updateThumb();
    }

    /**
     * Moves the thumb to the current progress, after code has called setProgress.
     */
    public void updateThumb() {
        // Re-runs the base class's size handling with the current size, which this class passes on
        // swapped, so the base class lays out the thumb and track again for the new progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
