/*
 * X-axis label formatter for a chart, which reads labels from a string list stored earlier by
 * setXValue. When the selected day count is 1, the stored string is shown as it is. Otherwise the
 * string is parsed as a yyyyMMdd date and shown as month.day. Positions outside the list and empty
 * entries give an empty label.
 */
package com.mitalio.acty.util;

import android.text.TextUtils;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.AxisValueFormatter;

import gavin.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 违章图标X轴显示
 */
public class ViolationWebAxisValueFormatter implements AxisValueFormatter {

    private BarLineChartBase<?> chart;
    private int selectDay;
    private ArrayList<String> xList = new ArrayList<String>();
    private ArrayList<String> xDateList = new ArrayList<String>();

    /**
     * The day count picks the label style. The list contents are copied into xList, so later adds
     * or removals on the caller's list don't change the labels.
     */
    public void setXValue(ArrayList<String> list, int day) {
        selectDay = day;
        xList.clear();
        xList.addAll(list);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        String timeX;
        try {
            // The axis position is truncated to an index, so 2.7 reads entry 2 and -0.5 reads
            // entry 0. A negative index such as -1 falls into the catch.
            String xListValue = xList.get((int) value);
            if (TextUtils.isEmpty(xListValue)) {
                timeX = "";
            } else {
                if (selectDay == 1) {
                    timeX = xListValue;
                } else {
                    //原格式重新赋值
                    timeX = getXFormatterTime(DateUtils.dateFromString("yyyyMMdd", xListValue));
                }
            }
        } catch (IndexOutOfBoundsException e) {
            // Positions past either end of the list get an empty label instead of an exception.
            timeX = "";
        }
        return timeX;
    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }

    /**
     * 获得x轴时间
     */
    @SuppressWarnings("deprecation")
    public String getXFormatterTime(Date date) {
        // The deprecated Date getters count years from 1900 and months from 0, so both are
        // shifted. Only month and day are returned, without leading zeros, so month 3, day 5 gives
        // "3.5".
        int year = date.getYear() + 1900;
        int month = date.getMonth() + 1;
        int day = date.getDate();
        return month + "." + day;
    }

    public void clearXFormatterTimeList() {
        xDateList.clear();
    }
}
