/*
 * An animator update listener that ties one cloud to one view: on each frame it copies the
 * animated int into the cloud's left and invalidates the view.
 */
package scenery;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves a cloud to the animated left edge and redraws the view holding it.
 */
public final class CloudMoveListener implements ValueAnimator.AnimatorUpdateListener {
    private final Cloud cloud;
    private final View view;

    public CloudMoveListener(Cloud cloud, View view) {
        this.cloud = cloud;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as ValueAnimator.ofInt does; a float animator
        // would make this cast fail.
        cloud.left = (Integer) animation.getAnimatedValue();
        view.invalidate();
    }
}
