// Stand-in for the JMessage service (cn.jpush.im), which is not served and needs Jiguang's
// servers: the in-process replacement behind JMessageClient. It keeps, in memory only, the users
// (as the app set them), the logged-in user, this user's blacklist, the single conversations with
// their messages and unread counts, and the registered event receivers. Events go to each
// receiver's public onEvent(X) methods on the calling thread and to its onEventMainThread(X)
// methods through the main Looper, where X accepts the event; a receiver's exception is logged.
// Messages from other users can only come in through receiveText (or deliver for any event),
// which tests and tools call; there is no network.
package cn.jpush.im.android.api.model;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;

public final class InProcessServer {
    public static final int SUCCESS = 0;
    public static final int NOT_LOGGED_IN = 871300;
    public static final int INVALID = 871301;
    public static final int USER_EXISTS = 898001;

    static final Object LOCK = new Object();
    private static final String TAG = "JMessageStandIn";
    private static final Map<String, UserInfo> users = new HashMap<>();
    private static final List<Conversation> conversations = new ArrayList<>();
    private static final Set<String> blacklist = new HashSet<>();
    private static final CopyOnWriteArrayList<Object> receivers = new CopyOnWriteArrayList<>();
    private static String me;

    private InProcessServer() {
    }

    // ---- for tests and tools: the other side of the chat ----

    /**
     * A text message from another user arrives: it joins (or starts) the single conversation
     * with that user, raises its unread count and is delivered as a MessageEvent. Returns the
     * message, or null when the sender is blacklisted (the message is dropped).
     */
    public static Message receiveText(String fromUsername, String fromAppKey, String text) {
        Message m;
        synchronized (LOCK) {
            if (fromUsername == null || fromUsername.isEmpty() || blacklist.contains(fromUsername)) {
                return null;
            }
            Conversation c = conversation(fromUsername, fromAppKey, true);
            m = new Message(c, new TextContent(text), MessageDirect.receive, user(fromUsername, fromAppKey));
            add(c, m);
            c.unreadCount++;
        }
        deliver(new MessageEvent(m));
        return m;
    }

    /** Delivers any event object to the registered receivers. */
    public static void deliver(final Object event) {
        for (final Object receiver : receivers) {
            for (final Method method : receiver.getClass().getMethods()) {
                if (method.getParameterTypes().length != 1 || !method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                if ("onEvent".equals(method.getName())) {
                    invoke(receiver, method, event);
                } else if ("onEventMainThread".equals(method.getName())) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            if (receivers.contains(receiver)) {
                                invoke(receiver, method, event);
                            }
                        }
                    });
                }
            }
        }
    }

    /** Forgets everything: users, login, blacklist, conversations and receivers. */
    public static void reset() {
        synchronized (LOCK) {
            users.clear();
            conversations.clear();
            blacklist.clear();
            receivers.clear();
            me = null;
        }
    }

    // ---- backing JMessageClient ----

    public static void addReceiver(Object receiver) {
        if (receiver != null) {
            receivers.addIfAbsent(receiver);
        }
    }

    public static void removeReceiver(Object receiver) {
        receivers.remove(receiver);
    }

    /** Any user name logs in (the user is made if new); the password is not checked. */
    public static int login(String username) {
        synchronized (LOCK) {
            if (username == null || username.isEmpty()) {
                return INVALID;
            }
            user(username, null);
            me = username;
            return SUCCESS;
        }
    }

    public static int register(String username) {
        synchronized (LOCK) {
            if (username == null || username.isEmpty()) {
                return INVALID;
            }
            if (users.containsKey(username)) {
                return USER_EXISTS;
            }
            user(username, null);
            return SUCCESS;
        }
    }

    public static void logout() {
        synchronized (LOCK) {
            me = null;
        }
    }

    /** A copy of the logged-in user, or null. */
    public static UserInfo myInfo() {
        synchronized (LOCK) {
            return me == null ? null : users.get(me).copy();
        }
    }

    /** A copy of the named user (made if new), or null for no name. */
    public static UserInfo userInfo(String username) {
        synchronized (LOCK) {
            return username == null || username.isEmpty() ? null : user(username, null).copy();
        }
    }

    public static int updateMyInfo(UserInfo.Field field, UserInfo info) {
        synchronized (LOCK) {
            if (me == null) {
                return NOT_LOGGED_IN;
            }
            if (field == null || info == null) {
                return INVALID;
            }
            if (field == UserInfo.Field.nickname) {
                users.get(me).nickname = info.getNickname();
            }
            return SUCCESS;
        }
    }

    public static int updateMyAvatar(File avatar) {
        synchronized (LOCK) {
            if (me == null) {
                return NOT_LOGGED_IN;
            }
            if (avatar == null || !avatar.isFile()) {
                return INVALID;
            }
            users.get(me).avatar = avatar.getAbsolutePath();
            return SUCCESS;
        }
    }

    public static int changeBlacklist(List<String> usernames, boolean add) {
        synchronized (LOCK) {
            if (me == null) {
                return NOT_LOGGED_IN;
            }
            if (usernames == null || usernames.isEmpty()) {
                return INVALID;
            }
            if (add) {
                blacklist.addAll(usernames);
            } else {
                blacklist.removeAll(usernames);
            }
            return SUCCESS;
        }
    }

    public static int unreadTotal() {
        synchronized (LOCK) {
            int n = 0;
            for (Conversation c : conversations) {
                n += c.unreadCount;
            }
            return n;
        }
    }

    /**
     * The single conversation with a user. There is one app here, so users are told apart by
     * name alone and the app key is only kept. With create set, a missing one is made. Null for
     * no user name.
     */
    public static Conversation conversation(String username, String appKey, boolean create) {
        synchronized (LOCK) {
            if (username == null || username.isEmpty()) {
                return null;
            }
            for (Conversation c : conversations) {
                if (c.getTargetId().equals(username)) {
                    return c;
                }
            }
            if (!create) {
                return null;
            }
            user(username, appKey);
            Conversation c = new Conversation(username, appKey);
            conversations.add(c);
            return c;
        }
    }

    /** A new list of the conversations, the latest message (or creation) first. */
    public static List<Conversation> conversationList() {
        synchronized (LOCK) {
            List<Conversation> list = new ArrayList<>(conversations);
            Collections.sort(list, new Comparator<Conversation>() {
                @Override
                public int compare(Conversation a, Conversation b) {
                    return Long.compare(b.lastMsgDate, a.lastMsgDate);
                }
            });
            return list;
        }
    }

    public static boolean deleteConversation(String username, String appKey) {
        synchronized (LOCK) {
            Conversation c = conversation(username, appKey, false);
            return c != null && conversations.remove(c);
        }
    }

    /**
     * Sends a message made by createSendTextMessage (it is already in its conversation): its
     * send-complete callback gets the result on the main thread.
     */
    public static void send(final Message message) {
        final int code;
        synchronized (LOCK) {
            if (message == null) {
                return;
            }
            if (me == null) {
                code = NOT_LOGGED_IN;
            } else if (message.getDirect() != MessageDirect.send
                    || !message.getConversation().messages.contains(message)) {
                code = INVALID;
            } else {
                code = SUCCESS;
            }
        }
        final cn.jpush.im.api.BasicCallback callback = message.onSendComplete;
        if (callback != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, code == SUCCESS ? "Success" : "send failed");
                }
            });
        }
    }

    /** Runs on the main thread, after the current work there. */
    public static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // ---- inside the model package ----

    static UserInfo user(String username, String appKey) {
        synchronized (LOCK) {
            UserInfo u = users.get(username);
            if (u == null) {
                u = new UserInfo(username, appKey);
                users.put(username, u);
            }
            return u;
        }
    }

    static UserInfo me() {
        synchronized (LOCK) {
            return me == null ? null : users.get(me);
        }
    }

    static boolean isBlacklisted(String username) {
        synchronized (LOCK) {
            return blacklist.contains(username);
        }
    }

    static void add(Conversation c, Message m) {
        c.messages.add(m);
        c.lastMsgDate = m.getCreateTime();
    }

    private static void invoke(Object receiver, Method method, Object event) {
        try {
            method.setAccessible(true);
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "receiver " + receiver.getClass().getName() + " failed on " + event.getClass().getSimpleName(), e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "cannot call " + method, e);
        }
    }
}
