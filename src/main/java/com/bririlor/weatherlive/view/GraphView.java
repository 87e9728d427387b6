/*
 * Custom view that draws integer temperatures as a line with a dot and a label per value, plus an
 * optional ring on one index. syncWith attaches scroll and layout listeners to a RecyclerView.
 * Each event runs followList, which measures the width of a row and where row 0 would start,
 * invalidates, and reports the first visible position. onDraw then centres point i over row i, or
 * spreads the points across its own width while no row has been measured. Heights are scaled
 * between the smallest and largest value.
 */
package com.bririlor.weatherlive.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlor.weatherlive.model.TemperatureScale;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Temperature line graph; point i sits over row i of a horizontal list it is synced with.
 */
public class GraphView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Pixels per dp, used for stroke widths, the point radius and gaps.
     */
    private final float density;

    /**
     * A private copy made by setData; null or empty data draws nothing.
     */
    private int[] data;
    private TemperatureScale temperatureScale;
    private int highlightedIndex = -1;

    private RecyclerView list;
    private Function1<? super Integer, Unit> callback;
    // Row width and the x of row 0's left edge, both in this view's coordinates; the content
    // spans itemCount * rowWidth from there. rowWidth 0 = not synced yet.
    private float rowWidth;
    private float originX;

    /**
     * Each scroll moves the rows, so the origin and the callback must follow.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            followList();
        }
    };

    /**
     * Row widths and the list's position can change on layout, so they are measured again.
     */
    private final View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            followList();
        }
    };

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setColor(0xFF1565C0);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        pointPaint.setColor(0xFF1565C0);
        pointPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(0xFF212121);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // Uses 12 sp, so labels follow the user's font scale.
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        highlightPaint.setColor(0xFFFF6F00);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(2 * density);
    }

    /** The temperatures, one per list row; null draws nothing. */
    public void setData(List<Integer> temperatures) {
        if (temperatures == null) {
            data = null;
        } else {
            data = new int[temperatures.size()];
            for (int i = 0; i < data.length; i++) {
                // Auto-unboxing means a null element throws.
                data[i] = temperatures.get(i);
            }
        }
        invalidate();
    }

    public void setTemperatureScale(TemperatureScale scale) {
        temperatureScale = scale;
        invalidate();
    }

    /** Marks point index; -1 = none. */
    public void setHighlightedIndex(int index) {
        highlightedIndex = index;
        invalidate();
    }

    /**
     * Follows the list's row width and horizontal scroll; after each layout or scroll of the list
     * the callback (nullable) gets the adapter position of the first visible row.
     */
    public void syncWith(RecyclerView list, Function1<? super Integer, Unit> callback) {
        if (this.list != null) {
            // Detaching from the previous list stops it from moving this graph. Re-syncing the
            // same list therefore does not add listeners twice.
            this.list.removeOnScrollListener(scrollListener);
            this.list.removeOnLayoutChangeListener(layoutListener);
        }
        this.list = list;
        this.callback = callback;
        list.addOnScrollListener(scrollListener);
        list.addOnLayoutChangeListener(layoutListener);
        // Measures at once, so the graph lines up before the first scroll.
        followList();
    }

    private void followList() {
        // This is only reached after syncWith, so list is set.
        RecyclerView list = this.list;
        RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
        View first = null;
        int firstPosition = RecyclerView.NO_POSITION;
        if (layoutManager != null) {
            // Child order need not follow adapter order, so the child with the smallest valid
            // position is taken; children without a position are skipped.
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                int position = list.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION
                        && (firstPosition == RecyclerView.NO_POSITION || position < firstPosition)) {
                    first = child;
                    firstPosition = position;
                }
            }
        }
        if (first == null) {
            // With no manager or no placed row, onDraw falls back to spreading the points evenly.
            rowWidth = 0;
        } else {
            // Decorated bounds include item decorations, and every row is assumed to be as wide as
            // this one.
            rowWidth = layoutManager.getDecoratedRight(first) - layoutManager.getDecoratedLeft(first);
            // The list's left edge relative to this view, when both share a parent.
            float listOffset = list.getParent() == getParent() ? list.getLeft() - getLeft() : 0;
            // Example: a listOffset of 16, row 3's left at -20 and a rowWidth of 100 give an
            // originX of -304. Point 3 then sits at -304 + 3.5 * 100 = 46, which is the centre of
            // row 3 (16 - 20 + 50).
            originX = listOffset + layoutManager.getDecoratedLeft(first) - firstPosition * rowWidth;
        }
        invalidate();

        int firstVisible = firstPosition;
        if (layoutManager instanceof LinearLayoutManager) {
            // The layout manager's first visible row is preferred; otherwise the smallest child
            // position found above is used.
            firstVisible = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        // This is called on every scroll step as well as on layout; when there is no row, there is
        // no call.
        if (callback != null && firstVisible != RecyclerView.NO_POSITION) {
            callback.invoke(firstVisible);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] values = data;
        if (values == null || values.length == 0) {
            return;
        }
        float step = rowWidth;
        float startX = originX;
        if (step <= 0) {
            // Not synced (or the list has no rows laid out): spread the points over the view.
            step = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) values.length;
            startX = getPaddingLeft();
        }

        int min = values[0];
        int max = values[0];
        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        float radius = 3 * density;
        // Leaves room above for the label text, a 4 dp gap and one point's diameter, and room
        // below for one diameter.
        float top = getPaddingTop() + labelPaint.getTextSize() + 4 * density + 2 * radius;
        float bottom = getHeight() - getPaddingBottom() - 2 * radius;

        float[] xs = new float[values.length];
        float[] ys = new float[values.length];
        path.reset();
        for (int i = 0; i < values.length; i++) {
            xs[i] = startX + (i + 0.5f) * step;
            // The largest value goes at the top and the smallest at the bottom. For example,
            // values from 10 to 20 between y 60 and y 160 put 15 at 110. When all values are
            // equal, they sit in the middle, which avoids dividing by zero.
            ys[i] = max == min ? (top + bottom) / 2
                    : top + (max - values[i]) * (bottom - top) / (max - min);
            // A single value only moves the pen, so no line shows, just its dot.
            if (i == 0) {
                path.moveTo(xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }
        canvas.drawPath(path, linePaint);

        for (int i = 0; i < values.length; i++) {
            canvas.drawCircle(xs[i], ys[i], radius, pointPaint);
            String label = temperatureScale != null
                    ? temperatureScale.getDisplayValueWithDegree(values[i]) : values[i] + "°";
            canvas.drawText(label, xs[i], ys[i] - 2 * radius - 2 * density, labelPaint);
        }

        // An index outside the data, including the default of -1, draws no ring. Because the ring
        // is drawn last, it sits on top.
        if (highlightedIndex >= 0 && highlightedIndex < values.length) {
            canvas.drawCircle(xs[highlightedIndex], ys[highlightedIndex], 2.5f * radius, highlightPaint);
        }
    }
}
