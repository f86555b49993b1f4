/*
 * A Serializable holder for two strings, _id and c, with a getter and setter for each.
 */
package com.calsabex.cypd.bean;

import java.io.Serializable;

public class Spec implements Serializable {
    private static final long serialVersionUID = 1295511085702202347L;

    private String _id;

    private String c;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }
}
