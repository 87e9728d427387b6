/*
 * A button that picks its font in every constructor, after the superclass has built the view. At
 * runtime the font is loaded from the app's assets; in a layout editor preview the system
 * monospace face is used.
 */
package com.caldetra.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

// 自定义按钮
public class CustomButton extends Button {
    // 定义一个CustomButton的构造方法
    public CustomButton(Context context) {
        super(context);
        applyTypeface();
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }
    /**
     * 应用字体样式
     * 如果不是在编辑模式下，将使用特定字体；否则，使用默认的MONOSPACE字体
     */
    private void applyTypeface() {
        // isInEditMode is true only while a design tool renders the view, and there the asset font
        // is not loaded.
        if (!isInEditMode()) {
            // Each constructor call reads the asset again, so every button inflated repeats the
            // font load.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Hero.otf");
            setTypeface(typeface);
        } else {
            setTypeface(Typeface.MONOSPACE);
        }
    }
}
