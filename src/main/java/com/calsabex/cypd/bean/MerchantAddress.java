package com.calsabex.cypd.bean;

import java.io.Serializable;

/**
 * One address of a merchant; addr is the full text, str/cit/ste/zip its parts, which may be absent.
 */
public class MerchantAddress implements Serializable {
    private static final long serialVersionUID = -2480029597998537910L;

    private String addr;

    private String str;

    private String cit;

    private String ste;

    private String zip;

    // Phone numbers; the screens dial the first.
    private String[] ph;

    // Fax number.
    private String fn;

    // Business hours, comma separated.
    private String bh;

    /**
     * A GeoJSON point: coordinates[0] is longitude and coordinates[1] latitude. It is null when
     * the server sent no location.
     */
    private GeoPoint loc;

    public String getAddr() {
        return addr;
    }

    public String getStr() {
        return str;
    }

    public String getCit() {
        return cit;
    }

    public String getSte() {
        return ste;
    }

    public String getZip() {
        return zip;
    }

    /**
     * Null when absent from the JSON; check the length before taking the first number.
     */
    public String[] getPh() {
        return ph;
    }

    public String getFn() {
        return fn;
    }

    public String getBh() {
        return bh;
    }

    public GeoPoint getLoc() {
        return loc;
    }
}
