package com.mitalio.acty.util;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.AxisValueFormatter;

/**
 * 首页柱状图X轴显示：x 0到3依次为邮件、发帖、搜索、移动磁盘（与 loadBarData 的顺序一致）。
 */
public class DayAxisValueFormatter implements AxisValueFormatter {

    private static final String[] LABELS = {"邮件", "发帖", "搜索", "移动磁盘"};

    private BarLineChartBase<?> chart;

    public DayAxisValueFormatter(BarLineChartBase<?> chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = Math.round(value);
        return index >= 0 && index < LABELS.length ? LABELS[index] : "";
    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }
}
