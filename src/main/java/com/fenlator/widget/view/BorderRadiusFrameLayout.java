/*
 * Draws a stroked outline over the container's bounds: a top edge lowered to a fraction of the
 * height, with a semicircle bulging upward at its centre, then the right, bottom and left edges.
 * onDraw rebuilds the shared path from the current radius, ratio and size on every pass. The
 * setters store a value, push colour or width into the shared paint, and invalidate.
 */
package com.fenlator.widget.view;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * 带描边的布局容器
 * <p>
 * 沿视图四边绘制描边，顶部描边线位于视图高度的一定比例处，
 * 并在顶部中间绘制一段向上凸起的半圆弧。
 * </p>
 * <p>
 * 使用方法：将需要显示的内容作为子视图添加到此容器内。
 * </p>
 * <p>
 * 可配置项：
 * <ul>
 *   <li>圆弧半径</li>
 *   <li>描边颜色</li>
 *   <li>描边宽度</li>
 *   <li>顶部描边线所在高度占视图高度的比例</li>
 * </ul>
 * </p>
 */
public class BorderRadiusFrameLayout extends FrameLayout {

    private static final String TAG = "BorderRadiusFrameLayout";

    /**
     * A single paint, fixed to STROKE style, whose colour and width the setters update in place.
     */
    public final Paint paint;
    public final Path path;
    public final float density;

    /**
     * 圆弧半径，单位：dp
     */
    public float arcRadius = 10f;

    /**
     * 顶部描边线所在高度占视图高度的比例
     */
    public float marginTopRatio = 0.05f;

    /**
     * 描边颜色
     */
    public int strokeColor;

    /**
     * 描边宽度，单位：dp
     */
    public float strokeWidth = 2f;

    public BorderRadiusFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;

        strokeColor = ContextCompat.getColor(context, 2131100756);
        paint = new Paint();
        paint.setColor(strokeColor);
        // The width is stored in dp and converted here: 2dp at density 3 gives a 6 px stroke.
        paint.setStrokeWidth(strokeWidth * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        path = new Path();
        // ViewGroups skip onDraw by default. Without this call the outline would never be drawn.
        setWillNotDraw(false);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int width = getWidth();
        final int height = getHeight();
        // Before layout the size is 0, so nothing is drawn.
        if (width <= 0 || height <= 0) {
            return;
        }

        final float radius = arcRadius * density;
        // Example: height 200 and ratio 0.05 give topMargin 10 px; radius 10dp at density 2 gives
        // 20 px; width 300 gives centerX 150. The arc then spans x 130 to 170, and its highest
        // point is topMargin − radius = −10.
        final float topMargin = height * marginTopRatio;

        // 重置路径，避免重复绘制
        path.reset();

        final float centerX = width / 2f;

        // These log lines are written on every draw pass.
        Log.d(TAG, "=== Draw Start ===");
        Log.d(TAG, "width=" + width + ", height=" + height);
        Log.d(TAG, "topY=" + topMargin + ", arcRadius=" + arcRadius + "dp");
        Log.d(TAG, "centerX=" + centerX);

        // 从左侧顶部描边线处开始
        path.moveTo(0, topMargin);

        // 水平画到圆弧左端
        float startX = centerX - radius;
        path.lineTo(startX, topMargin);
        Log.d(TAG, "Step 1: lineTo(" + startX + ", " + topMargin + ")");

        // 绘制顶部圆弧（从180度到360度）
        RectF arcRect = new RectF(
                startX,
                topMargin - radius,
                centerX + radius,
                topMargin + radius);
        // Angles run clockwise from the +x axis with y pointing down, so sweeping from 180 to 360
        // passes through 270, the top. The arc therefore bulges upward. Passing false joins it to
        // the preceding line.
        path.arcTo(arcRect, 180, 180, false);
        Log.d(TAG, "Step 2: arcTo oval=" + arcRect + " startAngle=180 sweepAngle=180");

        // 从圆弧结束位置到右上角
        path.lineTo(width, topMargin);
        Log.d(TAG, "Step 3: lineTo(" + width + ", " + topMargin + ")");

        // 从右上角到右下角
        path.lineTo(width, height);
        Log.d(TAG, "Step 4: lineTo(" + width + ", " + height + ")");

        // 从右下角到左下角
        path.lineTo(0, height);
        Log.d(TAG, "Step 5: lineTo(0, " + height + ")");

        // 从左下角回到左上角起点
        path.lineTo(0, topMargin);
        Log.d(TAG, "Step 6: lineTo(0, " + topMargin + ")");
        Log.d(TAG, "=== Draw End ===");

        // A ViewGroup runs onDraw before drawing its children, so child views paint over this
        // outline.
        canvas.drawPath(path, paint);
    }

    /**
     * 设置圆弧半径
     *
     * @param radius 圆弧半径，单位：dp
     */
    public void setArcRadius(float radius) {
        // Kept in dp and converted at draw time, so later density changes are still honoured.
        this.arcRadius = radius;
        invalidate();
    }

    /**
     * 设置顶部描边线所在高度占视图高度的比例
     *
     * @param ratio 比例值
     */
    public void setMarginTopRatio(float ratio) {
        // The ratio is not clamped: values outside 0 to 1 move the top edge outside the view.
        this.marginTopRatio = ratio;
        invalidate();
    }

    /**
     * 设置描边颜色
     *
     * @param color 颜色值
     */
    public void setStrokeColor(int color) {
        this.strokeColor = color;
        paint.setColor(color);
        invalidate();
    }

    /**
     * 设置描边宽度
     *
     * @param width 描边宽度，单位：dp
     */
    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
        paint.setStrokeWidth(width * density);
        invalidate();
    }
}
