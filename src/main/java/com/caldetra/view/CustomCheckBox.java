/*
 * A check box that sets its font as its last construction step, whichever of the three
 * constructors runs. Outside the layout editor the font comes from the app's asset file; inside
 * the editor the monospace system face is used.
 */
package com.caldetra.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 自定义复选框：CustomCheckBox
 */
public class CustomCheckBox extends CheckBox {
    // 定义的构造方法
    public CustomCheckBox(Context context) {
        super(context);
        applyTypeface();
    }
    // 定义构造方法的参数 context，attrs
    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }
    // 定义有context，attrs，Style的参数
    public CustomCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }
    /**
     * 应用自定义字体
     * 当视图不在编辑模式中时，会应用一个特定的字体如果在编辑模式中，则使用系统默认的单间隔字体
     */
    private void applyTypeface() {
        // The edit-mode branch lets layout previews render without reading app assets.
        if (!isInEditMode()) {
            // A fresh Typeface is created for every check box, because nothing caches the loaded
            // font between instances.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Hero.otf");
            setTypeface(typeface);
        } else {
            setTypeface(Typeface.MONOSPACE);
        }
    }
}
