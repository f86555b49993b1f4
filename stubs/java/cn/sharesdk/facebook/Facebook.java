// Stand-in for ShareSDK's Facebook platform (cn.sharesdk.facebook); see cn.sharesdk.framework.Platform.
package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

public class Facebook extends Platform {

    public static final String NAME = "Facebook";

    public static class ShareParams extends Platform.ShareParams {
    }
}
