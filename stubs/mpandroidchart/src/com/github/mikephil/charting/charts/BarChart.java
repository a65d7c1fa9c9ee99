// Plain stand-in for MPAndroidChart's BarChart: each entry drawn as a bar from 0 in its data set's colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean mDrawBarShadow, mDrawValueAboveBar = true;
    private int mMaxVisibleValueCount = 100;

    public BarChart(Context context) { super(context); }
    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    /**
     * The shadow, value-above-bar and max-visible-count settings are only stored in this stub;
     * MPAndroidChart's BarChart uses them to draw grey shadow bars and value labels.
     */
    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }
    public void setDrawValueAboveBar(boolean enabled) { mDrawValueAboveBar = enabled; }
    public void setMaxVisibleValueCount(int count) { mMaxVisibleValueCount = count; }

    // 两端各留半个柱宽，首尾柱子不被截掉
    @Override protected float getXSpace() { return mData.getBarWidth() / 2f; }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        float base = toPxY(Math.max(0f, getAxisLeft().getAxisMinimum()));
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IBarDataSet set = mData.getDataSetByIndex(i);
            List<BarEntry> values = set.getValues();
            for (int j = 0; j < values.size(); j++) {
                BarEntry e = values.get(j);
                float top = toPxY(e.getY());
                mPaint.setColor(set.getColor(j));
                canvas.drawRect(toPxX(e.getX() - half), Math.min(top, base), toPxX(e.getX() + half), Math.max(top, base), mPaint);
            }
        }
    }
}
