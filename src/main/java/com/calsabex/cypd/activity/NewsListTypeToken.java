/*
 * Carries the generic type List<News> for Gson, so NewsListCallback can parse the docs array into
 * a typed list.
 */
package com.calsabex.cypd.activity;

import com.google.gson.reflect.TypeToken;
import com.calsabex.cypd.bean.News;

import java.util.List;

class NewsListTypeToken extends TypeToken<List<News>> {
    final NewsListCallback owner;

    NewsListTypeToken(NewsListCallback callback) {
        super();
        this.owner = callback;
    }
}
