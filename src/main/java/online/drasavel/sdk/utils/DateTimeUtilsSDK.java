/*
 * Formats dates as strings. One method turns a Date into a fixed 14-digit timestamp, and three
 * others each parse "dd-MM-yyyy" text and return one part of it. A new SimpleDateFormat is made on
 * every call, so no formatter is shared between threads, since SimpleDateFormat is not
 * thread-safe. All formatting uses the device's default time zone and locale.
 */
package online.drasavel.sdk.utils;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateTimeUtilsSDK {
    public static final DateTimeUtilsSDK INSTANCE = new DateTimeUtilsSDK();
    private static final String TIME_DATE_FORMAT = "yyyyMMddHHmmss";

    private DateTimeUtilsSDK() {}

    @SuppressLint("SimpleDateFormat")
    public static String formatTimeToNumber(final Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_DATE_FORMAT);
        // DateFormat.format(Object) takes a Number as epoch milliseconds, so the boxed getTime()
        // gives the same text as formatting the Date; with four-digit years the zero-padded fields
        // make string order follow time order.
        final String result = simpleDateFormat.format(Long.valueOf(date.getTime()));
        Intrinsics.checkNotNullExpressionValue(result, "SimpleDateFormat(TIME_DA\u2026FORMAT).format(date.time)");
        return result;
    }

    /**
     * Returns an empty string for null input or for text that fails to parse, and otherwise the
     * two-digit, zero-padded day.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDayFromBirthDay(final String birthDay) {
        String string = "";
        if (birthDay != null) {
            Date date;
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            try {
                // Parsing is lenient by default and reads only a leading match, so a day of 32
                // rolls into the next month and trailing text after the year is ignored.
                date = simpleDateFormat.parse(birthDay);
            } catch (ParseException e) {
                return string;
            }
            final SimpleDateFormat formatDay = new SimpleDateFormat("dd");
            final String day = formatDay.format(date == null ? string : date);
            Intrinsics.checkNotNullExpressionValue(day, "spf.format(newDate ?: \"\")");
            return day;
        }
        return string;
    }

    /**
     * Same steps as getDayFromBirthDay with "MM" output, so it also returns an empty string on
     * null or unparsable input.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getMonthFromBirthDay(final String birthDay) {
        String string = "";
        if (birthDay != null) {
            Date date;
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            try {
                date = simpleDateFormat.parse(birthDay);
            } catch (ParseException e) {
                return string;
            }
            final SimpleDateFormat formatMonth = new SimpleDateFormat("MM");
            final String month = formatMonth.format(date == null ? string : date);
            Intrinsics.checkNotNullExpressionValue(month, "spf.format(newDate ?: \"\")");
            return month;
        }
        return string;
    }

    /**
     * Same steps as the day version with "yyyy" output; a lenient roll-over can change the year,
     * so a month of 13 moves into the following year.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getYearFromBirthDay(final String birthDay) {
        String string = "";
        if (birthDay != null) {
            Date date;
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            try {
                date = simpleDateFormat.parse(birthDay);
            } catch (ParseException e) {
                return string;
            }
            final SimpleDateFormat formatYear = new SimpleDateFormat("yyyy");
            final String year = formatYear.format(date == null ? string : date);
            Intrinsics.checkNotNullExpressionValue(year, "spf.format(newDate ?: \"\")");
            return year;
        }
        return string;
    }
}
