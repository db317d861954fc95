/*
 * Shows the signed-in user's invite figures and rules, fetched from the server, and offers two
 * bottom dialogs: one to share an invite and one to enter someone else's invite code. initWeight
 * starts the invite-info request, inflates both dialog layouts, wires their buttons to onClick,
 * and then requests share data. That share data is kept in appShare and also fills in the user's
 * own code. The share buttons read appShare and request it again while it is still null. Each
 * Dialog is built on its first open in onViewClicked and reused after that, and a send action from
 * the keyboard posts the typed code through upInvite.
 */
package com.ixnemex.huabaike.mine;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.AppShareEntity;
import com.ixnemex.huabaike.mine.entity.InviteEntity;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.ShareUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class InviteActivity extends MBaseAty {
    TextView tvInviteNum;
    TextView tvInviteIntegral;
    TextView tvInviteRule;
    TextView tvInviteDeclare;
    TextView tvInviteGo;
    TextView tvInviteInviteNum;
    private InviteActivity self;
    private AppShareEntity appShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and ButterKnife-bound before super.onCreate, so any code reached from
        // the base class already finds the bound TextView fields filled.
        setContentView(R.layout.activity_invite);
        ButterKnife.bind(this);
        // self serves as the Context inside the anonymous observers and listeners below, where
        // this would refer to the inner object.
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("邀请好友");
        // The loading dialog must exist before getInviteInfo runs, because that method starts it
        // at once.
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        getInviteInfo();
        //填写邀请码
        pop_invite_num = LayoutInflater.from(this).inflate(R.layout.pop_invite_num, null);
        // Views of the code-entry dialog are looked up in its own inflated layout, not in the
        // activity's content view, so they work before the dialog is ever shown.
        etInviteCode = pop_invite_num.findViewById(R.id.et_invite_code);
        tvInviteCodeMine = pop_invite_num.findViewById(R.id.tv_invite_code_mine);
        tvInviteCodeMine.setOnClickListener(this);
        // Only the send action triggers upInvite and is consumed by returning true; any other
        // editor action returns false and keeps its default handling.
        etInviteCode.setImeOptions(EditorInfo.IME_ACTION_SEND);
        etInviteCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    upInvite();
                    return true;
                }
                return false;
            }
        });
        //分享弹窗
        pop_invite_share = LayoutInflater.from(this).inflate(R.layout.pop_invite_share, null);
        // All five share-dialog controls route to this activity's onClick.
        ivInviteWechatFriends = pop_invite_share.findViewById(R.id.iv_invite_wechat_friends);
        ivInviteWechat = pop_invite_share.findViewById(R.id.iv_invite_wechat);
        ivInviteQq = pop_invite_share.findViewById(R.id.iv_invite_qq);
        ivInviteMsg = pop_invite_share.findViewById(R.id.iv_invite_msg);
        tvInviteCancle = pop_invite_share.findViewById(R.id.tv_invite_cancle);
        ivInviteWechatFriends.setOnClickListener(this);
        ivInviteWechat.setOnClickListener(this);
        ivInviteQq.setOnClickListener(this);
        ivInviteMsg.setOnClickListener(this);
        tvInviteCancle.setOnClickListener(this);
        // This request comes after tvInviteCodeMine has been found, because its callback writes
        // the returned code into that label.
        getInvitePost();
    }

    @Override
    public void onClick(View v) {
        // Each share button needs appShare. If the first request has not returned or has failed,
        // the button asks for the share data again and shows a retry message, so a later tap can
        // work once the response arrives.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_invite_wechat_friends:
                if (appShare != null) {
                    // The first argument differs per button (3, 2, 1) and is the only thing that
                    // tells the three inviteUsers calls apart; the trailing argument is passed as
                    // null.
                    ShareUtil.inviteUsers(3, self, appShare.getAppico(), appShare.getTitle(), appShare.getDes(), appShare.getUrl(), null);
                } else {
                    getInvitePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
            case R.id.iv_invite_wechat:
                if (appShare != null) {
                    ShareUtil.inviteUsers(2, self, appShare.getAppico(), appShare.getTitle(), appShare.getDes(), appShare.getUrl(), null);
                } else {
                    getInvitePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
            case R.id.iv_invite_qq:
                if (appShare != null) {
                    ShareUtil.inviteUsers(1, self, appShare.getAppico(), appShare.getTitle(), appShare.getDes(), appShare.getUrl(), null);
                } else {
                    getInvitePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
            case R.id.iv_invite_msg:
                if (appShare != null) {
                    // The SMS option sends only the prepared text from getSmscon, not the icon,
                    // title or URL.
                    ShareUtil.smsShare(self, appShare.getSmscon());
                } else {
                    getInvitePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
            case R.id.tv_invite_cancle:
                // dialogShare is non-null here, because the cancel button belongs to
                // pop_invite_share, which is only ever shown through dialogShare.
                dialogShare.dismiss();
                break;
            case R.id.tv_invite_code_mine:
                ClipboardManager cmp = (ClipboardManager) self.getSystemService(Context.CLIPBOARD_SERVICE);
                // This copies whatever the label holds: the layout's own text until getInvitePost
                // fills in the code.
                cmp.setText(tvInviteCodeMine.getText().toString().trim());
                ToastUtil.showMessage(self, "已复制到粘贴板");
                break;
        }
    }


    /**
     * Called through the ViewBinder for tv_invite_go and tv_invite_invite_num. Each dialog is
     * built once with its style, bottom gravity and full width. It cannot be dismissed by touching
     * outside it, and later taps only show it again.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_invite_go:
                if (dialogShare == null) {
                    dialogShare = new Dialog(self, R.style.dialog_invite_share);
                    dialogShare.setCanceledOnTouchOutside(false);
                    dialogShare.setContentView(pop_invite_share);
                    Window window = dialogShare.getWindow();
                    window.setGravity(Gravity.BOTTOM);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // The window width is set to the display width in pixels, for example 1080 on
                    // a 1080-pixel-wide screen, so the bottom sheet spans the screen, while its
                    // height keeps the window default.
                    lp.width = getResources().getDisplayMetrics().widthPixels;
                    window.setAttributes(lp);
                }
                dialogShare.show();
                break;
            case R.id.tv_invite_invite_num:
                if (dialogNum == null) {
                    dialogNum = new Dialog(self, R.style.dialog_comment);
                    dialogNum.setCanceledOnTouchOutside(false);
                    dialogNum.setContentView(pop_invite_num);
                    Window window = dialogNum.getWindow();
                    window.setGravity(Gravity.BOTTOM);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = getResources().getDisplayMetrics().widthPixels;
                    window.setAttributes(lp);
                }
                dialogNum.show();
                break;
        }
    }

    /**
     * The two popup layouts are inflated in initWeight, and the two dialogs stay null until their
     * first open in onViewClicked.
     */
    private Dialog dialogNum;
    private View pop_invite_num;
    private EditText etInviteCode;
    private TextView tvInviteCodeMine;
    private Dialog dialogShare;
    private View pop_invite_share;
    private ImageView ivInviteWechatFriends;
    private ImageView ivInviteWechat;
    private ImageView ivInviteQq;
    private ImageView ivInviteMsg;
    private TextView tvInviteCancle;


    private LoadingDialog loadingDialog;

    //获取邀请数据
    private void getInviteInfo() {
        // The spinner is stopped in both onNext and onError; onComplete does nothing. When the
        // user is not logged in, uid is left out, so Gson serializes the empty map as {}.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> paramsRoot = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            paramsRoot.put("uid", UserUtil.getUserID());
        }
        String json = new Gson().toJson(paramsRoot);
        // The headers are built from the same JSON string that is sent as the body.
        widgetDataSource.execute(new DisposableObserver<InviteEntity>() {
            @Override
            public void onNext(InviteEntity entity) {
                LoadingUtil.stopLoading(loadingDialog);
                // Only non-null fields replace a label's text; a null field leaves whatever the
                // layout or an earlier response put there.
                if (entity.getToday() != null) {
                    tvInviteNum.setText(entity.getToday());
                }
                if (entity.getNumber() != null) {
                    tvInviteIntegral.setText(entity.getNumber());
                }
                if (entity.getContent() != null) {
                    tvInviteRule.setText(entity.getContent());
                }
                if (entity.getDetails() != null) {
                    tvInviteDeclare.setText(entity.getDetails());
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getInviteInfo(Global.getHeaders(json), json));
    }

    //获取分享链接post
    private void getInvitePost() {
        // Unlike getInviteInfo, uid is always put here, whatever the login status. A failed
        // request is ignored, so appShare keeps its earlier value and the share buttons ask for it
        // again.
        Map<String, Object> paramsRoot = new HashMap<>();
        paramsRoot.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(paramsRoot);
        widgetDataSource.execute(new DisposableObserver<AppShareEntity>() {
            @Override
            public void onNext(AppShareEntity entity) {
                appShare = entity;
                // The own-code label changes only when the response carries a code, so a response
                // without one keeps the previous text.
                if (appShare != null && appShare.getCode() != null) {
                    tvInviteCodeMine.setText(appShare.getCode());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        }, widgetDataSource.getNetworkService().shareApp(Global.getHeaders(json), json));
    }

    //上传邀请码
    public void upInvite() {
        // The code is trimmed first, so input made only of spaces becomes empty and returns
        // without sending anything.
        String code = etInviteCode.getText().toString().trim();
        if (code == null || code.isEmpty()) {
            return;
        }
        Map<String, Object> paramsRoot = new HashMap<>();
        paramsRoot.put("uid", UserUtil.getUserID());
        // The request body carries both the user id and the trimmed code.
        paramsRoot.put("code", code);
        String json = new Gson().toJson(paramsRoot);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                // The server's message is shown whatever the outcome, and the code dialog stays
                // open. A failed request asks the user to retry.
                ToastUtil.showMessage(self, entity.getMsg());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "请重试");
            }
        }, widgetDataSource.getNetworkService().upInviteCode(Global.getHeaders(json), json));
    }
}
