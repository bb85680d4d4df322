package com.huawei.fastresolve.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time conversions: local time text ("yyyy-MM-dd HH:mm:ss", in the JVM's time zone) to UTC text
 * ("yyyy-MM-dd'T'HH:mm:ss'Z'"), UTC text to epoch milliseconds, and the OLAP "__time" value
 * (epoch milliseconds or an ISO-8601 instant) to epoch milliseconds.
 */
public final class TimeUtil {
    private static final String LOCAL_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final String UTC_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    private static final long INVALID_TIME = -1L;

    private TimeUtil() {
    }

    /**
     * Converts a local time to UTC text.
     *
     * @param localTime for example "2024-01-31 08:00:00"
     * @return for example "2024-01-31T00:00:00Z" (with the JVM in UTC+8); null for null or empty
     *     input
     * @throws ParseException when the text is not a valid local time
     */
    public static String localToUTC(String localTime) throws ParseException {
        // Blank text such as "   " counts as empty and gives null rather than a ParseException.
        if (localTime == null || localTime.trim().isEmpty()) {
            return null;
        }
        // A new formatter is made on every call because SimpleDateFormat keeps parse state and is
        // not thread-safe.
        SimpleDateFormat local = format(LOCAL_PATTERN, TimeZone.getDefault());
        return format(UTC_PATTERN, TimeZone.getTimeZone("UTC")).format(local.parse(localTime.trim()));
    }

    /**
     * Converts UTC text made by localToUTC to epoch milliseconds.
     *
     * @param utcTime for example "2024-01-31T00:00:00Z"
     * @return epoch milliseconds
     * @throws ParseException when the text is not a valid UTC time
     */
    public static long utcToStamp(String utcTime) throws ParseException {
        // A null input is reported as a ParseException at offset 0, so callers handle it with the
        // same catch as bad text.
        if (utcTime == null) {
            throw new ParseException("no time given", 0);
        }
        return format(UTC_PATTERN, TimeZone.getTimeZone("UTC")).parse(utcTime.trim()).getTime();
    }

    /**
     * Converts an OLAP "__time" value to epoch milliseconds.
     *
     * @param time epoch milliseconds as text, or an ISO-8601 instant such as "2016-11-28T01:35:44Z"
     * @return epoch milliseconds; -1 for empty or unreadable input
     */
    public static long transUtc2Long(String time) {
        if (time == null || time.trim().isEmpty()) {
            return INVALID_TIME;
        }
        String text = time.trim();
        try {
            // Plain digits are read as epoch milliseconds first, so "1480296944000" never reaches
            // Instant.parse.
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            try {
                return Instant.parse(text).toEpochMilli();
            } catch (DateTimeParseException ex) {
                // Empty and unreadable input both give -1, and callers cannot tell them apart.
                return INVALID_TIME;
            }
        }
    }

    private static SimpleDateFormat format(String pattern, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
        format.setTimeZone(zone);
        // Lenient parsing is off, so "2024-02-30 00:00:00" fails instead of rolling over to March
        // 1.
        format.setLenient(false);
        return format;
    }
}
