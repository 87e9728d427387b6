/*
 * A plain mutable holder; CloudMoveListener overwrites left on every animation frame.
 */
package scenery;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

/**
 * One cloud of CloudsView: its picture, where it is drawn now and the animator moving it.
 */
public final class Cloud {
    public Drawable drawable;
    public int left;
    public int top;
    public ValueAnimator animator;

    public Cloud(Drawable drawable) {
        this.drawable = drawable;
    }
}
