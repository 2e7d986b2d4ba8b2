package ralveno.podmusic;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A finger on a view, at (x, y) in the view's own coordinates. */
public class Touch {
    public static void send(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Puts a finger down at (x, y), moves there and lifts it. */
    public static void drag(View view, float x, float y) {
        send(view, MotionEvent.ACTION_DOWN, x, y);
        send(view, MotionEvent.ACTION_MOVE, x, y);
        send(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Taps the view with this id and lets the main looper run what the tap posted. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The resource a drawable was loaded from. */
    public static int art(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** Fails unless the views of one row all show on screen, each as wide as the first. */
    public static void sameWidth(Activity activity, int... ids) {
        int first = activity.findViewById(ids[0]).getWidth();
        assertTrue(first > 0);
        for (int id : ids) {
            assertEquals(first, activity.findViewById(id).getWidth(), 1);
        }
    }
}
