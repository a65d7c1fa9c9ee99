// Plain stand-in for MPAndroidChart's ColorTemplate: only the colour parsing the app calls.
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    /** "#rrggbb" -> 不透明的 ARGB 颜色 */
    public static int rgb(String hex) { return 0xff000000 | Integer.parseInt(hex.replace("#", ""), 16); }
}
