/*
 * Computes the great-circle distance between two coordinates on a spherical Earth with the
 * haversine formula, and turns kilometres into a miles string with two decimals.
 */
package com.calsabex.cypd.util;

import java.text.DecimalFormat;

public class GeoUtils {

    private static double EARTH_RADIUS_KM = 6378.137;

    private static double toRadians(double degrees) {
        return degrees * Math.PI / 180.0D;
    }

    /**
     * Calculates the distance between two geographic coordinates in Kilometers
     */
    public static double distanceKm(double lat1, double lng1, double lat2,
                                    double lng2) {
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);

        double latDifference = radLat1 - radLat2;
        double lngDifference = toRadians(lng1) - toRadians(lng2);

        // Haversine central angle in radians; multiplying by the radius below turns it into
        // kilometres.
        double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(latDifference / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(lngDifference / 2), 2)));

        distance = distance * EARTH_RADIUS_KM;

        // Rounds to four decimal places: 1.234567 km becomes 12345.67, rounds to 12346, then
        // divides back to 1.2346.
        distance = Math.round(distance * 10000);
        distance = distance / 10000;

        return distance;
    }

    public static String formatMiles(double distanceKm) {
        // Kilometres to miles, then formatted with two decimals. The "#.00" pattern drops a
        // leading zero, so 0.5 km (about 0.3107 miles) formats as ".31".
        double miles = distanceKm * 0.62137119223733;
        DecimalFormat df = new DecimalFormat("#.00");
        return df.format(miles);
    }

}
