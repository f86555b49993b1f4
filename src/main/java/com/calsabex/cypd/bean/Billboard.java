/*
 * A Serializable holder for three string values, pl, cover and ti, with a getter and setter for
 * each and an explicit no-argument constructor.
 */
package com.calsabex.cypd.bean;

import java.io.Serializable;

public class Billboard implements Serializable {
    public Billboard() {

    }

    /**
     * A fixed serialVersionUID lets stored or passed instances still deserialize after the class
     * changes.
     */
    private static final long serialVersionUID = 1819292891991038487L;
    private String pl;
    private String cover;
    private String ti;

    public String getPl() {
        return pl;
    }

    public void setPl(String pl) {
        this.pl = pl;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTi() {
        return ti;
    }

    public void setTi(String ti) {
        this.ti = ti;
    }
}
