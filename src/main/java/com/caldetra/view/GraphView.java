/*
 * A view that strokes an anti-aliased rounded outline with corner radius 15, inset 5% of the
 * view's width and height on each side. onSizeChanged stores the bounds in the shared rectangle
 * and onDraw only draws it, so until the first size change the rectangle is empty at the origin.
 */
package com.caldetra.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.vm.log.Logger;

/**
 * 图形视图 继承自View基类
 * 绘制一个圆角矩形，四边各向内缩进视图尺寸的 5%
 */
public class GraphView extends View {
    // 圆角矩形
    private RectF rect = new RectF();
    // 画笔
    private Paint paint = new Paint();

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFlags replaces all paint flags with anti-aliasing alone.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // STROKE draws only the outline and leaves the inside unfilled.
        paint.setStyle(Paint.Style.STROKE);
    }
    /**
     * 在画布上绘制图形
     * @param canvas 用于绘制图形的画布对象
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This logs on every redraw, not only on the first one.
        Logger.debug("GraphView", "draw");
        // 绘制一个圆角矩形区域
        canvas.drawRoundRect(rect, 15, 15, paint);
    }
    /**
     * 重写此方法以适应新的视图大小
     * @param w 新的宽度
     * @param h 新的高度
     * @param oldw 旧的宽度
     * @param oldh 旧的高度
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a 200 by 100 view, the bounds are left 10, top 5, right 190 and bottom 95.
        rect.left = w * 0.05f;
        rect.top = h * 0.05f;
        rect.right = w * 0.95f;
        rect.bottom = h * 0.95f;
    }
}
