// Plain stand-in for MPAndroidChart's BarLineChartBase (and its Chart base): a View that keeps data,
// axes, legend and settings, draws them plainly and shows the MarkerView for a tapped entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(), mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private MarkerView mMarkerView;
    private Highlight mHighlight;
    private String mDescription = "", mNoDataTextDescription;
    private boolean mTouchEnabled = true, mDragEnabled = true, mScaleEnabled = true, mPinchZoom,
            mDrawGridBackground = true, mDrawBorders;

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity = getResources().getDisplayMetrics().density;
    // 绘图区域（像素）和当前 x 范围，由 calcAxes 计算
    protected final RectF mContent = new RectF();
    private float mXMin, mXMax;

    public BarLineChartBase(Context context) { super(context); }
    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public T getData() { return mData; }
    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public Legend getLegend() { return mLegend; }
    public void setMarkerView(MarkerView markerView) { mMarkerView = markerView; }
    /**
     * Description, no-data text, drag, scale, pinch zoom, grid background and borders are only
     * stored in this stub, while MPAndroidChart acts on each.
     */
    public void setDescription(String description) { mDescription = description; }
    public void setNoDataTextDescription(String text) { mNoDataTextDescription = text; }
    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    public void setDrawBorders(boolean enabled) { mDrawBorders = enabled; }

    // 动画只重画一次
    public void animateX(int durationMillis) { invalidate(); }
    public void animateY(int durationMillis) { invalidate(); }

    /** 左轴按当前数据算出的最大值（或 setAxisMaxValue 固定的值） */
    public float getYChartMax() {
        // This stub reads only the left axis and recalculates the axes on each call, while
        // MPAndroidChart returns the larger maximum of the left and right axes.
        calcAxes();
        return mAxisLeft.getAxisMaximum();
    }

    /** x 范围两侧的留白（x 单位） */
    protected float getXSpace() { return 0f; }

    /** 计算坐标轴范围和绘图区域；没有数据点时返回 false */
    private boolean calcAxes() {
        if (mData == null) return false;
        mData.calcMinMax();
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mXMin = mData.getXMin() - getXSpace();
        mXMax = mData.getXMax() + getXSpace();
        if (mXMax == mXMin) {
            mXMin -= 0.5f;
            mXMax += 0.5f;
        }
        float pad = 10 * mDensity;
        float bottom = mXAxis.isEnabled() ? (mXAxis.getTextSize() + 8) * mDensity : pad;
        mContent.set(pad, pad, getWidth() - pad, getHeight() - bottom);
        return mData.getEntryCount() > 0;
    }

    protected float toPxX(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    protected float toPxY(float y) {
        float min = mAxisLeft.getAxisMinimum(), range = mAxisLeft.getAxisMaximum() - min;
        return mContent.bottom - (y - min) / (range == 0 ? 1 : range) * mContent.height();
    }

    /** 子类按自己的方式画各数据集 */
    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data or no entries this stub draws nothing, while MPAndroidChart shows its
        // no-data text. The legend, the right axis, the y-axis labels and the grid lines are never
        // drawn here.
        if (!calcAxes()) return;
        boolean behind = mAxisLeft.isDrawLimitLinesBehindDataEnabled();
        if (behind) drawLimitLines(canvas);
        drawData(canvas);
        if (!behind) drawLimitLines(canvas);
        drawXAxis(canvas);
        if (mHighlight != null && mMarkerView != null) {
            mMarkerView.draw(canvas, toPxX(mHighlight.getX()), toPxY(mHighlight.getY()));
        }
    }

    private void drawLimitLines(Canvas canvas) {
        for (LimitLine l : mAxisLeft.getLimitLines()) {
            if (l.getLimit() < mAxisLeft.getAxisMinimum() || l.getLimit() > mAxisLeft.getAxisMaximum()) continue;
            float y = toPxY(l.getLimit());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(l.getLineColor());
            mPaint.setStrokeWidth(l.getLineWidth() * mDensity);
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(l.getTextColor());
            mPaint.setTextSize(l.getTextSize() * mDensity);
            mPaint.setTextAlign(Paint.Align.LEFT);
            // The label always goes at the left, just below the line, whatever label position is
            // set; MPAndroidChart puts it at the top right by default.
            canvas.drawText(l.getLabel(), mContent.left + 4 * mDensity, y + mPaint.getTextSize() + 2 * mDensity, mPaint);
        }
    }

    /** x 轴线和标签，标签取自 x 轴的 AxisValueFormatter */
    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) return;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mXAxis.getGridColor());
        mPaint.setStrokeWidth(mXAxis.getAxisLineWidth() * mDensity);
        canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mXAxis.getTextColor());
        mPaint.setTextSize(mXAxis.getTextSize() * mDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        AxisValueFormatter formatter = mXAxis.getValueFormatter();
        float step = Math.max(mXAxis.getGranularity(), (float) Math.ceil((mXMax - mXMin) / mXAxis.getLabelCount()));
        for (float x = (float) Math.ceil(mXMin); x <= mXMax; x += step) {
            String label = formatter != null ? formatter.getFormattedValue(x, mXAxis) : String.valueOf((int) x);
            canvas.drawText(label, toPxX(x), mContent.bottom + mPaint.getTextSize() + 4 * mDensity, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) return super.onTouchEvent(event);
        // Only a finished tap is handled, with no dragging or zooming as in MPAndroidChart.
        // Tapping the highlighted entry again keeps it highlighted here, while the library clears
        // it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            highlightNearest(event.getX(), event.getY());
            performClick();
        }
        return true;
    }

    /** 选中离点击处最近的点（先比 x 距离，再比 y 距离），刷新 MarkerView 并重画 */
    private void highlightNearest(float px, float py) {
        if (!calcAxes()) return;
        Entry best = null;
        int bestSet = -1;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            for (Entry e : mData.getDataSetByIndex(i).getValues()) {
                float dx = Math.abs(toPxX(e.getX()) - px), dy = Math.abs(toPxY(e.getY()) - py);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    best = e;
                    bestSet = i;
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        mHighlight = new Highlight(best.getX(), best.getY(), bestSet);
        if (mMarkerView != null) {
            mMarkerView.refreshContent(best, mHighlight);
            mMarkerView.measureAndLayout();
        }
        invalidate();
    }
}
