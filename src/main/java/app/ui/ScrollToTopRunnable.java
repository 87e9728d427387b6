/*
 * Runnable that jumps a nested scroll view straight to its top-left corner, with no scroll
 * animation, when run.
 */
package app.ui;

import androidx.core.widget.NestedScrollView;

public final class ScrollToTopRunnable implements Runnable {
    public final NestedScrollView scrollView;

    @Override // java.lang.Runnable
    public final void run() {
        scrollView.scrollTo(0, 0);
    }

    public ScrollToTopRunnable(NestedScrollView nestedScrollView) {
        this.scrollView = nestedScrollView;
    }
}
