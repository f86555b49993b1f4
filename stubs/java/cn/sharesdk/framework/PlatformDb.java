// Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework): the signed-in user of a platform.
package cn.sharesdk.framework;

public class PlatformDb {

    private String userName;

    PlatformDb() {
    }

    public String getUserName() {
        return userName;
    }

    void setUserName(String userName) {
        this.userName = userName;
    }
}
