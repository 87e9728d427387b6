/*
 * At each repeat of its animator, moves the held cloud to a random top offset bounded by top.
 */
package scenery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Gives a cloud a new random top within 0..top each time it starts another pass.
 */
public final class CloudRepeatListener extends AnimatorListenerAdapter {
    private final Cloud cloud;
    private final int top;

    public CloudRepeatListener(Cloud cloud, int top) {
        this.cloud = cloud;
        this.top = top;
    }

    /**
     * Kotlin's nextInt(from, until) excludes until, and these bounds always keep from below until:
     * top 5 gives -1..4, top 0 gives only -1, top -3 gives -3..-1.
     */
    @Override
    public void onAnimationRepeat(Animator animation) {
        // same range as CloudsView.updateClouds, which stays ordered when top is 0 or less
        cloud.top = kotlin.random.Random.Default.nextInt(Math.min(-1, top), Math.max(0, top));
    }
}
