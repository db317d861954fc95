// Stand-in for the JMessage Android SDK (cn.jpush.im), which is not served and needs Jiguang's
// servers. A small working in-process replacement (state in model.InProcessServer, memory only):
// any user name logs in; conversations keep their messages and unread counts; sending adds to
// the conversation; user info is what the app set; the blacklist shows in UserInfo.getBlacklist;
// registered receivers get events through their onEvent / onEventMainThread methods. Callbacks
// run on the main thread, 0 meaning success.
package cn.jpush.im.android.api;

import java.io.File;
import java.util.List;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.InProcessServer;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * Each call hands off to InProcessServer's in-memory state, and answer posts BasicCallback results
 * to the main thread, skipping a null callback.
 */
public class JMessageClient {

    public static void registerEventReceiver(Object receiver) {
        InProcessServer.addReceiver(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        InProcessServer.removeReceiver(receiver);
    }

    /**
     * The password is ignored here, so any password logs in, unlike the JMessage SDK, which checks
     * it against its server.
     */
    public static void login(String username, String password, BasicCallback callback) {
        answer(callback, InProcessServer.login(username));
    }

    public static void register(String username, String password, BasicCallback callback) {
        answer(callback, InProcessServer.register(username));
    }

    public static void logout() {
        InProcessServer.logout();
    }

    public static UserInfo getMyInfo() {
        return InProcessServer.myInfo();
    }

    public static void getUserInfo(String username, final GetUserInfoCallback callback) {
        final UserInfo info = InProcessServer.userInfo(username);
        InProcessServer.onMain(new Runnable() {
            @Override
            public void run() {
                if (info != null) {
                    callback.gotResult(InProcessServer.SUCCESS, "Success", info);
                } else {
                    callback.gotResult(InProcessServer.INVALID, "invalid user name", null);
                }
            }
        });
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        answer(callback, InProcessServer.updateMyInfo(field, info));
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        answer(callback, InProcessServer.updateMyAvatar(avatar));
    }

    public static void addUsersToBlacklist(List<String> usernames, BasicCallback callback) {
        answer(callback, InProcessServer.changeBlacklist(usernames, true));
    }

    public static void delUsersFromBlacklist(List<String> usernames, BasicCallback callback) {
        answer(callback, InProcessServer.changeBlacklist(usernames, false));
    }

    public static int getAllUnReadMsgCount() {
        return InProcessServer.unreadTotal();
    }

    public static Conversation getSingleConversation(String username) {
        return InProcessServer.conversation(username, null, false);
    }

    public static Conversation getSingleConversation(String username, String appKey) {
        return InProcessServer.conversation(username, appKey, false);
    }

    public static boolean deleteSingleConversation(String username) {
        return InProcessServer.deleteConversation(username, null);
    }

    public static boolean deleteSingleConversation(String username, String appKey) {
        return InProcessServer.deleteConversation(username, appKey);
    }

    public static List<Conversation> getConversationList() {
        return InProcessServer.conversationList();
    }

    public static void sendMessage(Message message) {
        InProcessServer.send(message);
    }

    private static void answer(final BasicCallback callback, final int code) {
        if (callback == null) {
            return;
        }
        InProcessServer.onMain(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, code == InProcessServer.SUCCESS ? "Success" : "failed (" + code + ")");
            }
        });
    }
}
