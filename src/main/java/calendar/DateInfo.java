/*
 * Converts a millisecond time to the Jalali date and weekday name, computing the date
 * arithmetically from the Gregorian fields in the device's default time zone.
 */
package calendar;

import java.util.Calendar;

/**
 * A moment in the Persian (Jalali) calendar: year, month (1-12), day and the Persian day name.
 */
public class DateInfo {
    private static final String[] DAY_NAMES = {
            "یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنجشنبه", "جمعه", "شنبه"
    };

    private final int year;
    private final int month;
    private final int day;
    private final int dayOfWeek;

    public DateInfo(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Calendar.MONTH counts from zero, hence the + 1.
        int[] jalali = toJalali(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        year = jalali[0];
        month = jalali[1];
        day = jalali[2];
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
    }

    /** Gregorian year, month (1-12), day to Jalali {year, month, day}. */
    static int[] toJalali(int gy, int gm, int gd) {
        int[] monthStarts = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + gd + monthStarts[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm;
        int jd;
        // The first six months have 31 days (186 in all) and the rest have 30, which decides
        // between the two branches.
        if (days < 186) {
            jm = 1 + (int) (days / 31);
            jd = 1 + (int) (days % 31);
        } else {
            jm = 7 + (int) ((days - 186) / 30);
            jd = 1 + (int) ((days - 186) % 30);
        }
        // Example: 2024-03-20 gives days 1094997, so jy = -1595 + 33 × 90 = 1375 with 10227 left,
        // then plus 4 × 7 = 1403 with 0 left, which is month 1, day 1.
        return new int[]{(int) jy, jm, jd};
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public String getDayName() {
        // Calendar's DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one
        // makes it an index into DAY_NAMES.
        return DAY_NAMES[dayOfWeek - 1];
    }
}
