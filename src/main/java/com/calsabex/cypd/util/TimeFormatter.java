/*
 * Turns millisecond timestamps into short Chinese labels for display. formatRelativeTime gives
 * "minutes, hours or days ago" for times up to about a week back. It hands future and older times
 * to formatSmartDateTime, which labels by calendar day: today, yesterday, a weekday within the
 * week, otherwise month-day or a full date. Both use the device clock and default time zone.
 */
package com.calsabex.cypd.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeFormatter {

    public static String formatRelativeTime(long datetime) {
        long nowSeconds = System.currentTimeMillis() / 1000;
        // A negative timestamp counts as the epoch here, so it reads as far past and ends up in
        // the absolute format.
        long thenSeconds = (datetime < 0 ? 0 : datetime) / 1000;
        long elapsed = nowSeconds - thenSeconds;
        if (elapsed < 0) {
            return formatSmartDateTime(datetime);
        }
        // elapsed is already non-negative here, so abs changes nothing.
        elapsed = Math.abs(elapsed);
        String result = "";
        String labels[] = {"刚刚", "分钟前", "小时前", "天前"};
        result = labels[0];
        long amount = elapsed;
        // Each level divides down to the next unit: 7500 seconds is 125 minutes, then 2 hours, so
        // the result is "2" plus the hours label. Under 60 seconds keeps the first label alone.
        if (amount >= 60L) {
            amount /= 60L;
            result = labels[1];
            if (amount >= 60L) {
                amount /= 60L;
                result = labels[2];
                if (amount >= 24L) {
                    amount /= 24L;
                    result = labels[3];
                    // Up to 7 whole days stays relative; 7 days and 23 hours still gives 7, while
                    // 8 or more switches to the date format.
                    if (amount > 7L) {
                        return formatSmartDateTime(datetime);
                    }
                }
            }
        }
        // Only the first label is shown without a number in front.
        if (!result.equals(labels[0]))
            result = amount + result;
        return result;
    }

    /**
     * 显示时间点的字符串
     */
    public static String formatSmartDateTime(long datetime) {
        Calendar calPost = Calendar.getInstance();
        calPost.setTimeInMillis(datetime);
        Calendar calCurrent = Calendar.getInstance();
        calCurrent.setTimeInMillis(System.currentTimeMillis());
        int postCalYear = calPost.get(Calendar.YEAR);
        int postCalDayOfMonth = calPost.get(Calendar.DAY_OF_MONTH);
        // Shifted so Sunday is 0 and Saturday is 6, the indexes that weekdayName expects.
        int postCalDayOfWeek = calPost.get(Calendar.DAY_OF_WEEK) - 1;
        int currentCalYear = calCurrent.get(Calendar.YEAR);
        int currentCalDayOfMonth = calCurrent.get(Calendar.DAY_OF_MONTH);
        // Calendar days between the two dates, across month and year ends; rounding absorbs a
        // daylight-saving hour.
        calPost.set(postCalYear, calPost.get(Calendar.MONTH), postCalDayOfMonth, 0, 0, 0);
        calCurrent.set(currentCalYear, calCurrent.get(Calendar.MONTH), currentCalDayOfMonth, 0, 0, 0);
        long days = Math.round((calCurrent.getTimeInMillis() - calPost.getTimeInMillis()) / 86400000.0);
        // A days value of 0 means today and 1 means yesterday; 2 to 6 shows the weekday name with
        // the time. Seven or more, or a future day (negative), falls to the date formats.
        if (days < 7
                && days > -1) {
            if (days == 0) {
                return  "今天 " + formatDate(datetime, "HH:mm");
            } else if (days > 1) {
                return weekdayName(postCalDayOfWeek) + " "
                        + formatDate(datetime, "HH:mm");
            } else {
                return "昨天 " + formatDate(datetime, "HH:mm");
            }
        } else {
            // The year is dropped for dates in the current year: month-day, otherwise
            // day-month-year.
            if (postCalYear == currentCalYear) {
                return formatDate(datetime, "MM-dd");
            }
            return formatDate(datetime, "dd-MM-yyyy");
        }
    }

    /**
     * 根据格式显示日期
     */
    public static String formatDate(long datetime, String format) {
        // Uses the default locale and time zone, and builds a new formatter on each call, so no
        // SimpleDateFormat instance is shared between callers.
        return new SimpleDateFormat(format).format(datetime);
    }

    /**
     * Maps 0 to 6, Sunday first, to weekday names; any other value gives an empty string.
     */
    private static String weekdayName(int dayOfWeek) {
        String dowName = "";

        switch (dayOfWeek) {
            case 0:
                dowName = "星期日";
                break;
            case 1:
                dowName = "星期一";
                break;
            case 2:
                dowName = "星期二";
                break;
            case 3:
                dowName = "星期三";
                break;
            case 4:
                dowName = "星期四";
                break;
            case 5:
                dowName = "星期五";
                break;
            case 6:
                dowName = "星期六";
                break;
        }

        return dowName;
    }

}
