/*
 * A BottomSheetBehavior subclass that adds nothing of its own; its one constructor passes the
 * context and layout attributes to the parent, so the class can be named in a layout.
 */
package com.bririlor.weatherlive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The bottom sheet behaviour of contentPanel, set as app:layout_behavior.
 */
public class MyBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public MyBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
