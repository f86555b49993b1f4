/*
 * Gson type token that carries List<Merchant> at runtime, so the "docs" array parses into Merchant
 * elements.
 */
package com.calsabex.cypd.activity;

import com.google.gson.reflect.TypeToken;
import com.calsabex.cypd.bean.Merchant;

import java.util.List;

class MerchantListPageTypeToken extends TypeToken<List<Merchant>> {
    final MerchantListPageCallback callback;

    MerchantListPageTypeToken(MerchantListPageCallback callback) {
        this.callback = callback;
    }
}
