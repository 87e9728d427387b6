package app.settings;

import android.view.MotionEvent;
import android.view.View;

/**
 * A simple OnTouchListener instance that consumes all touch events.
 *
 */
public final class TouchConsumer implements View.OnTouchListener {
    /**
     * Stateless, so one shared instance serves every fragment.
     */
    public static final TouchConsumer instance = new TouchConsumer();

    /**
     * Consumes all touch events, preventing further propagation.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true claims every event, so touches never reach the view's own handling.
        return true;
    }
}
