/*
 * Pins the formatting used by list rows, the detail screen and the refresh labels: phone grouping,
 * category paths, distances and relative times. Each test calls the static formatters directly and
 * compares their text.
 */
package com.calsabex.cypd.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The formatting rules that the list rows, the detail and the refresh labels rest on. */
@RunWith(RobolectricTestRunner.class)
public class FormatRulesTest {

    private static final long MINUTE = 60_000L;

    @Test
    public void phoneOfTenDigitsIsGroupedOthersStayAsTheyAre() {
        // Ten digits are grouped 3-3-4; a number with a leading plus keeps its form, and null
        // stays null.
        assertEquals("415-555-0101", TextFormatter.formatPhoneNumber("4155550101"));
        assertEquals("+14155550101", TextFormatter.formatPhoneNumber("+14155550101"));
        assertNull(TextFormatter.formatPhoneNumber(null));
    }

    @Test
    public void categoryPathReadsAsCapitalisedWords() {
        // Commas separate the levels, joined with " » "; hyphens become spaces, and each word is
        // capitalised; a trailing space follows even a single level.
        assertEquals("Restaurants » Chinese Food ", TextFormatter.formatAddressTitle("restaurants,chinese-food"));
        assertEquals("餐馆 ", TextFormatter.formatAddressTitle("餐馆"));
    }

    @Test
    public void distanceIsMeasuredInKmAndShownInMiles() {
        // Union Square to the Ferry Building, about 1.5 km.
        double km = GeoUtils.distanceKm(37.7880, -122.4075, 37.7955, -122.3937);
        // The two points lie about 1.46 km apart, checked within 0.05 km.
        assertEquals(1.46, km, 0.05);
        // At about 0.6214 miles per km, 1.5 km gives 0.932, shown as ".93" with no leading zero,
        // and 5 km gives 3.107, shown as "3.11".
        assertEquals(".93", GeoUtils.formatMiles(1.5));
        assertEquals("3.11", GeoUtils.formatMiles(5));
        assertEquals(0.0, GeoUtils.distanceKm(37.7, -122.4, 37.7, -122.4), 0);
    }

    @Test
    public void relativeTimeCountsUpToSevenDaysThenShowsADate() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeFormatter.formatRelativeTime(now - 30_000L));
        // The extra second puts each age just past a whole unit, so it reads 5 minutes, 3 hours
        // and 7 days.
        assertEquals("5分钟前", TimeFormatter.formatRelativeTime(now - 5 * MINUTE - 1000));
        assertEquals("3小时前", TimeFormatter.formatRelativeTime(now - 3 * 60 * MINUTE - 1000));
        assertEquals("7天前", TimeFormatter.formatRelativeTime(now - 7 * 24 * 60 * MINUTE - 1000));
        long old = now - 40L * 24 * 60 * MINUTE;
        // Forty days back and an hour ahead both fall back to formatSmartDateTime.
        assertEquals(TimeFormatter.formatSmartDateTime(old), TimeFormatter.formatRelativeTime(old));
        long future = now + 60 * MINUTE;
        assertEquals(TimeFormatter.formatSmartDateTime(future), TimeFormatter.formatRelativeTime(future));
        // A month back on the same day of the month is a date, not today.
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        // The date is two two-digit fields, with a four-digit year appended in some cases.
        assertTrue(TimeFormatter.formatSmartDateTime(monthAgo.getTimeInMillis()).matches("\\d\\d-\\d\\d(-\\d{4})?"));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        assertTrue(TimeFormatter.formatSmartDateTime(yesterday.getTimeInMillis()).startsWith("昨天 "));
    }
}
