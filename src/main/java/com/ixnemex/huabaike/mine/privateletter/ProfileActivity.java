/*
 * Shows a chat partner's profile and lets the user pin the conversation, blacklist the partner,
 * edit the remark name, clear the chat history, or open the moments and complaint screens. The
 * partner id comes in as the "data" extra. initWeight reads it and fills the screen from two
 * asynchronous sources, the messaging SDK's user info and the app's own user-info request, and
 * both write the remark text. All clicks arrive in onViewClicked, which changes checkState,
 * noteName and the conversation order. Leaving through the back icon or the back key hands the
 * current noteName back to the caller.
 */
package com.ixnemex.huabaike.mine.privateletter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.jmessage.SortConvList;
import com.ixnemex.huabaike.jmessage.SortTopConvList;
import com.ixnemex.huabaike.jmessage.util.SharePreferenceManager;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.UtilDialog;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileActivity extends MBaseAty {
    /**
     * Set by ProfileActivity$$ViewBinder in bind and cleared in unbind; they are package-private
     * so that class can assign them.
     */
    ImageView ivProfileBack;
    ImageView civProfileAvatar;
    TextView tvProfileRemark;
    TextView tvProfileHuhuano;
    TextView tvProfileUsername;
    LinearLayout llProfile;
    TextView tvProfileConfigRemark;
    LinearLayout llProfileRemark;
    ImageView ivProfileTop;
    ImageView ivProfileShield;
    TextView tvProfileClean;
    LinearLayout llProfileComplain;
    private ProfileActivity self;
    private LoadingDialog loadingDialog;
    /**
     * Remark shown for the partner, and the value exit returns. It starts empty so getPersonalInfo
     * can tell whether a remark or nickname is already known.
     */
    private String noteName = "";
    private int checkState;// 1：已在黑名单，0：不在黑名单

    private Intent intent;
    private String uid;
    private String avatar;

    private Conversation singleConversation;
    /**
     * Fetched from the SDK on each pin toggle. setConvTop and setCancelConvTop reorder it in place
     * and expect it to be non-null.
     */
    private List<Conversation> conversationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * Expects the "data" extra to hold the partner's username. If no conversation exists for it,
     * the pin switch keeps its layout image and pin taps do nothing.
     */
    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setSwipeBackEnable(false);
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        intent = getIntent();
        uid = intent.getStringExtra("data");
        getPersonalInfo();
        //获取聊天会话
        singleConversation = JMessageClient.getSingleConversation(uid);
        if (singleConversation != null) {
            // A conversation counts as pinned when its extra string is non-empty. setConvTop
            // stores a pin index there and setCancelConvTop clears it.
            if (!TextUtils.isEmpty(singleConversation.getExtra())) {
                ivProfileTop.setImageResource(R.mipmap.switch_on);
            } else {
                ivProfileTop.setImageResource(R.mipmap.switch_off);
            }
        }
        //获取用户信息
        JMessageClient.getUserInfo(uid, new GetUserInfoCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, UserInfo userInfo) {
                // On a non-zero response nothing changes, so checkState stays 0 and the next
                // shield tap tries to add the user to the blacklist.
                if (responseCode == 0) {
                    noteName = userInfo.getNotename();
                    // Falls back to the nickname when no remark is set, so the remark rows show a
                    // name whenever the SDK returns one.
                    if (TextUtils.isEmpty(noteName)) {
                        noteName = userInfo.getNickname();
                    }
                    tvProfileRemark.setText(noteName);
                    tvProfileConfigRemark.setText(noteName);
                    if (userInfo.getBlacklist() == 1) {
                        ivProfileShield.setImageResource(R.mipmap.switch_on);
                        checkState = 1;
                    } else {
                        ivProfileShield.setImageResource(R.mipmap.switch_off);
                        checkState = 0;
                    }
                }
            }
        });
    }

    /**
     * 置顶
     */
    public void setConvTop(Conversation currentConv) {
        // Counts the pinned conversations to find the first unpinned slot, stores that count as
        // the conversation's extra and moves the conversation to that index. For example, with two
        // already pinned it gets extra "2" and lands at index 2, just below them. It is only
        // called while its own extra is empty, so it never counts itself.
        int num = 0;
        for (Conversation conversation : conversationList) {
            if (!TextUtils.isEmpty(conversation.getExtra())) {
                num++;
            }
        }
        currentConv.updateConversationExtra(num + "");
        conversationList.remove(currentConv);
        conversationList.add(num, currentConv);
    }

    /**
     * 取消置顶
     */
    List<Conversation> topConv = new ArrayList<>();
    /**
     * Scratch lists for setCancelConvTop, cleared at the start of each call.
     */
    List<Conversation> forCurrent = new ArrayList<>();

    /**
     * Unpins the conversation by clearing its extra, re-sorts the whole list with SortConvList,
     * then takes out every conversation that is still pinned. Those are sorted with
     * SortTopConvList and put back from index 0. For example, with three pinned and one cancelled,
     * 2 is saved as the cancel-top size and the two remaining pins take indices 0 and 1, ahead of
     * the rest.
     */
    public void setCancelConvTop(Conversation currentConv) {
        forCurrent.clear();
        topConv.clear();
        for (Conversation conversation : conversationList) {
            // Matched by id rather than by object, since the list comes from a fresh
            // getConversationList call; the loop stops at the first match.
            if (conversation.getId().equals(currentConv.getId())) {
                conversation.updateConversationExtra("");
                break;
            }
        }
        SortConvList sortConvList = new SortConvList();
        Collections.sort(conversationList, sortConvList); //重新排序会话列表
        for (Conversation conversation : conversationList) {
            if (!TextUtils.isEmpty(conversation.getExtra())) {
                forCurrent.add(conversation);
            }
        }
        topConv.addAll(forCurrent);
        //当取消置顶时，设置保存一下具有置顶属性的会话个数
        SharePreferenceManager.setCancelTopSize(topConv.size());
        conversationList.removeAll(forCurrent);
        if (topConv != null && topConv.size() > 0) {
            SortTopConvList topConvList = new SortTopConvList();
            Collections.sort(topConv, topConvList); //排序置顶会话后放回列表顶部
            int position = 0;
            for (Conversation conversation : topConv) {
                conversationList.add(position, conversation);
                position++;
            }
        }
    }

    /**
     * One click handler for every view wired in ProfileActivity$$ViewBinder; the view id picks the
     * action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_profile_back:
                exit();
                break;
            case R.id.iv_profile_top:
                //置顶
                if (singleConversation == null) {
                    break;
                }
                // Fetched again on each toggle, so the reordering works on the SDK's current list.
                conversationList = JMessageClient.getConversationList();
                if (!TextUtils.isEmpty(singleConversation.getExtra())) {
                    ivProfileTop.setImageResource(R.mipmap.switch_off);
                    setCancelConvTop(singleConversation);
                } else {
                    setConvTop(singleConversation);
                    ivProfileTop.setImageResource(R.mipmap.switch_on);
                }
                break;
            case R.id.iv_profile_shield:
                // Both callbacks stop this loading dialog, whether the call succeeds or fails. The
                // switch image and checkState change only on success.
                LoadingUtil.startLoading(loadingDialog);
                List<String> usernameOrAppKeyList = new ArrayList<>();
                usernameOrAppKeyList.add(uid);
                // checkState holds the last known blacklist status, so one tap either adds or
                // removes the single uid.
                if (checkState == 0) {//添加至黑名单
                    JMessageClient.addUsersToBlacklist(usernameOrAppKeyList, new BasicCallback() {
                        @Override
                        public void gotResult(int responseCode, String responseMsg) {
                            LoadingUtil.stopLoading(loadingDialog);
                            if (responseCode == 0) {
                                ivProfileShield.setImageResource(R.mipmap.switch_on);
                                checkState = 1;
                            } else {
                                ToastUtil.showMessage(self, "添加失败" + responseMsg);
                            }
                        }
                    });
                } else {//移出黑名单
                    JMessageClient.delUsersFromBlacklist(usernameOrAppKeyList, new BasicCallback() {
                        @Override
                        public void gotResult(int responseCode, String responseMsg) {
                            LoadingUtil.stopLoading(loadingDialog);
                            if (responseCode == 0) {
                                ivProfileShield.setImageResource(R.mipmap.switch_off);
                                checkState = 0;
                            } else {
                                ToastUtil.showMessage(self, "移除失败" + responseMsg);
                            }
                        }
                    });
                }
                break;
            case R.id.ll_profile_remark:
                Intent intent = new Intent(self, RemarkActivity.class);
                intent.putExtra("data", uid);
                intent.putExtra("data2", tvProfileConfigRemark.getText().toString());
                // Request code 12 is the one onActivityResult checks. The current remark text goes
                // along as "data2".
                startActivityForResult(intent, 12);
                break;
            case R.id.ll_profile:
                Intent toMoment = new Intent(self, MomentsActivity.class);
                toMoment.putExtra("data", uid);
                startActivity(toMoment);
                break;
            case R.id.ll_profile_complain:
                Intent reportIntent = new Intent(this, ComplainActivity.class);
                reportIntent.putExtra("data", uid);
                startActivity(reportIntent);
                break;
            case R.id.tv_profile_clean:
                UtilDialog.showAlertDialog(self, "", "清空聊天记录?", "取消", "确定", null, new UtilDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        LoadingUtil.startLoading(loadingDialog);
                        // This runs only after the user confirms. The success toast appears even
                        // when no conversation exists for the uid.
                        Conversation singleConversation = JMessageClient.getSingleConversation(uid, "YOUR_JMESSAGE_APP_KEY");
                        if (singleConversation != null) {
                            singleConversation.deleteAllMessage();
                        }
                        SharePreferenceManager.setIsOpen(true);
                        ToastUtil.showMessage(self, "清空成功");
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
                break;
        }
    }

    //获取用户信息
    private void getPersonalInfo() {
        // The request body is a JSON object with "uid" and, when the user is logged in, "aid" set
        // to the current user id. The same string is passed to Global.getHeaders and sent as the
        // body.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        if (UserUtil.getLoginStatus()) {
            map.put("aid", UserUtil.getUserID());
        }
        Gson g = new Gson();
        String msg = g.toJson(map);
        widgetDataSource.execute(new DisposableObserver<com.ixnemex.huabaike.login.user.UserInfo>() {
            @Override
            public void onNext(com.ixnemex.huabaike.login.user.UserInfo entity) {
                LoadingUtil.stopLoading(loadingDialog);
                if (entity != null) {
                    tvProfileUsername.setText("昵称：" + entity.getUsername());
                    // Fills the remark rows only while noteName is still empty, so a remark or
                    // nickname that already arrived from the SDK callback is kept.
                    if (TextUtils.isEmpty(noteName)) {
                        tvProfileRemark.setText(entity.getUsername());
                        tvProfileConfigRemark.setText(entity.getUsername());
                    }
                    if (entity.getHuahuano() != null && !entity.getHuahuano().isEmpty()){
                        tvProfileHuhuano.setText("花花号：" + entity.getHuahuano());
                    }else {
                        // INVISIBLE rather than GONE, so the row keeps its space in the layout.
                        tvProfileHuhuano.setVisibility(View.INVISIBLE);
                    }
                    avatar = entity.getAvatar();
                    GlideUtil.displayCenterCrop(self, R.mipmap.head_pic, civProfileAvatar, avatar, -1);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the dialog is dismissed; the profile views keep their layout
                // defaults.
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getUserInfo(Global.getHeaders(msg), msg));
    }

    /**
     * 用于接收来自RemarkActivity的通信，并在根据返回结果做出相应的动作处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A remark confirmed in RemarkActivity replaces noteName, so exit later returns it.
        if (resultCode == RESULT_OK && requestCode == 12) {
            noteName = data.getStringExtra("data");
            tvProfileConfigRemark.setText(noteName);
            tvProfileRemark.setText(noteName);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is sent through exit, so the caller gets the remark the same way as from the back
        // icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // Reuses the launching intent: its "data" extra held the uid on the way in and is
        // overwritten with the remark on the way out.
        intent.putExtra("data", noteName);
        setResult(RESULT_OK, intent);
        finish();
    }
}
