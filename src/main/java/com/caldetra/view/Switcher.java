/*
 * A two-button switch with a title. It inflates its own layout into itself, sets the labels from
 * XML attributes, and on a click selects the clicked button and deselects the other. A click on an
 * unselected button reports index 0 for button1 and 1 for button2 to the listener. selectButton
 * changes the selection without notifying it.
 */
package com.caldetra.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldetra.R;
import com.caldetra.Styleables;

/**
 * 切换器
 * 提供两个按钮，允许用户在它们之间切换
 */
public class Switcher extends RelativeLayout implements View.OnClickListener {

    /**
     * May stay null, in which case clicks still change the selection but report nothing.
     */
    private OnSwitchListener listener;

    public Switcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public Switcher(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    /**
     * Returns button2 for button1, and button1 for any other view, including button2.
     */
    private View findOtherButton(View sourceButton) {
        return (sourceButton.getId() == R.id.button1) ? findViewById(R.id.button2) : findViewById(
                R.id.button1);
    }

    /**
     * 从应用程序样式表应用属性
     *
     * @param attrs 从 XML 文件加载的属性。
     */
    private void applyAttributes(AttributeSet attrs) {
        // This view is the parent, so the title and both buttons exist as children before the
        // lookups below.
        inflate(getContext(), R.layout.view_switcher, this);
        View button1 = findViewById(R.id.button1);
        View button2 = findViewById(R.id.button2);

        if (!isInEditMode()) {
            // Styleable index 0 holds the title label, 1 the first button's label and 2 the
            // second's; a missing attribute reads as 0.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleables.Switcher);
            setLabelResource(findViewById(R.id.titleTextView), typedArray.getResourceId(0, 0));
            setLabelResource(button1, typedArray.getResourceId(1, 0));
            setLabelResource(button2, typedArray.getResourceId(2, 0));
            // The TypedArray is read completely before it is recycled, and it must not be used
            // afterwards.
            typedArray.recycle();

            // 如果不是在编辑模式，则只设置侦听器
            button1.setOnClickListener(this);
            button2.setOnClickListener(this);
        }
    }

    /**
     * Only a positive resource id replaces the text, so a missing attribute (0) keeps the layout's
     * own label. The view is cast to TextView, which buttons extend.
     */
    private static void setLabelResource(View textView, int resource) {
        if (resource > 0) {
            ((TextView) textView).setText(resource);
        }
    }

    /**
     * Selects the button at the given index without notifying the listener
     *
     * @param index Index of the button to select
     */
    public final void selectButton(int index) {
        // Index 0 selects button1; any other value, such as 1 or 5, selects button2.
        View button = (index == 0) ? findViewById(R.id.button1) : findViewById(R.id.button2);
        button.setSelected(true);
        findOtherButton(button).setSelected(false);
    }

    public final void setListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // A click on the already selected button is ignored, so repeated taps never notify the
        // listener again.
        if (!view.isSelected()) {
            view.setSelected(true);
            findOtherButton(view).setSelected(false);
            if (listener != null) {
                // The index follows the same rule as selectButton: 0 for button1, otherwise 1.
                listener.onSwitched(this, (view.getId() == R.id.button1) ? 0 : 1);
            }
        }
    }
}
