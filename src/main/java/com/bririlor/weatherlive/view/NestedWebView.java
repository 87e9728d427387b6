/*
 * A WebView with a switch that swallows touches: while touchable is false, onTouchEvent reports
 * every event as handled without passing it to the WebView.
 */
package com.bririlor.weatherlive.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView whose touches can be kept from the page.
 */
public class NestedWebView extends WebView {
    /**
     * Starts true, so the view acts as a plain WebView until setTouchable(false) is called.
     */
    private boolean touchable = true;

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** When false, touches are consumed without reaching the page. */
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) {
            // Returning true consumes the event, so neither the page nor the parent's onTouchEvent
            // receives it.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
