/*
 * A Serializable holder for three cookie-related strings: domain, remember_me and sessIDcypd.
 */
package com.calsabex.cypd.bean;

import java.io.Serializable;

public class CookieBean implements Serializable {
    private static final long serialVersionUID = -68117232192285788L;

    private String domain;
    private String remember_me;

    public String getRemember_me() {
        return remember_me;
    }

    public void setRemember_me(String remember_me) {
        this.remember_me = remember_me;
    }

    /**
     * The sessIDcypd field is declared further down, after its accessors. Field order does not
     * matter in Java.
     */
    public String getSessIDcypd() {
        return sessIDcypd;
    }

    public void setSessIDcypd(String sessIDcypd) {
        this.sessIDcypd = sessIDcypd;
    }

    private String sessIDcypd;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
