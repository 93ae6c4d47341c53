// Stand-in for JMessage (JPush IM SDK) cn.jpush.im.android.api.model.UserInfo: an IM user as kept
// in memory by the JMessageClient stand-in.
package cn.jpush.im.android.api.model;

import java.io.File;

public class UserInfo {
    private final String userName;
    private final String appKey;
    private File avatarFile;

    public UserInfo(String userName, String appKey) {
        this.userName = userName;
        this.appKey = appKey;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }

    /** The avatar file on this device, or null when the user has none. */
    public File getAvatarFile() {
        // Nothing here sets avatarFile, so this is always null, unlike JMessage, which gives the
        // downloaded avatar.
        return avatarFile;
    }
}
