package common.lib.util.date;

import com.melroRen.tjdmain.utils.L4DateUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text. A pattern is a SimpleDateFormat pattern, so digits in it stay as they are:
 * formatNow("yyyy-MM-dd 20:00:00") gives today at 20:00:00.
 */
public class DateUtil {

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** Pads month and day to two digits: "2024-1-5" gives "2024-01-05". */
    public static String normalizeDate(String date) {
        return L4DateUtils.getDate_1to01(date);
    }

    /**
     * The day so many days after (negative: before) the day that date opens with ("yyyy-MM-dd",
     * a time after it is ignored), in the pattern; null when date holds no day.
     */
    public static String offsetDate(String date, String pattern, int days) {
        Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date, new ParsePosition(0));
        if (day == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(pattern, Locale.US).format(c.getTime());
    }
}
