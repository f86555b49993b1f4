// Stand-in for ShareSDK's entry point (cn.sharesdk.framework): hands out one stand-in Platform
// per name.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();

    /** Nothing to set up: no service is contacted. */
    public static void initSDK(Context context) {
    }

    public static synchronized Platform getPlatform(Context context, String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = create(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    private static Platform create(String name) {
        switch (name) {
            case Wechat.NAME: return new Wechat();
            case WechatMoments.NAME: return new WechatMoments();
            case SinaWeibo.NAME: return new SinaWeibo();
            case Twitter.NAME: return new Twitter();
            case Facebook.NAME: return new Facebook();
            case GooglePlus.NAME: return new GooglePlus();
            default: throw new IllegalArgumentException("unknown platform " + name);
        }
    }
}
