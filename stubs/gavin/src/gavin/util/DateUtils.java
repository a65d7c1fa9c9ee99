// Stand-in for the unserved gavin base library (gavin.util.DateUtils), written from its callers.
package gavin.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /** 按 pattern 解析，解析失败返回 null */
    public static Date dateFromString(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
