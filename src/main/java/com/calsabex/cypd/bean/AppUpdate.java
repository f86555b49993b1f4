package com.calsabex.cypd.bean;

import java.io.Serializable;

/**
 * The latest version the server offers; version is numeric text so it can be compared.
 */
public class AppUpdate implements Serializable {
    private static final long serialVersionUID = -3084525730998268648L;

    /**
     * Compared as a number, not as text: 12 is newer than 9, although "12" sorts before "9".
     */
    private String version;

    // URL of the package.
    private String download;

    public String getVersion() {
        return version;
    }

    public String getDownload() {
        return download;
    }
}
