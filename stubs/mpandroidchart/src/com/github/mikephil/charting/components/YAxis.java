// Plain stand-in for MPAndroidChart's YAxis: works out its range from the data.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean mDrawZeroLine;
    private float mSpaceTop = 10f; // 顶部留白，占范围的百分比

    public void setPosition(YAxisLabelPosition position) { mPosition = position; }
    public void setDrawZeroLine(boolean enabled) { mDrawZeroLine = enabled; }
    public void setSpaceTop(float percent) { mSpaceTop = percent; }

    /**
     * 按数据范围算出坐标轴范围：未固定的最小/最大值取数据的，未固定的最大值再加 mSpaceTop% 的范围，
     * 例如最小值固定为 0、留白 5%、数据最大 200 时，最大值为 210。
     */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        if (!mCustomAxisMax) max += Math.abs(max - min) * mSpaceTop / 100f;
        mAxisMinimum = min;
        mAxisMaximum = max;
    }
}
