package me.quarero.lib.utils.xtra;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a time in milliseconds as e.g. "17-12-2026 09:30 AM".
 */
public class DateSetter {

    public String getStringDate(long millis) {
        return new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH).format(new Date(millis));
    }
}
