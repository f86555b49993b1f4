// Stand-in for ShareSDK's Platform (cn.sharesdk.framework); the share and sign-in services
// cannot be had here. share() keeps its params and completes; authorize()/showUser() complete
// for the user named by the system property sharesdk.user and fail when none is set. Like the
// real SDK, the listener is told from another thread.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_TEXT = 1;

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private ShareParams shareParams;

    /** Each platform is named after its class, as its NAME says. */
    public String getName() {
        return getClass().getSimpleName();
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        this.shareParams = params;
        final PlatformActionListener l = listener;
        // Every share completes in this stub. The real SDK can also report onError or onCancel.
        new Thread(() -> l.onComplete(this, ACTION_SHARE, new HashMap<String, Object>())).start();
    }

    /** The params of the last share. */
    public ShareParams getShareParams() {
        return shareParams;
    }

    public void authorize() {
        signIn(ACTION_AUTHORIZING);
    }

    /**
     * The account is ignored in this stub, unlike the real SDK.
     */
    public void showUser(String account) {
        signIn(ACTION_USER_INFOR);
    }

    private void signIn(final int action) {
        final PlatformActionListener l = listener;
        new Thread(() -> {
            String user = System.getProperty("sharesdk.user");
            if (user == null || user.isEmpty()) {
                l.onError(this, action, new Throwable("no " + getName() + " account signed in"));
            } else {
                db.setUserName(user);
                HashMap<String, Object> result = new HashMap<>();
                result.put("nickname", user);
                l.onComplete(this, action, result);
            }
        }).start();
    }

    /** What a share sends; the platforms' own ShareParams extend it. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public HashMap<String, Object> toMap() {
            return params;
        }
    }
}
