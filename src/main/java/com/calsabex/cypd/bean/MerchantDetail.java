package com.calsabex.cypd.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the merchant view request; doc stays null for an unknown id.
 */
public class MerchantDetail implements Serializable {
    private static final long serialVersionUID = -3414589484408792866L;

    private Merchant doc;

    // News posts that name this merchant.
    private List<News> news;

    public Merchant getDoc() {
        return doc;
    }

    /**
     * Null when the response has no news key, so check it before handing it to an adapter.
     */
    public List<News> getNews() {
        return news;
    }
}
