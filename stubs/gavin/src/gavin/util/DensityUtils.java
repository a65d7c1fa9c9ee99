// Stand-in for the unserved gavin base library (gavin.util.DensityUtils), written from its callers.
package gavin.util;

import android.content.res.Resources;

public class DensityUtils {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
