/*
 * Horizontal scroller with a public disabled flag that is read on every touch event, so toggling
 * it takes effect from the next event.
 */
package com.bririlor.weatherlive.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that swallows touches while disabled is set.
 */
public class DisableableHorizontalScrollView extends HorizontalScrollView {
    public boolean disabled;

    public DisableableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting takes the gesture away from the children, and the true returned by
        // onTouchEvent then consumes it without scrolling. Both are needed to block both scrolling
        // and taps on children.
        if (disabled) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (disabled) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
