/*
 * A dialog that lets a reader reward an article's author with points. The constructor inflates the
 * layout, wires the close, five preset and submit controls to onClick, and requests fresh user
 * info to show the current point balance. Callers then pass the author's avatar URL and the
 * article id through setAuthorInfo before the user submits. Both preset taps and submission check
 * the cached balance through lacksPoints, and on status 1 the amount is subtracted from that
 * cached balance and the dialog closes.
 */
package com.ixnemex.huabaike.mine.draft;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class OpusRewardDialog extends Dialog implements View.OnClickListener {
    private final ImageView iv_opus_reward_close;
    private final TextView tv_opus_reward_submit;
    private final TextViewFont tv_opus_reward1;
    private final TextViewFont tv_opus_reward2;
    private final TextViewFont tv_opus_reward3;
    private final TextViewFont tv_opus_reward5;
    private final TextViewFont tv_opus_reward8;
    private final EditText et_opus_reward_custom;

    /**
     * The selected preset amount, kept as text because it is sent as it stands. It starts at 100
     * until another preset is tapped.
     */
    private String inter = "100";
    private final TextView tv_opus_reward_inter;
    private final ImageView iv_opus_reward_avatar;
    private View view;
    private Context context;
    /**
     * Supplied by the caller; each request here goes through its execute method with an observer.
     */
    private WidgetDataSource widgetDataSource;
    private String head_url;
    /**
     * The article id set by setAuthorInfo; rewardPost sends nothing while it is null or empty.
     */
    private String cid;
    private final LoadingDialog loadingDialog;

    public OpusRewardDialog(Context context, int theme, WidgetDataSource dataSource) {
        super(context, theme);
        this.context = context;
        this.widgetDataSource = dataSource;
        view = LayoutInflater.from(context).inflate(
                R.layout.dialog_opus_reward, null);
        iv_opus_reward_close = view.findViewById(R.id.iv_opus_reward_close);
        tv_opus_reward_submit = view.findViewById(R.id.tv_opus_reward_submit);
        tv_opus_reward1 = view.findViewById(R.id.tv_opus_reward1);
        tv_opus_reward2 = view.findViewById(R.id.tv_opus_reward2);
        tv_opus_reward3 = view.findViewById(R.id.tv_opus_reward3);
        tv_opus_reward5 = view.findViewById(R.id.tv_opus_reward5);
        tv_opus_reward8 = view.findViewById(R.id.tv_opus_reward8);
        et_opus_reward_custom = view.findViewById(R.id.et_opus_reward_custom);
        tv_opus_reward_inter = view.findViewById(R.id.tv_opus_reward_inter);
        iv_opus_reward_avatar = view.findViewById(R.id.iv_opus_reward_avatar);
        iv_opus_reward_close.setOnClickListener(this);
        tv_opus_reward1.setOnClickListener(this);
        tv_opus_reward2.setOnClickListener(this);
        tv_opus_reward3.setOnClickListener(this);
        tv_opus_reward5.setOnClickListener(this);
        tv_opus_reward8.setOnClickListener(this);
        tv_opus_reward_submit.setOnClickListener(this);
        setContentView(view);
        // Runs before the loading dialog is created. It only updates the balance label and never
        // touches loadingDialog.
        getNewUserInfo(UserUtil.getUserID());
        loadingDialog = LoadingUtil.creatLoadingDialog(context);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);
        et_opus_reward_custom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing the first character changes the Editable, which calls this watcher
                // again, so leading zeros go one at a time: "007" becomes "07", then "7". A lone
                // "0" becomes empty, and the preset amount is used instead.
                String jStr = s.toString();
                if (s.toString().length() > 0) {
                    if (jStr.startsWith("0")) {
                        s.replace(0, 1, "");
                    }
                }
            }
        });
    }

    public void setAuthorInfo(String head_url, String cid) {
        this.cid = cid;
        this.head_url = head_url;
        // A null URL leaves the avatar as laid out; cid is stored either way for rewardPost.
        if (head_url != null) {
            if (iv_opus_reward_avatar != null)
                GlideUtil.displayCenterCrop(context, R.mipmap.head_pic, iv_opus_reward_avatar, head_url, -1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_opus_reward_close:
                dismiss();
                break;
            case R.id.tv_opus_reward1:
                // Each preset is checked against the cached balance first. If it can't be
                // afforded, the toast appears and the previous selection and alphas stay
                // unchanged.
                if (lacksPoints(100)) {
                    ToastUtil.showMessage(context, "可用积分不足");
                    return;
                }
                inter = "100";
                // The chosen preset is drawn fully opaque and the other four at half alpha, which
                // is the only selection marker.
                tv_opus_reward1.setAlpha(1f);
                tv_opus_reward2.setAlpha(0.5f);
                tv_opus_reward3.setAlpha(0.5f);
                tv_opus_reward5.setAlpha(0.5f);
                tv_opus_reward8.setAlpha(0.5f);
                break;
            case R.id.tv_opus_reward2:
                if (lacksPoints(200)) {
                    ToastUtil.showMessage(context, "可用积分不足");
                    return;
                }
                inter = "200";
                tv_opus_reward1.setAlpha(0.5f);
                tv_opus_reward2.setAlpha(1f);
                tv_opus_reward3.setAlpha(0.5f);
                tv_opus_reward5.setAlpha(0.5f);
                tv_opus_reward8.setAlpha(0.5f);
                break;
            case R.id.tv_opus_reward3:
                if (lacksPoints(300)) {
                    ToastUtil.showMessage(context, "可用积分不足");
                    return;
                }
                inter = "300";
                tv_opus_reward1.setAlpha(0.5f);
                tv_opus_reward2.setAlpha(0.5f);
                tv_opus_reward3.setAlpha(1f);
                tv_opus_reward5.setAlpha(0.5f);
                tv_opus_reward8.setAlpha(0.5f);
                break;
            case R.id.tv_opus_reward5:
                if (lacksPoints(500)) {
                    ToastUtil.showMessage(context, "可用积分不足");
                    return;
                }
                inter = "500";
                tv_opus_reward1.setAlpha(0.5f);
                tv_opus_reward2.setAlpha(0.5f);
                tv_opus_reward3.setAlpha(0.5f);
                tv_opus_reward5.setAlpha(1f);
                tv_opus_reward8.setAlpha(0.5f);
                break;
            case R.id.tv_opus_reward8:
                if (lacksPoints(800)) {
                    ToastUtil.showMessage(context, "可用积分不足");
                    return;
                }
                inter = "800";
                tv_opus_reward1.setAlpha(0.5f);
                tv_opus_reward2.setAlpha(0.5f);
                tv_opus_reward3.setAlpha(0.5f);
                tv_opus_reward5.setAlpha(0.5f);
                tv_opus_reward8.setAlpha(1f);
                break;
            case R.id.tv_opus_reward_submit:
                rewardPost();
                break;
        }
    }

    /** True when the cached balance is below points; a missing balance counts as none. */
    private boolean lacksPoints(int points) {
        // Reads the cached user info that getNewUserInfo refreshes when the dialog is built. For
        // example, a balance of "250" lacks 300 but not 200.
        String balance = UserUtil.getUserInfo().getActionjifen();
        return balance == null || points > Integer.parseInt(balance);
    }

    private void rewardPost() {
        String etInter = et_opus_reward_custom.getText().toString().trim();
        // 未填写自定义积分时使用选中的档位
        final String point = etInter.isEmpty() ? inter : etInter;
        // The same amount is checked here and sent below: typing 50 while 800 is selected checks
        // and sends 50.
        if (lacksPoints(Integer.parseInt(point))) {
            ToastUtil.showMessage(context, "可用积分不足");
            return;
        }
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> data = new HashMap<>();
        // The request is built only when setAuthorInfo supplied a non-empty cid. It goes out as
        // tid, with uid added only for a logged-in user.
        if (cid != null && !cid.isEmpty()) {
            data.put("tid", cid);
            if (UserUtil.getLoginStatus())
                data.put("uid", UserUtil.getUserID());
            // Same choice as point above, so the amount sent matches the amount checked.
            if (etInter != null && !etInter.isEmpty()) {
                data.put("point", etInter);
            } else {
                data.put("point", inter);
            }
            String json = new Gson().toJson(data);
            widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
                @Override
                public void onNext(ResultEntity entity) {
                    LoadingUtil.stopLoading(loadingDialog);
                    ToastUtil.showMessage(context, entity.getMsg());
                    // The server message is shown in every case. On status 1 the cached balance
                    // drops by the amount, for example 450 minus 200 stores "250", and the dialog
                    // closes; otherwise the dialog stays open.
                    if (entity.getStatus() == 1) {
                        int mInterNum = Integer.parseInt(UserUtil.getUserInfo().getActionjifen()) - Integer.parseInt(point);
                        UserUtil.getUserInfo().setActionjifen(mInterNum + "");
                        dismiss();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // On failure only the loading indicator stops; the dialog stays open and no
                    // message is shown.
                    LoadingUtil.stopLoading(loadingDialog);
                }

                @Override
                public void onComplete() {

                }
            }, widgetDataSource.getNetworkService().rewardCreation(Global.getHeaders(json), json));
        }
    }

    /**
     * Posts the given uid as JSON to the user-info service; the constructor calls it with the
     * current user's id.
     */
    public void getNewUserInfo(final String uid) {
        Map<String, Object> data = new HashMap<>();
        data.put("uid", uid);
        String json = new Gson().toJson(data);
        widgetDataSource.execute(new DisposableObserver<UserInfo>() {
                                     @Override
                                     public void onNext(UserInfo entity) {
                                         // Only a reply carrying a non-empty uid replaces the
                                         // saved user info. Either way, the label then shows the
                                         // saved balance with the "分" suffix.
                                         if (entity != null && entity.getUid() != null && !entity.getUid().isEmpty()) {
                                             UserUtil.saveUserInfo(entity);
                                         }
                                         tv_opus_reward_inter.setText(UserUtil.getUserInfo().getActionjifen() + "分");
                                     }

                                     @Override
                                     public void onError(Throwable e) {
                                         // A failed refresh still shows the previously saved
                                         // balance.
                                         tv_opus_reward_inter.setText(UserUtil.getUserInfo().getActionjifen() + "分");
                                     }

                                     @Override
                                     public void onComplete() {

                                     }
                                 }
                , widgetDataSource.getNetworkService()
                        .getUserInfo(Global.getHeaders(json), json));
    }
}
