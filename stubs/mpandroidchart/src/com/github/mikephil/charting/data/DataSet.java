// Plain stand-in for MPAndroidChart's DataSet: a list of entries with its colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<E extends Entry> implements IDataSet<E> {

    protected List<E> mValues;
    protected String mLabel;
    private final List<Integer> mColors = new ArrayList<>();
    protected boolean mDrawValues = true;

    public DataSet(List<E> values, String label) {
        mValues = values;
        mLabel = label;
        mColors.add(Color.GRAY);
    }

    /**
     * Unlike the library, this does not recompute bounds, so ChartData keeps the old ones until
     * calcMinMax runs.
     */
    public void setValues(List<E> values) { mValues = values; }
    @Override public List<E> getValues() { return mValues; }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(int... colors) {
        mColors.clear();
        for (int c : colors) mColors.add(c);
    }

    @Override public int getColor(int index) { return mColors.get(index % mColors.size()); }
    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
}
