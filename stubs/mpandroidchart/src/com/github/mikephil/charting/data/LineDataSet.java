// Plain stand-in for MPAndroidChart's LineDataSet: keeps the line settings the app sets.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    public enum Mode {
        LINEAR, HORIZONTAL_BEZIER
    }

    private float mLineWidth = 1f, mCircleRadius = 4f;
    private int mCircleColor = Color.GRAY, mCircleColorHole = Color.WHITE, mFillColor = Color.GRAY;
    private boolean mDrawCircles = true, mDrawFilled;
    private Drawable mFillDrawable;
    private Mode mMode = Mode.LINEAR;
    // 虚线参数 {线长, 间隔, 相位}，只保存
    private float[] mDashedLine, mDashedHighlightLine;

    public LineDataSet(List<Entry> values, String label) { super(values, label); }
    /**
     * The width is kept in dp; the library clamps it and converts it to pixels, and here LineChart
     * scales it by density.
     */
    public void setLineWidth(float width) { mLineWidth = width; }
    @Override public float getLineWidth() { return mLineWidth; }
    public void setCircleRadius(float radius) { mCircleRadius = radius; }
    @Override public float getCircleRadius() { return mCircleRadius; }
    public void setCircleColor(int color) { mCircleColor = color; }
    @Override public int getCircleColor() { return mCircleColor; }
    /**
     * The colour is only stored; no hole is drawn.
     */
    public void setCircleColorHole(int color) { mCircleColorHole = color; }
    public void setDrawCircles(boolean enabled) { mDrawCircles = enabled; }
    @Override public boolean isDrawCirclesEnabled() { return mDrawCircles; }
    public void setDrawFilled(boolean filled) { mDrawFilled = filled; }
    @Override public boolean isDrawFilledEnabled() { return mDrawFilled; }
    public void setFillDrawable(Drawable drawable) { mFillDrawable = drawable; }
    @Override public Drawable getFillDrawable() { return mFillDrawable; }

    public void setFillColor(int color) {
        mFillColor = color;
        mFillDrawable = null;
    }

    @Override public int getFillColor() { return mFillColor; }
    /**
     * The mode is only stored; LineChart here draws straight segments in every mode.
     */
    public void setMode(Mode mode) { mMode = mode; }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashedLine = new float[]{lineLength, spaceLength, phase};
    }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        mDashedHighlightLine = new float[]{lineLength, spaceLength, phase};
    }
}
