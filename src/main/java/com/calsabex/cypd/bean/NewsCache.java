/*
 * Holds one saved news row as plain fields, each with a getter and a setter, so a row can be
 * filled field by field and moved whole through Java serialization.
 */
package com.calsabex.cypd.bean;

import java.io.Serializable;

/**
 * A row of NEWS_FAV or NEWS_BRO. The column names differ from News: ar holds src, img the cover and
 * c the HTML body.
 */
public class NewsCache implements Serializable {
    /**
     * Fixed explicitly, so serialized instances still read back after the class is rebuilt;
     * changing the value makes earlier serialized forms fail to read.
     */
    private static final long serialVersionUID = 2576633817093671406L;

    private String id;

    private String pa;

    private String ti;

    private String ex;

    /**
     * A primitive, so a row whose count was never set reads as 0, not null.
     */
    private int pv;

    private String ar;

    private String img;

    private String c;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setEx(String ex) {
        this.ex = ex;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public String getAr() {
        return ar;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }
}
