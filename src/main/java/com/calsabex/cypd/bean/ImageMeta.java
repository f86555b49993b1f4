/*
 * A Serializable holder for an _id, a ti and an sg string array.
 */
package com.calsabex.cypd.bean;

import java.io.Serializable;

public class ImageMeta implements Serializable {
    private static final long serialVersionUID = 8044693801730681923L;

    private String _id;

    private String ti;

    private String[] sg;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTi() {
        return ti;
    }

    public void setTi(String ti) {
        this.ti = ti;
    }

    /**
     * Returns the stored array itself, not a copy, so changes through it alter this object.
     */
    public String[] getSg() {
        return sg;
    }

    public void setSg(String[] sg) {
        this.sg = sg;
    }
}
