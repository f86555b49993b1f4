package com.calsabex.cypd.bean;

import java.io.Serializable;

/**
 * Answer of the address lookup; code is 404 when the address is unknown and the rest stays null.
 */
public class AnalysisAddress implements Serializable {
    private static final long serialVersionUID = 2664662517127518909L;

    private int code;

    /**
     * Check code before reading this or loc, since both are null for an unknown address.
     */
    private String formattedAddress;

    private GeoPoint loc;

    public int getCode() {
        return code;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public GeoPoint getLoc() {
        return loc;
    }
}
