/*
 * Subclassing TypeToken keeps the List<Merchant> type argument at runtime, which Gson needs to
 * build Merchant elements.
 */
package com.calsabex.cypd.activity;

import com.google.gson.reflect.TypeToken;
import com.calsabex.cypd.bean.Merchant;

import java.util.List;

class MerchantFilterTypeToken extends TypeToken<List<Merchant>> {
    final MerchantFilterCallback callback;

    MerchantFilterTypeToken(MerchantFilterCallback callback) {
        this.callback = callback;
    }
}
