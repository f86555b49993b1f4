package com.calsabex.cypd.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A merchant, or a category shortcut when only ti, pa and cover are set; Serializable so it can be
 * passed in Intents, and its fields are filled by name from JSON.
 */
public class Merchant implements Serializable {
    private static final long serialVersionUID = 3210202161128162034L;

    /**
     * The server id, sent as the detail screen's id extra; absent for category shortcuts.
     */
    private String _id;

    private String ti;

    // Category path, e.g. "/restaurants/chinese".
    private String pa;

    private String cover;

    /**
     * False when the JSON has no ad field, since Gson leaves a missing primitive at its default.
     */
    private boolean ad;

    // Only the first address is shown by the screens.
    private MerchantAddress[] addresses;

    /**
     * Null rather than empty when the JSON has no images.
     */
    private List<ImageMeta> images;

    // Web site of the merchant.
    private String uri;

    // E-mail address.
    private String em;

    // Plain-text service description; spec is its HTML form.
    private String ex;

    private String spec;

    public String get_id() {
        return _id;
    }

    public String getTi() {
        return ti;
    }

    public void setTi(String ti) {
        this.ti = ti;
    }

    public String getPa() {
        return pa;
    }

    public void setPa(String pa) {
        this.pa = pa;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isAd() {
        return ad;
    }

    /**
     * May be null or empty, so check before reading index 0.
     */
    public MerchantAddress[] getAddresses() {
        return addresses;
    }

    public List<ImageMeta> getImages() {
        return images;
    }

    public String getUri() {
        return uri;
    }

    public String getEm() {
        return em;
    }

    public String getEx() {
        return ex;
    }

    public String getSpec() {
        return spec;
    }
}
