// Plain stand-in for MPAndroidChart's Utils: only the SDK level the app asks for.
package com.github.mikephil.charting.utils;

import android.os.Build;

public class Utils {

    public static int getSDKInt() { return Build.VERSION.SDK_INT; }
}
