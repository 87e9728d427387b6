/*
 * A text view that applies its font at the end of each constructor: the asset font at runtime, or
 * the monospace face in a layout editor preview. It also overrides the two-argument setTypeface,
 * which only delegates to TextView.
 */
package com.caldetra.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自定义文本框
 */
public class CustomTextView extends TextView {
    // 自定义文本框的构造方法
    public CustomTextView(Context context) {
        super(context);
        applyTypeface();
    }
    // 自定义文本框的构造方法并应用字体样式
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }
    // 自定义文本框的构造方法并应用字体样式
    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }
    /**
     * 应用字体样式到当前视图
     * 如果不是在编辑模式下，将使用自定义字体；否则，使用系统默认的单间隔字体
     */
    private void applyTypeface() {
        // In edit mode the asset read is skipped, so layout previews still render the text.
        if (!isInEditMode()) {
            // Loaded per instance, so screens with many labels repeat the asset read.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Hero.otf");
            setTypeface(typeface);
        } else {
            setTypeface(Typeface.MONOSPACE);
        }
    }
    /**
     * 设置文本框的字体
     * @param typeface 要使用的字体
     * @param style 文本框的样式
     */
    @Override
    public void setTypeface(Typeface typeface, int style) {
        // Both arguments are passed to TextView unchanged, so this override adds no behavior of
        // its own.
        super.setTypeface(typeface, style);
    }
}
