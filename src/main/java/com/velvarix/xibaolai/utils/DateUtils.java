/*
 * Formats a date as year-month-day; Locale.US keeps ASCII digits under any device locale, and a
 * new formatter per call means no SimpleDateFormat is shared between threads.
 */
package com.velvarix.xibaolai.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
