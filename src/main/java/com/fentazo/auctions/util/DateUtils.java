/*
 * Formats a date for display as abbreviated month, day, year and 12-hour time with an AM/PM
 * marker, in the default locale.
 */
package com.fentazo.auctions.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String convertDateToString(Date date) {
        return new SimpleDateFormat("MMM d, yyyy h:mm a", Locale.getDefault()).format(date);
    }
}
