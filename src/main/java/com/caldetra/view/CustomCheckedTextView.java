/*
 * A checkable text view that replaces its font right after the superclass has set it up, in each
 * of its three constructors. At runtime the font is read from the packaged asset; while a layout
 * editor draws the view, the monospace face is used.
 */
package com.caldetra.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/**
 * 自定义可选中文本视图:CustomCheckedTextView
 */
public class CustomCheckedTextView extends CheckedTextView {
    // 自定义一个可选中文本视图的构造方法
    public CustomCheckedTextView(Context context) {
        super(context);
        applyTypeface();
    }
    // 自定义一个可选中文本视图的构造方法
    public CustomCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }
    // 自定义一个可选中文本视图的构造方法
    public CustomCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }
    /**
     * 应用字体样式
     * 如果不是在编辑模式中，将使用特定的字体文件；否则，使用默认的单间隔字体
     */
    private void applyTypeface() {
        // The check must come before any asset access, since previews run outside the running app.
        if (!isInEditMode()) {
            // The asset is decoded again for each view that is created.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Hero.otf");
            setTypeface(typeface);
        } else {
            setTypeface(Typeface.MONOSPACE);
        }
    }
}
