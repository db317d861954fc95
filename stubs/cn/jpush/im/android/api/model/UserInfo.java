// Stand-in for the JMessage Android SDK (cn.jpush.im): a chat user. The in-process replacement
// keeps one per user name; a user's nickname and avatar are only what the app set through
// JMessageClient (nothing comes from a server), and getBlacklist() is 1 while the user is in this
// user's blacklist. The avatar is the path of the file given to updateUserAvatar.
package cn.jpush.im.android.api.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

public class UserInfo {
    public enum Field {
        nickname
    }

    private final String userName;
    private final String appKey;
    String nickname;
    String notename;
    String avatar;

    UserInfo(String userName, String appKey) {
        this.userName = userName;
        this.appKey = appKey == null ? "" : appKey;
    }

    UserInfo copy() {
        UserInfo c = new UserInfo(userName, appKey);
        c.nickname = nickname;
        c.notename = notename;
        c.avatar = avatar;
        return c;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNotename() {
        return notename;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBlacklist() {
        return InProcessServer.isBlacklisted(userName) ? 1 : 0;
    }

    public void getAvatarBitmap(final GetAvatarBitmapCallback callback) {
        final Bitmap bitmap = avatar == null ? null : BitmapFactory.decodeFile(avatar);
        InProcessServer.onMain(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    callback.gotResult(0, "Success", bitmap);
                } else {
                    callback.gotResult(InProcessServer.INVALID, "no avatar", null);
                }
            }
        });
    }
}
