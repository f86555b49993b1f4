/*
 * Gson type token that carries List<Merchant> at runtime, so the "docs" array parses into Merchant
 * elements.
 */
package com.calsabex.cypd.activity;

import com.google.gson.reflect.TypeToken;
import com.calsabex.cypd.bean.Merchant;

import java.util.List;

class MerchantListLoadTypeToken extends TypeToken<List<Merchant>> {
    final MerchantListLoadCallback callback;

    MerchantListLoadTypeToken(MerchantListLoadCallback callback) {
        this.callback = callback;
    }
}
