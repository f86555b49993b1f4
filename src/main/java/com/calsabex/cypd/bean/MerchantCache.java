package com.calsabex.cypd.bean;

import java.io.Serializable;

/**
 * A row of MERCHANT_FAV or MERCHANT_BRO: the texts are stored as shown, so the lists need no
 * address or distance work.
 */
public class MerchantCache implements Serializable {
    private static final long serialVersionUID = 584796786749115110L;

    /**
     * The merchant's _id, stored under a plain name here.
     */
    private String id;

    private String pa;

    private String ti;

    // Category title derived from pa.
    private String cat;

    private String addr;

    // First phone number only.
    private String ph;

    // Distance text at the time it was stored.
    private String dis;

    private String img;

    // 1 for an advertised merchant, 0 otherwise.
    private int ad;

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

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getPh() {
        return ph;
    }

    public void setPh(String ph) {
        this.ph = ph;
    }

    /**
     * Not recomputed when the list is shown, so it can be out of date after the user moves.
     */
    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * An int rather than Merchant's boolean, so it fits a database integer column.
     */
    public int getAd() {
        return ad;
    }

    public void setAd(int ad) {
        this.ad = ad;
    }
}
