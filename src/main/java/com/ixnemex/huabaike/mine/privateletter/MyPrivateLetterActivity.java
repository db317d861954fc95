/*
 * Shows the user's private-message conversations and keeps the list current as chat events arrive.
 * onCreate binds the views and registers for JMessage and EventBus events, and initView then
 * builds the list view, its controller, a background HandlerThread and a connectivity receiver.
 * The event handlers use these objects, mostly without null checks, so they must exist first.
 * JMessage events queue REFRESH_CONVERSATION_LIST messages, which the background handler turns
 * into moves to the top of the list through the controller's adapter. EventBus Events add, delete
 * or draft-mark conversations on the main thread. A dialog at the top of the screen opens the
 * add-friend, identification and start-chat screens, and onDestroy undoes all four registrations
 * and stops the thread.
 */
package com.ixnemex.huabaike.mine.privateletter;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.ixnemex.huabaike.MyApplication;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.jmessage.ConversationListController;
import com.ixnemex.huabaike.jmessage.ConversationListView;
import com.ixnemex.huabaike.jmessage.Event;
import com.ixnemex.huabaike.knowledge.floweridentifiy.FlowerIdentificationActivity;
import com.ixnemex.huabaike.utils.DisplayUtil;
import com.ixnemex.huabaike.utils.SwipeBackFragmentActivity;
import com.ixnemex.huabaike.utils.statusbar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的私信
 */
public class MyPrivateLetterActivity extends SwipeBackFragmentActivity implements View.OnClickListener{

    /**
     * The view binder fills these fields during ButterKnife.bind, so they stay null until then,
     * and initView must run after the bind call.
     */
    ImageView ivPrivateLetterBack;
    ImageView ivPrivateLetterAdd;
    RelativeLayout rlPrivateLetterSearch;
    ListView lvPrivateLetter;
    LinearLayout llPrivateLetter;

    /**
     * Holds the activity so that it can be passed as the Dialog's context inside onClick.
     */
    private MyPrivateLetterActivity self;

    /**
     * These are the what codes the background handler switches on, so they only need to differ
     * from one another.
     */
    private static final int REFRESH_CONVERSATION_LIST = 0x3000;
    private static final int DISMISS_REFRESH_HEADER = 0x3001;
    private static final int ROAM_COMPLETED = 0x3002;

    private ConversationListView mConvListView;
    private ConversationListController mConvListController;
    private BackgroundHandler mBackgroundHandler;
    private NetworkReceiver mReceiver;
    private HandlerThread mThread;

    /**
     * The dialog is created on the first tap of the add button and reused afterwards, with
     * pop_view as its content.
     */
    private Dialog dialog;
    /**
     * Inflated once in initView; its three rows send their clicks to onClick, and taps elsewhere
     * on it close the dialog.
     */
    private View pop_view;
    private LinearLayout ll_pop_private_letter_add;
    private LinearLayout ll_pop_private_letter_iden;
    private LinearLayout ll_pop_private_letter_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_private_letter);
        ButterKnife.bind(this);
        self = this;
        // Registering makes this object receive the JMessage onEvent and onEventMainThread
        // callbacks. onDestroy unregisters it.
        JMessageClient.registerEventReceiver(this);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first. initView repeats the same guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.bk_w), true);
        initView();
    }


    public void initView() throws NullPointerException {
        ivPrivateLetterBack.setOnClickListener(this);
        ivPrivateLetterAdd.setOnClickListener(this);
        rlPrivateLetterSearch.setOnClickListener(this);

        pop_view = LayoutInflater.from(this).inflate(R.layout.pop_private_letter, null);
        ll_pop_private_letter_add = pop_view.findViewById(R.id.ll_pop_private_letter_add);
        ll_pop_private_letter_iden = pop_view.findViewById(R.id.ll_pop_private_letter_iden);
        ll_pop_private_letter_start = pop_view.findViewById(R.id.ll_pop_private_letter_start);

        ll_pop_private_letter_add.setOnClickListener(this);
        ll_pop_private_letter_iden.setOnClickListener(this);
        ll_pop_private_letter_start.setOnClickListener(this);

        // Taps on the popup's background, outside its three rows, close the dialog.
        pop_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popDismiss();
            }
        });

        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Wraps the bound list and layout. initModule runs before the controller is attached as
        // the item and long-click listener.
        mConvListView = new ConversationListView(lvPrivateLetter,llPrivateLetter,this,this);
        mConvListView.initModule();

        // The thread is started before getLooper is called, because getLooper returns null for a
        // thread that is not alive.
        mThread = new HandlerThread("MainActivity");
        mThread.start();
        mBackgroundHandler = new BackgroundHandler(mThread.getLooper());
        mConvListController = new ConversationListController(mConvListView,this, DisplayUtil.getScreenWidth());
        mConvListView.setItemListeners(mConvListController);
        mConvListView.setLongClickListener(mConvListController);
        // A null active network shows the header view. Otherwise the header is hidden and a
        // loading header is shown, and DISMISS_REFRESH_HEADER removes it after 1000 ms.
        ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = cwjManager.getActiveNetworkInfo();
        if (info == null) {
            mConvListView.showHeaderView();
        } else {
            mConvListView.dismissHeaderView();
            mConvListView.showLoadingHeader();
            mBackgroundHandler.sendEmptyMessageDelayed(DISMISS_REFRESH_HEADER, 1000);
        }
        initReceiver();
    }

    private void initReceiver() {
        mReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        // onDestroy unregisters the receiver for connectivity-change broadcasts.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mReceiver, filter);
    }

    public void onEvent(MessageEvent event) {
        // The unread badge is updated for every incoming message, before the conversation is
        // looked up.
        mConvListView.setUnReadMsg(JMessageClient.getAllUnReadMsgCount());
        final UserInfo userInfo = (UserInfo) event.getMessage().getTargetInfo();
        // The single conversation is found by the target's user name and app key. If it is
        // missing, or the controller is not built yet, nothing is redrawn or queued.
        final Conversation conversation = JMessageClient.getSingleConversation(userInfo.getUserName(), userInfo.getAppKey());
        if (conversation != null && mConvListController != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The avatar is fetched only when the avatar string is set; status 0 means
                    // the fetch succeeded, so the list is redrawn to show it.
                    if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                        userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                            @Override
                            public void gotResult(int status, String desc, Bitmap bitmap) {
                                if (status == 0) {
                                    mConvListController.getAdapter().notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            });
            // The refresh is queued straight away, independent of whether the avatar fetch
            // succeeds.
            mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conversation));
        }
    }


    public void onEvent(OfflineMessageEvent event) {
        Conversation conversation = event.getConversation();
        // Conversations whose target id equals "feedback_Android", and chatroom conversations, are
        // never queued for a refresh.
        if(!conversation.getTargetId().equals("feedback_Android")){
            if(conversation.getType()!= ConversationType.chatroom){
                mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conversation));
            }
        }
    }

    public void onEvent(MessageRetractEvent event) {
        Conversation conversation = event.getConversation();
        mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conversation));
    }

    /**
     * A change in receipt status only redraws the rows and does not reorder the list.
     */
    public void onEventMainThread(final MessageReceiptStatusChangeEvent event) {
        mConvListController.getAdapter().notifyDataSetChanged();

    }

    public void onEvent(ConversationRefreshEvent event) {
        Conversation conversation = event.getConversation();
        if(!conversation.getTargetId().equals("feedback_Android")){
            if(conversation.getType()!= ConversationType.chatroom){
                mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conversation));
                if (event.getReason().equals(ConversationRefreshEvent.Reason.UNREAD_CNT_UPDATED)) {
                    mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conversation));
                }
            }
        }
    }

    /**
     * 删除对话，添加对话，更新草稿事件响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        // A null conversation is ignored for create and delete, and types not listed here are
        // ignored.
        switch (event.getType()) {
            case createConversation:
                Conversation conversation = event.getConversation();
                if (conversation != null) {
                    mConvListController.getAdapter().addNewConversation(conversation);
                }
                break;

            case deleteConversation:
                conversation = event.getConversation();
                if (conversation != null) {
                    mConvListController.getAdapter().deleteConversation(conversation);
                }
                break;
            case draft:
                Conversation draftConversation = event.getConversation();
                String draft = event.getDraft();
                // An empty or null draft is removed and the row keeps its place. For example, a
                // draft of "hi" is stored and the conversation moves to the top, while "" only
                // deletes the stored draft.
                if (TextUtils.isEmpty(draft)) {
                    mConvListController.getAdapter().delDraftFromMap(draftConversation);
                } else {
                    mConvListController.getAdapter().putDraftToMap(draftConversation, draft);
                    mConvListController.getAdapter().setToTop(draftConversation);
                }
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // When MyApplication.delConversation is non-null, the controller's delConversation runs
        // before the list is re-sorted. The list is re-sorted on every resume.
        if (MyApplication.delConversation!=null) {
            mConvListController.delConversation();
        }
        sortConvList();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        JMessageClient.unRegisterEventReceiver(this);
        unregisterReceiver(mReceiver);
        // Pending messages are removed before the looper quits, so queued refreshes do not run
        // after the activity is destroyed.
        mBackgroundHandler.removeCallbacksAndMessages(null);
        mThread.getLooper().quit();
        super.onDestroy();
    }

    /**
     * 置顶聊天排序
     */
    public void sortConvList() {
        // The guard covers calls made before initView has created the controller.
        if (mConvListController != null) {
            mConvListController.getAdapter().sortConvList();
        }
    }

    /**
     * Bound to mThread's looper, so handleMessage runs on that thread. The dismissal of the
     * loading header is posted back with runOnUiThread because it changes the UI.
     */
    private class BackgroundHandler extends Handler {
        public BackgroundHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_CONVERSATION_LIST:
                    Conversation conv = (Conversation) msg.obj;
                    // Chatroom conversations are checked again when the message is handled, not
                    // only when it is queued.
                    if(conv.getType() != ConversationType.chatroom){
                        mConvListController.getAdapter().setToTop(conv);
                    }
                    break;
                case DISMISS_REFRESH_HEADER:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mConvListView.dismissLoadingHeader();
                        }
                    });
                    break;
                case ROAM_COMPLETED:
                    Conversation newConv = (Conversation) msg.obj;
                    // A roamed conversation is added and the whole list is re-sorted, instead of
                    // just moving that one to the top.
                    mConvListController.getAdapter().addAndSort(newConv);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Applies the same header rule as initView on every connectivity change, but without the
     * loading header.
     */
    private class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The null intent is checked before its action is compared with the
            // connectivity-change action string.
            if (null != intent && intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo info = cwjManager.getActiveNetworkInfo();
                if (info == null) {
                    mConvListView.showHeaderView();
                } else {
                    mConvListView.dismissHeaderView();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The activity's own buttons and the popup's rows share this one listener, told apart by
        // view id.
        switch (v.getId()) {
            case R.id.iv_private_letter_back://返回
                finish();
                break;
            case R.id.iv_private_letter_add://添加
                // Built once with pop_view as its content and pinned to the top of the window,
                // then shown again on later taps.
                if (dialog == null) {
                    dialog = new Dialog(self, R.style.dialog_list);
                    dialog.setContentView(pop_view);
                    dialog.getWindow().setGravity(Gravity.TOP);
                }
                dialog.show();
                break;
            case R.id.rl_private_letter_search:
                startActivity(new Intent(this,SearchChatActivity.class));
                break;
            case R.id.ll_pop_private_letter_add:
                // Each popup row closes the dialog before opening its screen, so the popup is not
                // still open on return.
                popDismiss();
                startActivity(new Intent(this,AddFriendsActivity.class));
                break;
            case R.id.ll_pop_private_letter_iden:
                popDismiss();
                startActivity(new Intent(this,FlowerIdentificationActivity.class));
                break;
            case R.id.ll_pop_private_letter_start:
                popDismiss();
                startActivity(new Intent(this,StartChatActivity.class));
                break;
        }
    }

    private void popDismiss() {
        // The dialog is dismissed only if it is currently showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
