package com.calsabex.cypd.bean;

import java.io.Serializable;

/**
 * A GeoJSON point as the server sends it.
 */
public class GeoPoint implements Serializable {
    private static final long serialVersionUID = -2322933089251864221L;

    // [longitude, latitude], in that order.
    private double[] coordinates;

    /**
     * Latitude is index 1 and longitude index 0, the reverse of LatLng's order.
     */
    public double[] getCoordinates() {
        return coordinates;
    }
}
