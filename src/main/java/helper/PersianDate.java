package helper;

import calendar.DateInfo;

/**
 * Today in the Persian (Jalali) calendar.
 */
public class PersianDate {
    private final DateInfo today = new DateInfo(System.currentTimeMillis());

    public int getYear() {
        return today.getYear();
    }
}
