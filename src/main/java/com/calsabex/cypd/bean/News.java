package com.calsabex.cypd.bean;

import java.io.Serializable;

/**
 * A news post; Serializable so it can be passed in Intents, and its fields are filled by name from
 * JSON.
 */
public class News implements Serializable {
    /**
     * Fixed so a News serialized into an Intent still reads back after fields are added; changing
     * it makes instances written with the old value fail to read.
     */
    private static final long serialVersionUID = -4260093705630221772L;

    /**
     * The field names are the keys that JSON filling matches, so a renamed field stays at its
     * default.
     */
    private String _id;

    private String pa;

    private String ti;

    // Excerpt shown in the lists.
    private String ex;

    // Page views.
    private int pv;

    // Source or author; empty means the app itself.
    private String src;

    private String cover;

    // The HTML body.
    private String spec;

    private String uri;

    // Channel name.
    private String ch;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getPa() {
        return pa;
    }

    public void setPa(String pa) {
        this.pa = pa;
    }

    public String getTi() {
        return ti;
    }

    public void setTi(String ti) {
        this.ti = ti;
    }

    public String getEx() {
        return ex;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getCover() {
        return cover;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getUri() {
        return uri;
    }

    public String getCh() {
        return ch;
    }
}
