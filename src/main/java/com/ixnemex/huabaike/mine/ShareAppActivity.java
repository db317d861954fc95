/*
 * Shows an invite-and-share sheet. On creation it requests the user's share content and invite
 * code from the network, fills the "my code" label, and lets the user submit someone else's invite
 * code from the keyboard's send action. Taps are routed through onViewClicked by id: the backdrop
 * and cancel close the sheet, the code label copies the code, and the share icons hand the fetched
 * icon, title, description and URL (or SMS text) to ShareUtil. The appShare field links the two
 * halves: a share tap works only after the fetch has stored a result, and otherwise starts the
 * fetch again.
 */
package com.ixnemex.huabaike.mine;

import android.app.Activity;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.AppShareEntity;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.ShareUtil;
import com.ixnemex.huabaike.utils.statusbar.StatusBarUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class ShareAppActivity extends Activity {
    View viewBk;
    EditText etInviteCode;
    TextView tvInviteCodeMine;
    ImageView ivInviteWechatFriends;
    ImageView ivInviteWechat;
    ImageView ivInviteQq;
    ImageView ivInviteMsg;
    TextView tvInviteCancle;
    private ShareAppActivity self;
    private WidgetDataSource widgetDataSource;
    private AppShareEntity appShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and view binding come before initWeight, which uses the bound views.
        setContentView(R.layout.pop_invite_users);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(ShareAppActivity.this, true);
        // Colours the status bar with a partly transparent black.
        StatusBarUtil.setStatusBarColor(ShareAppActivity.this, Color.parseColor("#77000000"), true);
        // Created before initWeight because getInvitePost uses it straight away.
        widgetDataSource = new WidgetDataSource();
        initWeight();
    }

    /**
     * 给控件初始化
     */
    public void initWeight() throws NullPointerException {
        //去除页面加载动画
        this.overridePendingTransition(0, 0);

        // Starts the share-info request; the result arrives later, so appShare stays null until
        // onNext runs.
        getInvitePost();

        etInviteCode.setImeOptions(EditorInfo.IME_ACTION_SEND);
        etInviteCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action submits the code and consumes the event; other actions
                // return false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    upInvite();
                    return true;
                }
                return false;
            }
        });

    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_bk:
                finish();
                break;
            case R.id.tv_invite_code_mine:
                // Copies the label's trimmed text, which is the fetched code once onNext has set
                // it.
                ClipboardManager cmb = (ClipboardManager) self.getSystemService(CLIPBOARD_SERVICE);
                cmb.setText(tvInviteCodeMine.getText().toString().trim());
                ToastUtil.showMessage(self, "已复制到粘贴板");
                break;

            case R.id.iv_invite_wechat_friends://朋友圈
                // With no fetched data yet, or after a failed fetch, the tap re-requests the data
                // and asks the user to try again instead of sharing.
                if (appShare != null) {
                    ShareUtil.inviteUsers(3, self, appShare.getAppico(), appShare.getTitle(), appShare.getDes(), appShare.getUrl(), null);
                } else {
                    getInvitePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
            case R.id.iv_invite_wechat://微信
                if (appShare != null) {
                    ShareUtil.inviteUsers(2, self, appShare.getAppico(), appShare.getTitle(), appShare.getDes(), appShare.getUrl(), null);
                } else {
                    getInvitePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
            case R.id.iv_invite_qq://qq
                if (appShare != null) {
                    ShareUtil.inviteUsers(1, self, appShare.getAppico(), appShare.getTitle(), appShare.getDes(), appShare.getUrl(), null);
                } else {
                    getInvitePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
            case R.id.iv_invite_msg://短信
                if (appShare != null) {
                    // SMS sharing uses only the prepared message text from the fetched data.
                    ShareUtil.smsShare(self, appShare.getSmscon());
                } else {
                    getInvitePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
            case R.id.tv_invite_cancle:
                finish();
                break;
        }
    }

    /**
     * 获取分享信息
     */
    private void getInvitePost() {
        // The request body is a JSON object holding only the user id. The same JSON string feeds
        // Global.getHeaders, so the headers and the body are built from identical text.
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        Gson gson = new Gson();
        final String json = gson.toJson(map);
        DisposableObserver<AppShareEntity> disposableObserver = new DisposableObserver<AppShareEntity>() {
            @Override
            public void onNext(AppShareEntity entity) {
                // Stores the result even when it is null; the label changes only when a code is
                // present, so a response without a code leaves the previous text.
                appShare = entity;

                if (appShare != null && appShare.getCode() != null) {
                    tvInviteCodeMine.setText(appShare.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        widgetDataSource.execute(disposableObserver,
                widgetDataSource.getNetworkService().shareApp(Global.getHeaders(json), json));
    }

    /**
     * 提交邀请码
     */
    public void upInvite() {
        String code = etInviteCode.getText().toString().trim();
        // An empty or whitespace-only code sends no request and gives no feedback.
        if (code == null || code.isEmpty()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("code", code);
        Gson gson = new Gson();
        final String json = gson.toJson(map);
        DisposableObserver<ResultEntity> disposableObserver = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                // Shows the server's message for every response, whether the code was accepted or
                // rejected.
                ToastUtil.showMessage(self, entity.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "请重试");
            }

            @Override
            public void onComplete() {
            }
        };
        widgetDataSource.execute(disposableObserver,
                widgetDataSource.getNetworkService().upInviteCode(Global.getHeaders(json), json));
    }

    @Override
    public void finish() {
        // Overriding finish applies the zero animation to every close path, including the backdrop
        // and cancel taps.
        super.finish();
        //去除页面加载动画
        this.overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreate assigned the data source.
        if (widgetDataSource != null)
            widgetDataSource.unsubscribe();
    }

}
