// Plain stand-in for MPAndroidChart's AxisBase: axis settings, limit lines and the value formatter.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.AxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {

    private AxisValueFormatter mValueFormatter;
    private float mGranularity = 1f, mAxisLineWidth = 1f;
    private int mLabelCount = 6, mGridColor = Color.GRAY;
    private boolean mDrawGridLines = true, mDrawLimitLinesBehindData;
    private float[] mGridDashedLine; // {线长, 间隔, 相位}，只保存
    private final List<LimitLine> mLimitLines = new ArrayList<>();
    // 固定的最小/最大值，或由 YAxis.calculate 从数据算出的值
    protected boolean mCustomAxisMin, mCustomAxisMax;
    protected float mAxisMinimum, mAxisMaximum;

    public void setValueFormatter(AxisValueFormatter formatter) { mValueFormatter = formatter; }
    public AxisValueFormatter getValueFormatter() { return mValueFormatter; }
    public void setGranularity(float granularity) { mGranularity = granularity; }
    public float getGranularity() { return mGranularity; }
    /**
     * The count is kept as given, while the library clamps it to between 2 and 25.
     */
    public void setLabelCount(int count) { mLabelCount = count; }
    public int getLabelCount() { return mLabelCount; }
    public void setAxisLineWidth(float width) { mAxisLineWidth = width; }
    public float getAxisLineWidth() { return mAxisLineWidth; }
    public void setGridColor(int color) { mGridColor = color; }
    public int getGridColor() { return mGridColor; }
    /**
     * There is no getter, so nothing outside this class can read the setting back; the library has
     * isDrawGridLinesEnabled.
     */
    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashedLine = new float[]{lineLength, spaceLength, phase};
    }

    public void addLimitLine(LimitLine line) { mLimitLines.add(line); }
    public void removeAllLimitLines() { mLimitLines.clear(); }
    public List<LimitLine> getLimitLines() { return mLimitLines; }
    public void setDrawLimitLinesBehindData(boolean enabled) { mDrawLimitLinesBehindData = enabled; }
    public boolean isDrawLimitLinesBehindDataEnabled() { return mDrawLimitLinesBehindData; }

    public void setAxisMinValue(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaxValue(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public float getAxisMinimum() { return mAxisMinimum; }
    public float getAxisMaximum() { return mAxisMaximum; }
}
