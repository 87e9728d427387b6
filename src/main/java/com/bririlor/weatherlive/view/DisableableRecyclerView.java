package com.bririlor.weatherlive.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose scrolling can be switched off.
 */
public class DisableableRecyclerView extends RecyclerView {

    public DisableableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the layout manager with one that cannot scroll, keeping the orientation. */
    public void disable() {
        int orientation = RecyclerView.VERTICAL;
        LayoutManager current = getLayoutManager();
        if (current instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) current).getOrientation();
        }
        setLayoutManager(new LinearLayoutManager(getContext(), orientation, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
    }
}
