/*
 * Draws precipitation as a single filled bar. setValue stores millimetres and asks for a redraw;
 * onDraw turns the value into a fraction of the padded height, clamped to 0..1, and draws a bar
 * one third of the padded width, centred and rising from the bottom padding.
 */
package com.bririlor.weatherlive.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A blue vertical bar whose height follows the precipitation; 10 mm or more fills the view.
 */
public class PrecipitationView extends View {
    private static final float FULL_MM = 10f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float value;

    public PrecipitationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF1E88E5);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setValue(float mm) {
        value = mm;
        // invalidate schedules onDraw, so the new value shows on the next frame.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: 2.5 mm gives 0.25, a bar a quarter of the content height; -1 mm clamps to 0 and
        // 15 mm clamps to 1.
        float fraction = Math.max(0f, Math.min(value / FULL_MM, 1f));
        // Zero or negative precipitation draws nothing.
        if (fraction <= 0f) {
            return;
        }
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - getPaddingTop();
        // Example: with 90 px of content width and no left padding, the bar is 30 px wide and
        // spans 30 to 60.
        float barWidth = (right - left) / 3f;
        float centre = (left + right) / 2f;
        canvas.drawRect(centre - barWidth / 2f, bottom - height * fraction,
                centre + barWidth / 2f, bottom, paint);
    }
}
