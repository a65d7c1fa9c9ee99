/*
 * Checks the chart's x-axis labels: with a range of 1 the label at the truncated index is shown as
 * it is given, and with other ranges a yyyyMMdd value becomes month.day without leading zeros.
 * With any range, an index outside the list gives an empty label.
 */
package com.mitalio.acty.util;

import com.mitalio.acty.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class ViolationWebAxisValueFormatterTest extends AppTestBase {

    private static String labels(ViolationWebAxisValueFormatter formatter, float... xs) {
        StringBuilder labels = new StringBuilder();
        for (float x : xs) labels.append('[').append(formatter.getFormattedValue(x, null)).append(']');
        return labels.toString();
    }

    @Test
    public void oneDayShowsHoursAsGivenOtherRangesShowMonthDotDay() {
        ViolationWebAxisValueFormatter formatter = new ViolationWebAxisValueFormatter();
        formatter.setXValue(new ArrayList<>(Arrays.asList("0", "13", "")), 1);
        // 1.7 shows the label of index 1 ("13"), index 2 shows its own empty string, and indices 3
        // and -1 lie outside the list and give "".
        assertEquals("[0][13][13][][][]", labels(formatter, 0, 1, 1.7f, 2, 3, -1));
        formatter.setXValue(new ArrayList<>(Arrays.asList("20240305", "20241231")), 7);
        // 20240305 becomes 3.5 and 20241231 becomes 12.31; index 2 is past the end of the list.
        assertEquals("[3.5][12.31][]", labels(formatter, 0, 1, 2));
        formatter.setXValue(new ArrayList<>(Arrays.asList("20250101")), 30);
        assertEquals("[1.1][]", labels(formatter, 0, 1));
    }
}
