/*
 * RecyclerView that turns scrolling off by swapping in a fresh LinearLayoutManager whose canScroll
 * methods return false, and back on by swapping in a plain one. Each swap keeps the current
 * orientation and never reverses the layout.
 */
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
        setLayoutManager(new LinearLayoutManager(getContext(), orientation(), false) {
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

    /** Gives the list back a layout manager that scrolls. */
    public void enable() {
        setLayoutManager(new LinearLayoutManager(getContext(), orientation(), false));
    }

    private int orientation() {
        // The orientation is read before the swap; with no manager, or a non-linear one, the list
        // becomes vertical. The locked manager is itself linear, so enable after disable keeps its
        // orientation.
        LayoutManager current = getLayoutManager();
        return current instanceof LinearLayoutManager ? ((LinearLayoutManager) current).getOrientation() : RecyclerView.VERTICAL;
    }
}
