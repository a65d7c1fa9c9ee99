// Plain stand-in for MPAndroidChart's IDataSet: what the charts read from any data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet<E extends Entry> {

    List<E> getValues();

    /** 第 index 个点的颜色，颜色表循环使用 */
    int getColor(int index);
}
