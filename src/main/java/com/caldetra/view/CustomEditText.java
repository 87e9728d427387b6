/*
 * An editable text field that sets its own font in each of its three constructors. A running app
 * reads the font from the bundled asset, and a layout editor preview gets the monospace face.
 */
package com.caldetra.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 自定义编辑框
 */
public class CustomEditText extends EditText {
    // 自定义一个编辑框的构造方法
    public CustomEditText(Context context) {
        super(context);
        applyTypeface();
    }
    // 自定义一个编辑框的构造方法并应用字体样式
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }
    // 自定义一个编辑框的构造方法并应用字体样式
    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }
    /**
     * 应用字体样式
     * 如果不是在编辑模式中，将使用自定义的字体文件；否则，使用默认的单间隔字体
     */
    private void applyTypeface() {
        // The preview branch avoids reading assets while a design tool renders the view.
        if (!isInEditMode()) {
            // Each field that is constructed loads its own copy of the asset font.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Hero.otf");
            setTypeface(typeface);
        } else {
            setTypeface(Typeface.MONOSPACE);
        }
    }
}
