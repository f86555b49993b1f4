/*
 * Fetches the page at the activity's url with Jsoup on a background thread and reads its HTML
 * title; onPostExecute, on the UI thread, shows the title, or a toast when it is empty.
 */
package com.calsabex.cypd.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.calsabex.cypd.widget.ToastUtil;

import org.jsoup.Jsoup;

class PageTitleTask extends AsyncTask<Void, Void, String> {
    final WebViewActivity activity;

    PageTitleTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void[] params) {
        String title = null;
        try {
            // On any failure here the exception is printed and title stays null, which
            // onPostExecute turns into a toast.
            title = Jsoup.connect(activity.url).get().title();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return title;
    }

    @Override
    protected void onPostExecute(String title) {
        if (!TextUtils.isEmpty(title)) {
            activity.titleText.setText(title);
        } else {
            ToastUtil.showMessage(activity, "解析出错");
        }
        super.onPostExecute(title);
    }
}
