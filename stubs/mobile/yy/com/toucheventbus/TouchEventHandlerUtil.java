package mobile.yy.com.toucheventbus;

import android.view.MotionEvent;
import android.view.View;

/** Stand-in for the host's touch helpers: distance of two points, event rebased onto a view. */
public final class TouchEventHandlerUtil {

    private TouchEventHandlerUtil() {
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /** Moves the event's coordinates to the view's own coordinates (from its screen position). */
    public static void reviseToView(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        event.setLocation(event.getRawX() - location[0], event.getRawY() - location[1]);
    }
}
