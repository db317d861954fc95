/*
 * Covers private letters end to end: the conversation list, starting chats from contacts and
 * search, the chat screen, the per-chat settings page and the add-friends screens. The app's chat
 * client talks to an in-process chat server. Tests reset that server around each run and use it to
 * inject letters from other users. App login goes through Screens, and the backend API is called
 * directly to set up follows, blocks and positions. Screens open with start, the intent a click
 * launches is taken with next, and replies are polled with waitFor.
 */
package com.ixnemex.huabaike.mine.privateletter;

import com.ixnemex.huabaike.AppTestRunner;
import static com.ixnemex.huabaike.Screens.click;
import static com.ixnemex.huabaike.Screens.next;
import static com.ixnemex.huabaike.Screens.start;
import static com.ixnemex.huabaike.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.login.SmsCodes;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.net.Api;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.utils.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Random;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.InProcessServer;

/** The letter list, starting a chat, the chat, its settings, finding friends. Letters from others come in through the in-process chat server. */
@RunWith(AppTestRunner.class)
public class PrivateLetterTest {
    /**
     * Sent as the sender's app key with each injected letter and as targetAppKey in the chat
     * intent.
     */
    private static final String KEY = "YOUR_JMESSAGE_APP_KEY";
    /**
     * An API client for each test instance, used to read user names and to set up server state
     * outside the UI.
     */
    private final Api api = new WidgetDataSource().getNetworkService();

    @Before
    public void loggedOut() {
        Screens.logout();
        // Resetting the chat server drops conversations and letters left behind by another test.
        InProcessServer.reset();
    }

    @After
    public void cleanUp() {
        Screens.logout();
        InProcessServer.reset();
        // findAndAddFriends sets this property. Clearing it here keeps later tests from seeing
        // that location.
        System.clearProperty("baidu.location");
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Logs a user into the app and the chat service, as a login does (MBaseAty.getUserInfoPost + JMLogin). */
    private static void loginBoth(String uid) {
        Screens.login(uid);
        // Chat login passes the uid as the user name, an empty password and no callback, so the
        // login is not awaited.
        JMessageClient.login(uid, "", null);
    }

    /** A new backend user, logged in; returns its uid. */
    private static String newUser() {
        // A new phone number yields a brand-new backend user, so its follows and blocks start out
        // empty.
        String uid = SmsCodes.newUser(SmsCodes.newPhone()).getUid();
        loginBoth(uid);
        return uid;
    }

    private String name(String uid) {
        String q = SmsCodes.json("uid", uid);
        // Blocks on the API call and returns the user's display name.
        return api.getUserInfo(Global.getHeaders(q), q).blockingFirst().getUsername();
    }

    /** The rows of a ListView below its header rows, once it has laid them out. */
    private static View row(ListView list, int index) {
        // A short wait lets the list lay out its rows before a child is read.
        Screens.waitFor(() -> false, 100);
        // getChildAt takes an on-screen position, so the header count is added and the first
        // visible position subtracted. For example, one header, index 1 and no scrolling gives
        // child 2.
        return list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition());
    }

    /**
     * Checks only the children currently laid out, returning null when no row shows the text.
     */
    private static View rowWithText(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            // A row without the given view is skipped, and contentEquals compares against the
            // TextView's CharSequence directly.
            if (t != null && text.contentEquals(t.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** Letters show in the list (newest first, unread count), a new one moves its chat to the top; a tap opens the chat; a long press pins or deletes; the menu's entries open. */
    @Test
    public void letterListShowsConversationsAndOpensChat() {
        loginBoth("1");
        // This letter is injected before the list opens. The next one arrives while the list is
        // showing.
        InProcessServer.receiveText("2", KEY, "早上好");
        MyPrivateLetterActivity letters = start(MyPrivateLetterActivity.class);
        ListView list = (ListView) letters.findViewById(R.id.lv_private_letter);
        // The count leaves out header rows, so the wait is for exactly one conversation.
        assertTrue(Screens.waitFor(() -> list.getCount() - list.getHeaderViewsCount() == 1, 5000));
        assertEquals(View.GONE, letters.findViewById(R.id.ll_private_letter).getVisibility());
        assertEquals("早上好", text(row(list, 0), R.id.tv_conv_content));

        InProcessServer.receiveText("3", KEY, "在吗");
        assertTrue(Screens.waitFor(() -> list.getCount() - list.getHeaderViewsCount() == 2, 5000));
        // The newer letter's conversation moves to row 0, and the older one drops to row 1.
        assertTrue(Screens.waitFor(() -> "在吗".equals(text(row(list, 0), R.id.tv_conv_content)), 5000));
        assertEquals("3", text(row(list, 0), R.id.tv_conv_title));
        // One unread letter in user 3's chat.
        assertEquals("1", text(row(list, 0), R.id.tv_conv_unread));
        assertEquals("早上好", text(row(list, 1), R.id.tv_conv_content));
        // Two unread letters in all, one in each chat.
        assertEquals(2, Global.msg_num);

        // The position passed includes the header rows, so it points at the first conversation.
        list.performItemClick(row(list, 0), list.getHeaderViewsCount(), 0);
        Intent chat = next(letters, ChatActivity.class);
        assertEquals("3", chat.getStringExtra("targetId"));

        int second = list.getHeaderViewsCount() + 1; // long press: pin the older chat, then delete the other one
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 1), second, second);
        // Item 0 of the long-press menu pins the chat. The pinned chat with user 2 then moves to
        // row 0.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(Screens.waitFor(() -> "2".equals(text(row(list, 0), R.id.tv_conv_title)), 5000));
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 1), second, second);
        // Item 1 deletes. With user 2 pinned at row 0, row 1 is user 3's chat, and that
        // conversation is then gone from the chat client.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(Screens.waitFor(() -> list.getCount() - list.getHeaderViewsCount() == 1, 5000));
        assertNull(JMessageClient.getSingleConversation("3"));

        click(letters, R.id.iv_private_letter_add);
        Dialog menu = ShadowDialog.getLatestDialog();
        // The add button opens a dialog menu. Choosing an entry closes the menu before the
        // contacts screen starts.
        assertTrue(menu.isShowing());
        click(menu.findViewById(R.id.ll_pop_private_letter_start));
        assertFalse(menu.isShowing());
        next(letters, StartChatActivity.class);
        click(letters, R.id.rl_private_letter_search);
        next(letters, SearchChatActivity.class);
    }

    /** Contacts (people I follow) open a chat once the server allows it; someone who blocked me can't be written to; search finds a contact. */
    @Test
    public void startChatFromContactsOrSearch() {
        String me = newUser();
        // Following users 2 and 3 makes them the two contacts. The follow call must report status
        // 1.
        for (String fid : new String[]{"2", "3"}) {
            String follow = SmsCodes.json("uid", me, "fid", fid);
            assertEquals(1, api.followFriend(Global.getHeaders(follow), follow).blockingFirst().getStatus());
        }
        // User 3 blocks the new user, so writing to 3 is refused while 2 stays open.
        String block = SmsCodes.json("uid", "3", "black_uid", me);
        assertEquals(1, api.addBlackList(Global.getHeaders(block), block).blockingFirst().getStatus());
        String name2 = name("2"), name3 = name("3");

        StartChatActivity contacts = start(StartChatActivity.class);
        RecyclerView rows = contacts.findViewById(R.id.rlv_start_chat_list);
        // Rows are looked up by name rather than by position.
        assertTrue(Screens.waitFor(() -> rows.getChildCount() == 2, 10000));
        click(rowWithText(rows, R.id.tv_item_friend_name, name3));
        // Tapping a user who has blocked the viewer gives only the toast, with no chat started.
        assertTrue(toast("对方已把你拉黑"));
        assertNull(shadowOf(contacts).getNextStartedActivity());
        click(rowWithText(rows, R.id.tv_item_friend_name, name2));
        // The chat opens after the server replies, so its intent is awaited. It also leaves a
        // conversation with user 2 in the chat client.
        assertTrue(Screens.waitFor(() -> shadowOf(contacts).peekNextStartedActivity() != null, 10000));
        Intent chat = next(contacts, ChatActivity.class);
        assertEquals("2", chat.getStringExtra("targetId"));
        assertEquals(name2, chat.getStringExtra("conv_title"));
        assertNotNull(JMessageClient.getSingleConversation("2"));

        click(contacts, R.id.ll_start_chat_search);
        // The search screen is built from the intent that the contacts screen started.
        SearchChatActivity search = start(SearchChatActivity.class, next(contacts, SearchChatActivity.class));
        EditText box = search.findViewById(R.id.et_search_chat);
        ListView found = search.findViewById(R.id.lv_search_chat_list);
        box.setText("没有这个人");
        // Search is triggered by the keyboard's search action on the box.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screens.waitFor(() -> search.findViewById(R.id.tv_search_chat_no).getVisibility() == View.VISIBLE, 10000));
        assertEquals("没有搜索到相关联系人", text(search.getWindow().getDecorView(), R.id.tv_search_chat_no));
        box.setText(name2);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits until the result list is visible and holds exactly one matching contact.
        assertTrue(Screens.waitFor(() -> found.getVisibility() == View.VISIBLE && found.getChildCount() == 1, 10000));
        assertEquals(name2, text(found.getChildAt(0), R.id.tv_name));
        found.performItemClick(found.getChildAt(0), 0, 0);
        assertEquals("2", next(search, ChatActivity.class).getStringExtra("targetId"));
    }

    /** The chat shows the title, sends what is typed (not blanks), shows the other side's letters as they come and marks them read; failures are told. */
    @Test
    public void chatSendsAndReceivesLetters() {
        loginBoth("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class); // as StartChatActivity builds it
        // Targets user 2 with the title shown in the header, as a contact tap would.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("targetId", "2");
        intent.putExtra("targetAppKey", KEY);
        intent.putExtra("conv_title", "花友二");
        ChatActivity chat = start(ChatActivity.class, intent);
        ListView list = chat.findViewById(R.id.lv_chat);
        EditText input = chat.findViewById(R.id.et_chat_input);
        assertEquals("花友二", text(chat.getWindow().getDecorView(), R.id.tv_chat_title));

        input.setText("   ");
        click(chat, R.id.tv_chat_send);
        // Blank input adds nothing to the chat.
        assertEquals(0, list.getCount());
        input.setText("你好，请问这是什么花？");
        click(chat, R.id.tv_chat_send);
        assertEquals(1, list.getCount());
        // A sent letter clears the input, and is stored once in the chat client's conversation
        // with user 2.
        assertEquals("", input.getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ll_chat_send).getVisibility());
        assertEquals("你好，请问这是什么花？", text(list.getChildAt(0), R.id.tv_chat_send_text));
        assertEquals(1, JMessageClient.getSingleConversation("2").getAllMessage().size());

        InProcessServer.receiveText("2", KEY, "是月季");
        // The letter from user 3 belongs to another conversation and must not appear in this chat.
        InProcessServer.receiveText("3", KEY, "别的会话");
        // getCount counts the adapter's rows and getChildCount the laid-out views. Both at 2 means
        // the reply is drawn.
        assertTrue(Screens.waitFor(() -> list.getCount() == 2 && list.getChildCount() == 2, 5000));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.ll_chat_receive).getVisibility());
        assertEquals("是月季", text(list.getChildAt(1), R.id.tv_chat_receive_text));
        // The open chat marks its own letters read, while user 3's letter stays unread.
        assertEquals(0, JMessageClient.getSingleConversation("2").getUnReadMsgCnt());
        assertEquals(1, JMessageClient.getSingleConversation("3").getUnReadMsgCnt());

        // After logging out of the chat client the next send fails, and the screen reports that
        // with a toast.
        JMessageClient.logout();
        input.setText("还在吗");
        click(chat, R.id.tv_chat_send);
        assertTrue(toast("发送失败"));

        click(chat, R.id.iv_chat_setting);
        // The settings icon opens ProfileActivity with the chat partner's uid.
        assertEquals("2", next(chat, ProfileActivity.class).getStringExtra("data"));
    }

    /** Chat settings show the user, pin the chat, block and unblock letters, clear the history and set a remark. */
    @Test
    public void chatSettingsPinShieldClearAndRemark() {
        // A fresh user keeps remarks and settings from a seeded account out of this test.
        newUser();
        // The injected letter creates the conversation with user 2 that the settings act on.
        InProcessServer.receiveText("2", KEY, "第一封");
        String q = SmsCodes.json("uid", "2");
        UserInfo two = api.getUserInfo(Global.getHeaders(q), q).blockingFirst();

        ProfileActivity profile = start(ProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("data", "2"));
        View root = profile.getWindow().getDecorView();
        // The profile fills in asynchronously, so the test waits for the username line before
        // checking the number line.
        assertTrue(Screens.waitFor(() -> ("昵称：" + two.getUsername()).equals(text(root, R.id.tv_profile_username)), 10000));
        assertEquals("花花号：" + two.getHuahuano(), text(root, R.id.tv_profile_huhuano));
        Conversation conv = JMessageClient.getSingleConversation("2");

        click(profile, R.id.iv_profile_top);
        // Pinning is kept in the conversation's extra field, and an empty extra means unpinned.
        assertFalse(conv.getExtra().isEmpty());
        // After pinning, the switch shows the on image.
        assertEquals(R.mipmap.switch_on, shadowOf(((ImageView) profile.findViewById(R.id.iv_profile_top)).getDrawable()).getCreatedFromResId());
        click(profile, R.id.iv_profile_top);
        assertTrue(conv.getExtra().isEmpty());

        click(profile, R.id.iv_profile_shield);
        // Short waits let the block setting reach the chat client before a letter is injected.
        Screens.waitFor(() -> false, 200);
        // receiveText returns null when the letter is refused and a value when it is delivered.
        assertNull("a blocked user's letter came through", InProcessServer.receiveText("2", KEY, "被屏蔽"));
        click(profile, R.id.iv_profile_shield);
        Screens.waitFor(() -> false, 200);
        assertNotNull(InProcessServer.receiveText("2", KEY, "又能收到了"));
        // Two letters in total, the first one and the one sent after unblocking.
        assertEquals(2, conv.getAllMessage().size());

        click(profile, R.id.tv_profile_clean);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("清空聊天记录?", text(confirm.getWindow().getDecorView(), R.id.tv_dialog_util_msg));
        click(confirm.findViewById(R.id.tv_dialog_util_confirm));
        // The history is empty right after confirming, with no wait needed.
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        assertTrue(conv.getAllMessage().isEmpty());

        click(profile, R.id.ll_profile_remark);
        Intent toRemark = next(profile, RemarkActivity.class);
        assertEquals("2", toRemark.getStringExtra("data"));
        RemarkActivity remark = start(RemarkActivity.class, toRemark);
        EditText box = remark.findViewById(R.id.et_remark);
        // A single space counts as empty, so the remark is refused with a toast.
        box.setText(" ");
        click(remark, R.id.tv_remark_save);
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast());
        box.setText("养月季的老二");
        click(remark, R.id.tv_remark_save);
        assertTrue(Screens.waitFor(remark::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(remark).getResultCode());
        // Feeding the remark screen's result to the profile lets it show the new remark.
        shadowOf(profile).receiveResult(toRemark, Activity.RESULT_OK, shadowOf(remark).getResultIntent());
        assertEquals("养月季的老二", text(root, R.id.tv_profile_remark));

        click(profile, R.id.ll_profile_complain);
        assertEquals("2", next(profile, ComplainActivity.class).getStringExtra("data"));
        click(profile, R.id.iv_profile_back);
        assertTrue(profile.isFinishing());
        // Going back hands the current remark to the caller under "data".
        assertEquals("养月季的老二", shadowOf(profile).getResultIntent().getStringExtra("data"));
    }

    /** Nearby people (after allowing location) can be followed; the number search opens a user's page or offers an SMS invite. */
    @Test
    public void findAndAddFriends() {
        // someone at a spot of their own (nobody else is there), seen from the same spot
        double lat = 20 + new Random().nextInt(1000000) / 1e5, lng = 100 + new Random().nextInt(1000000) / 1e5;
        // nextInt(1000000)/1e5 ranges from 0 to 9.99999 in steps of 0.00001, so latitude falls
        // between 20 and 30 and longitude between 100 and 110.
        String other = SmsCodes.newUser(SmsCodes.newPhone()).getUid();
        String where = new Gson().toJson(Map.of("uid", other, "latitude", lat, "longitude", lng, "page", 0));
        // The user list call is made with the other user's uid and coordinates, which places that
        // user at the spot.
        api.getUserList(Global.getHeaders(where), where).blockingFirst();
        String otherName = name(other);
        String me = newUser();
        // The new user's device is placed at the same spot.
        System.setProperty("baidu.location", lat + "," + lng);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        AddFriendsActivity add = start(AddFriendsActivity.class);
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_local).getVisibility()); // location not allowed in the app yet
        // Tapping the location prompt gives the in-app consent and loads the nearby list.
        click(add, R.id.tv_local);
        RecyclerView near = add.findViewById(R.id.rlv_near_list);
        assertTrue(Screens.waitFor(() -> rowWithText(near, R.id.tv_item_near_list_name, otherName) != null, 10000));
        click(rowWithText(near, R.id.tv_item_near_list_name, otherName).findViewById(R.id.tv_item_near_list_gz));
        assertTrue(toast("关注成功"));
        assertTrue(Screens.waitFor(() -> "已关注".equals(text(rowWithText(near, R.id.tv_item_near_list_name, otherName), R.id.tv_item_near_list_gz)), 5000));
        String fans = SmsCodes.json("uid", me, "direction", "1", "page", "0", "keyword", "");
        // With direction 1, the list's first entry is the user just followed.
        assertEquals(other, api.getFans(Global.getHeaders(fans), fans).blockingFirst().get(0).getUid());

        click(add, R.id.ll);
        SearchFriendAddActivity search = start(SearchFriendAddActivity.class, next(add, SearchFriendAddActivity.class));
        EditText box = search.findViewById(R.id.et_search_friend_num);
        // This number belongs to user 2, whose homepage opens.
        box.setText("13800000002");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screens.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null, 10000));
        assertEquals("2", next(search, MomentsActivity.class).getStringExtra("data"));

        // A new number with no account shows the SMS-invite block with that number.
        String stranger = SmsCodes.newPhone();
        box.setText(stranger);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screens.waitFor(() -> search.findViewById(R.id.ll_search_friend_recommend).getVisibility() == View.VISIBLE, 10000));
        assertEquals(stranger, text(search.getWindow().getDecorView(), R.id.tv_search_friend_recommend_num));
        // A five-digit entry hides the invite block and shows the no-result line instead.
        box.setText("12345");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screens.waitFor(() -> search.findViewById(R.id.ll_search_friend_recommend).getVisibility() == View.GONE, 10000));
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv).getVisibility());
        assertTrue("the no-result line says nothing", text(search.getWindow().getDecorView(), R.id.tv).length() > 0);
    }
}
