/*
 * Builds share and favorite actions for one data object, which is null for the app itself, a News
 * item or a Merchant. share shows the action sheet and attaches a ShareClickListener, whose taps
 * call the package-private methods here. The five social methods check the network, fill a
 * ShareSDK ShareParams with text built from the object and hand it to the platform with a
 * ShareCallback that reports the outcome as a toast. SMS and email instead open system composers
 * through ACTION_SENDTO intents, and addFavorite writes the object to a local store.
 */
package com.calsabex.cypd.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.calsabex.cypd.R;
import com.calsabex.cypd.bean.Merchant;
import com.calsabex.cypd.bean.News;
import com.calsabex.cypd.db.FavoriteNewsDao;
import com.calsabex.cypd.db.MerchantFavStore;
import com.calsabex.cypd.util.AnalyticsHelper;
import com.calsabex.cypd.util.DisplayUtils;
import com.calsabex.cypd.util.NetworkUtils;
import com.calsabex.cypd.util.TextFormatter;
import com.calsabex.cypd.widget.ActionSheetBuilder;
import com.calsabex.cypd.widget.ShareDialog;
import com.calsabex.cypd.widget.ToastUtil;

/**
 * 分享助手
 */
public class ShareHelper {

    // 微信朋友圈分享
    static void shareToWechatMoments(Context context, final Object data) {
        // Without a network nothing is built or sent; only the no-network toast in the else branch
        // is shown.
        if (NetworkUtils.isNetworkAvailable(context)) {
            // The in-progress toast appears before the share starts; the final result toast comes
            // later from ShareCallback.
            ToastUtil.showMessage(context, "正在分享");
            WechatMoments.ShareParams params = new WechatMoments.ShareParams();
            params.setTitle(DisplayUtils.getString(R.string.app_name));
            StringBuilder sb = new StringBuilder();
            // The share type is set to text before branching, so it applies to every case,
            // including those below that also set an image URL.
            params.setShareType(Platform.SHARE_TEXT);
            // Null data shares the app itself: a fixed welcome line, then the download_address
            // string on the next line.
            if (null == data) {
                AnalyticsHelper.sendEvent("微信朋友圈分享APP点击");
                sb.append("欢迎使用生活黄页(CYPD)").append("\n")
                        .append(DisplayUtils.getString(R.string.download_address));
                params.setText(sb.toString());
            } else if (data instanceof News) {

                AnalyticsHelper.sendEvent("微信朋友圈分享新闻点击");

                News news = (News) data;
                // Text is title, link and download address, one per line. TextUtils.isEmpty is
                // true for null or "", so a News whose uri is "" gets the app_address string as
                // its second line.
                sb.append(news.getTi()).append("\n")
                        .append(TextUtils.isEmpty(news.getUri()) ? DisplayUtils.getString(R.string.app_address) : news.getUri())
                        .append("\n")
                        .append(DisplayUtils.getString(R.string.download_address));
                params.setText(sb.toString());
                // Only the News and Merchant branches set an image; the app share sends text
                // alone.
                params.setImageUrl(news.getCover());
            } else if (data instanceof Merchant) {

                AnalyticsHelper.sendEvent("微信朋友圈分享商家点击");

                Merchant merchant = (Merchant) data;
                // Only the first address and its first phone number are used.
                String phone = merchant.getAddresses() != null && merchant.getAddresses().length > 0 && merchant.getAddresses()[0].getPh() != null && merchant.getAddresses()[0].getPh().length > 0 ?
                        TextFormatter.formatPhoneNumber(merchant.getAddresses()[0].getPh()[0]) : "";
                // Four lines: title, first address, phone, download address. A merchant with no
                // addresses gives the title, two empty lines, then the download address, since the
                // phone is empty too.
                sb.append(merchant.getTi()).append("\n")
                        .append(merchant.getAddresses() != null && merchant.getAddresses().length > 0 ? merchant.getAddresses()[0].getAddr() : "").append("\n")
                        .append(phone).append("\n")
                        .append(DisplayUtils.getString(R.string.download_address));
                params.setText(sb.toString());
                // The image URL is a fixed prefix plus the first element of the first image's
                // getSg array; with no images it is an empty string.
                params.setImageUrl(merchant.getImages() != null && merchant.getImages().size() > 0 ?
                        "http://images.example/yellowpage/medium/" + merchant.getImages().get(0).getSg()[0] : "");
            }
            // Data of any other type matches no branch, so setText is never called and the params
            // carry only the title and share type.
            Platform wx = ShareSDK.getPlatform(context, WechatMoments.NAME);
            // A new ShareCallback per share; its context must be an Activity because the result
            // toasts go through runOnUiThread.
            wx.setPlatformActionListener(new ShareCallback(context));
            wx.share(params);
        } else {
            ToastUtil.showMessage(context, DisplayUtils.getString(R.string.no_network_connected));
        }
    }

    // 微信好友分享
    static void shareToWechat(Context context, final Object data) {
        // Same flow as the moments share, but the target platform is Wechat.
        if (NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showMessage(context, "正在分享");
            Wechat.ShareParams params = new Wechat.ShareParams();
            // Here the share type is set before the title; the order has no effect on what is
            // sent.
            params.setShareType(Platform.SHARE_TEXT);
            params.setTitle(DisplayUtils.getString(R.string.app_name));
            StringBuilder sb = new StringBuilder();
            if (null == data) {
                AnalyticsHelper.sendEvent("微信好友分享APP点击");
                sb.append("欢迎使用生活黄页(CYPD)").append("\n")
                        .append(DisplayUtils.getString(R.string.download_address));
                params.setText(sb.toString());
            } else if (data instanceof News) {

                AnalyticsHelper.sendEvent("微信好友分享新闻点击");

                News news = (News) data;
                // Same three-line text as the moments share, but this News branch sets no image
                // URL.
                sb.append(news.getTi()).append("\n")
                        .append(TextUtils.isEmpty(news.getUri()) ? DisplayUtils.getString(R.string.app_address) : news.getUri())
                        .append("\n")
                        .append(DisplayUtils.getString(R.string.download_address));
                params.setText(sb.toString());
            } else if (data instanceof Merchant) {

                AnalyticsHelper.sendEvent("微信好友分享商家点击");

                Merchant merchant = (Merchant) data;
                // Same first-address, first-phone rule as the moments share; an address with a
                // null or empty phone array gives an empty phone line.
                String phone = merchant.getAddresses() != null && merchant.getAddresses().length > 0 && merchant.getAddresses()[0].getPh() != null && merchant.getAddresses()[0].getPh().length > 0 ?
                        TextFormatter.formatPhoneNumber(merchant.getAddresses()[0].getPh()[0]) : "";
                sb.append(merchant.getTi()).append("\n")
                        .append(merchant.getAddresses() != null && merchant.getAddresses().length > 0 ? merchant.getAddresses()[0].getAddr() : "").append("\n")
                        .append(phone).append("\n")
                        .append(DisplayUtils.getString(R.string.download_address));
                params.setText(sb.toString());
                params.setImageUrl(merchant.getImages() != null && merchant.getImages().size() > 0 ?
                        "http://images.example/yellowpage/medium/" + merchant.getImages().get(0).getSg()[0] : "");
            }
            // The platform is looked up only after the params are filled.
            Platform wx = ShareSDK.getPlatform(context, Wechat.NAME);
            wx.setPlatformActionListener(new ShareCallback(context));
            wx.share(params);
        } else {
            ToastUtil.showMessage(context, DisplayUtils.getString(R.string.no_network_connected));
        }
    }

    /**
     * 新浪微博分享
     */
    static void shareToSinaWeibo(Context context, Object data) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showMessage(context, "正在分享");
            StringBuilder sb = new StringBuilder();
            SinaWeibo.ShareParams params = new SinaWeibo.ShareParams();
            // Here the platform is fetched before the branches, and no title or share type is set
            // on these params.
            Platform sina = ShareSDK.getPlatform(context, SinaWeibo.NAME);
            if (null == data) {
                AnalyticsHelper.sendEvent("新浪微博分享APP点击");
                sb.append("欢迎使用生活黄页(CYPD)").append("\n")
                        .append(DisplayUtils.getString(R.string.download_address));
                params.setText(sb.toString());
            } else if (data instanceof News) {

                AnalyticsHelper.sendEvent("新浪微博分享新闻点击");

                News news = (News) data;
                // News text and cover image match the moments share.
                sb.append(news.getTi()).append("\n")
                        .append(TextUtils.isEmpty(news.getUri()) ? DisplayUtils.getString(R.string.app_address) : news.getUri())
                        .append("\n")
                        .append(DisplayUtils.getString(R.string.download_address));
                params.setText(sb.toString());
                params.setImageUrl(news.getCover());
            } else if (data instanceof Merchant) {

                AnalyticsHelper.sendEvent("新浪微博分享商家点击");

                Merchant merchant = (Merchant) data;
                String phone = merchant.getAddresses() != null && merchant.getAddresses().length > 0 && merchant.getAddresses()[0].getPh() != null && merchant.getAddresses()[0].getPh().length > 0 ?
                        TextFormatter.formatPhoneNumber(merchant.getAddresses()[0].getPh()[0]) : "";
                // Merchant text here has three lines, title, phone and download address; the
                // address line is left out.
                sb.append(merchant.getTi()).append("\n")
                        .append(phone).append("\n")
                        .append(DisplayUtils.getString(R.string.download_address));
                params.setText(sb.toString());
                params.setImageUrl(merchant.getImages() != null && merchant.getImages().size() > 0 ?
                        "http://images.example/yellowpage/medium/" + merchant.getImages().get(0).getSg()[0] : "");
            }
            // The listener must be set before share is called so the result reaches ShareCallback.
            sina.setPlatformActionListener(new ShareCallback(context));
            sina.share(params);
        } else {
            ToastUtil.showMessage(context, DisplayUtils.getString(R.string.no_network_connected));
        }
    }


    static void shareToTwitter(Context context, Object data) {
        // No title or share type is set for this platform; only text and, for News and Merchant,
        // an image URL.
        if (NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showMessage(context, "正在分享");
            StringBuilder sb = new StringBuilder();
            Twitter.ShareParams params = new Twitter.ShareParams();
            if (null == data) {
                AnalyticsHelper.sendEvent("Twitter分享APP点击");
                sb.append("欢迎使用生活黄页(CYPD)").append("\n")
                        .append(DisplayUtils.getString(R.string.download_address));
                params.setText(sb.toString());
            } else if (data instanceof News) {

                AnalyticsHelper.sendEvent("Twitter分享商新闻点击");

                News news = (News) data;
                sb.append(news.getTi()).append("\n")
                        .append(TextUtils.isEmpty(news.getUri()) ? DisplayUtils.getString(R.string.app_address) : news.getUri())
                        .append("\n")
                        .append(DisplayUtils.getString(R.string.download_address));
                params.setText(sb.toString());
                params.setImageUrl(news.getCover());
            } else if (data instanceof Merchant) {

                AnalyticsHelper.sendEvent("Twitter分享商家点击");

                Merchant merchant = (Merchant) data;
                String phone = merchant.getAddresses() != null && merchant.getAddresses().length > 0 && merchant.getAddresses()[0].getPh() != null && merchant.getAddresses()[0].getPh().length > 0 ?
                        TextFormatter.formatPhoneNumber(merchant.getAddresses()[0].getPh()[0]) : "";
                // Like Sina Weibo, the merchant text here is title, phone and download address
                // with no address line.
                sb.append(merchant.getTi()).append("\n")
                        .append(phone).append("\n")
                        .append(DisplayUtils.getString(R.string.download_address));
                params.setText(sb.toString());
                params.setImageUrl(merchant.getImages() != null && merchant.getImages().size() > 0 ?
                        "http://images.example/yellowpage/medium/" + merchant.getImages().get(0).getSg()[0] : "");
            }
            // The platform is looked up after the params are filled, as in the WeChat methods.
            Platform twitter = ShareSDK.getPlatform(context, Twitter.NAME);
            twitter.setPlatformActionListener(new ShareCallback(context));
            twitter.share(params);
        } else {
            ToastUtil.showMessage(context, DisplayUtils.getString(R.string.no_network_connected));
        }
    }

    static void shareToFacebook(Context context, Object data) {
        // Same flow as the other social shares, with the Facebook platform.
        if (NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showMessage(context, "正在分享");
            StringBuilder sb = new StringBuilder();
            Facebook.ShareParams params = new Facebook.ShareParams();
            if (null == data) {
                AnalyticsHelper.sendEvent("FaceBook分享APP点击");
                sb.append("欢迎使用生活黄页(CYPD)").append("\n")
                        .append(DisplayUtils.getString(R.string.download_address));
                params.setText(sb.toString());
            } else if (data instanceof News) {

                AnalyticsHelper.sendEvent("FaceBook分享新闻点击");

                News news = (News) data;
                sb.append(news.getTi()).append("\n")
                        .append(TextUtils.isEmpty(news.getUri()) ? DisplayUtils.getString(R.string.app_address) : news.getUri())
                        .append("\n")
                        .append(DisplayUtils.getString(R.string.download_address));
                params.setText(sb.toString());
                params.setImageUrl(news.getCover());
            } else if (data instanceof Merchant) {

                AnalyticsHelper.sendEvent("FaceBook分享商家点击");

                Merchant merchant = (Merchant) data;
                String phone = merchant.getAddresses() != null && merchant.getAddresses().length > 0 && merchant.getAddresses()[0].getPh() != null && merchant.getAddresses()[0].getPh().length > 0 ?
                        TextFormatter.formatPhoneNumber(merchant.getAddresses()[0].getPh()[0]) : "";
                // Merchant text keeps all four lines, matching the WeChat shares.
                sb.append(merchant.getTi()).append("\n")
                        .append(merchant.getAddresses() != null && merchant.getAddresses().length > 0 ? merchant.getAddresses()[0].getAddr() : "").append("\n")
                        .append(phone).append("\n")
                        .append(DisplayUtils.getString(R.string.download_address));
                params.setText(sb.toString());
                params.setImageUrl(merchant.getImages() != null && merchant.getImages().size() > 0 ?
                        "http://images.example/yellowpage/medium/" + merchant.getImages().get(0).getSg()[0] : "");
            }
            // Result toasts come from ShareCallback once the platform reports back.
            Platform facebook = ShareSDK.getPlatform(context, Facebook.NAME);
            facebook.setPlatformActionListener(new ShareCallback(context));
            facebook.share(params);
        } else {
            ToastUtil.showMessage(context, DisplayUtils.getString(R.string.no_network_connected));
        }
    }

    // 发送短信
    static void sendSms(Context context, Object data) {
        // No network check here; any exception, including the one startActivity throws when no app
        // handles the intent, is caught and reported with an error toast.
        try {
            ToastUtil.showMessage(context, "正在打开短信");
            // "smsto:" has no number, so the composer opens without a recipient and the message
            // goes in the sms_body extra.
            Uri uri = Uri.parse("smsto:");
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            StringBuilder sb = new StringBuilder();
            // Non-null data of another type adds no body, so the composer opens empty.
            if (null != data) {
                if (data instanceof News) {

                    AnalyticsHelper.sendEvent("短信分享新闻点击");

                    News news = (News) data;
                    sb.append(news.getTi()).append("\n")
                            .append(TextUtils.isEmpty(news.getUri()) ? DisplayUtils.getString(R.string.app_address) : news.getUri())
                            .append("\n")
                            .append(DisplayUtils.getString(R.string.download_address));
                    intent.putExtra("sms_body", sb.toString());
                } else if (data instanceof Merchant) {

                    AnalyticsHelper.sendEvent("短信分享商家点击");

                    Merchant merchant = (Merchant) data;
                    // Phone and address come from the first address only, as in the social shares.
                    String phone = merchant.getAddresses() != null && merchant.getAddresses().length > 0 && merchant.getAddresses()[0].getPh() != null && merchant.getAddresses()[0].getPh().length > 0 ?
                            TextFormatter.formatPhoneNumber(merchant.getAddresses()[0].getPh()[0]) : "";
                    sb.append(merchant.getTi()).append("\n")
                            .append(merchant.getAddresses() != null && merchant.getAddresses().length > 0 ? merchant.getAddresses()[0].getAddr() : "").append("\n")
                            .append(phone).append("\n")
                            .append(DisplayUtils.getString(R.string.download_address));
                    intent.putExtra("sms_body", sb.toString());
                }
            } else {

                AnalyticsHelper.sendEvent("短信分享APP点击");

                sb.append("欢迎使用生活黄页(CYPD)").append("\n")
                        .append(DisplayUtils.getString(R.string.download_address));
                intent.putExtra("sms_body", sb.toString());
            }
            // Starting from a non-Activity context may fail without FLAG_ACTIVITY_NEW_TASK; that
            // failure is caught below like any other.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showMessage(context, "打开短信发生错误");
        }
    }

    // 发送邮件
    static void sendEmail(Context context, Object data) {
        try {
            ToastUtil.showMessage(context, "正在打开邮箱");
            // ACTION_SENDTO with a bare "mailto:" URI targets email apps without a recipient;
            // subject and body go in the standard extras.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            StringBuilder sb = new StringBuilder();
            if (null != data) {
                if (data instanceof News) {

                    AnalyticsHelper.sendEvent("邮箱分享新闻点击");

                    News news = (News) data;
                    sb.append(news.getTi()).append("\n")
                            .append(TextUtils.isEmpty(news.getUri()) ? DisplayUtils.getString(R.string.app_address) : news.getUri())
                            .append("\n")
                            .append(DisplayUtils.getString(R.string.download_address));
                    // For a News the subject is its title and the body is the three-line text.
                    intent.putExtra(Intent.EXTRA_SUBJECT, news.getTi());
                    intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
                } else if (data instanceof Merchant) {

                    AnalyticsHelper.sendEvent("邮箱分享商家点击");

                    Merchant merchant = (Merchant) data;
                    String phone = merchant.getAddresses() != null && merchant.getAddresses().length > 0 && merchant.getAddresses()[0].getPh() != null && merchant.getAddresses()[0].getPh().length > 0 ?
                            TextFormatter.formatPhoneNumber(merchant.getAddresses()[0].getPh()[0]) : "";
                    sb.append(merchant.getTi()).append("\n")
                            .append(merchant.getAddresses() != null && merchant.getAddresses().length > 0 ? merchant.getAddresses()[0].getAddr() : "").append("\n")
                            .append(phone).append("\n")
                            .append(DisplayUtils.getString(R.string.download_address));
                    // For a Merchant the subject is its title and the body is the four-line text.
                    intent.putExtra(Intent.EXTRA_SUBJECT, merchant.getTi());
                    intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
                }
            } else {

                AnalyticsHelper.sendEvent("邮箱分享APP点击");

                sb.append("欢迎使用生活黄页(CYPD)").append("\n")
                        .append(DisplayUtils.getString(R.string.download_address));
                // For the app share the subject is the app_name string.
                intent.putExtra(Intent.EXTRA_SUBJECT, DisplayUtils.getString(R.string.app_name));//主题
                intent.putExtra(Intent.EXTRA_TEXT, sb.toString());//文本
            }
            // Non-null data of another type opens the composer with no subject or body.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showMessage(context, "打开邮箱发生错误");
        }
    }

    /**
     * 加入收藏
     */
    static void addFavorite(Context context, Object data) {
        // Both store instances are fetched before the type check; with null data the method
        // returns without any toast.
        MerchantFavStore merchantFavStore = MerchantFavStore.getInstance(context);
        FavoriteNewsDao favoriteNewsDao = FavoriteNewsDao.getInstance(context);
        if (null != data) {
            if (data instanceof News) {

                AnalyticsHelper.sendEvent("收藏商家点击");

                // A return of exactly 1 counts as success; any other value, such as 0 or -1, shows
                // the failure toast.
                int result = favoriteNewsDao.addFavorite((News) data);
                if (1 == result) {
                    ToastUtil.showMessage(context, "收藏成功");
                } else {
                    ToastUtil.showMessage(context, "收藏失败");
                }
            } else if (data instanceof Merchant) {

                AnalyticsHelper.sendEvent("收藏商家点击");

                // Merchants use the same rule: only a result of 1 counts as saved.
                int result = merchantFavStore.insert((Merchant) data);
                if (1 == result) {
                    ToastUtil.showMessage(context, "收藏成功");
                } else {
                    ToastUtil.showMessage(context, "收藏失败");
                }
            } else {
                // Any other non-null type cannot be saved, and this toast says so.
                ToastUtil.showMessage(context, "暂不能收藏");
            }
        }
    }

    /**
     * 分享
     */
    public static void share(Context context, Object data) {
        // The dialog comes from a shared builder and is handed back through dismissDialog after each
        // click.
        ShareDialog actionSheet = ActionSheetBuilder.getInstance().showActionDialog(context);
        // With null data (sharing the app itself) the sheet's extras are hidden before the
        // listener is attached.
        if (null == data) {
            actionSheet.hideExtras();
        }
        // The listener keeps the context, data and this sheet, so each tap can run one helper
        // method here and then dismiss this sheet.
        actionSheet.setClickListener(new ShareClickListener(context, data, actionSheet));
    }
}
