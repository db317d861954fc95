/*
 * A dialog that lets the user pick one of five point amounts (50 to 300) to reward and checks the
 * pick against the user's point balance before reporting it through RewardInterSelectListener. The
 * constructor reads the cached balance from UserUtil. It then calls getNewUserInfo, which
 * refreshes the balance from the network and re-runs the shortfall check for the current pick.
 * Whenever the pick exceeds the balance, notEnough shows the shortfall note, relabels the submit
 * button and calls getUserInfoComplete, whose reply decides whether the data-completion button is
 * shown. The pick (inter, a numeric string) and the balance (actionjifen) are the state these
 * paths share.
 */
package com.ixnemex.huabaike.community.reward;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class PopRewardInter extends Dialog implements View.OnClickListener{

    private Context context;
    private final ImageView iv_reward_inter_close;
    private final TextView tv_reward_inter_submit;
    private final TextView tv_reward_inter_use;
    private final TextView tv_reward_inter_not_enough;
    private final TextView tv_reward_inter_data;
    private final TextViewFont tv_reward_inter50;
    private final TextViewFont tv_reward_inter100;
    private final TextViewFont tv_reward_inter150;
    private final TextViewFont tv_reward_inter200;
    private final TextViewFont tv_reward_inter300;
    private View view;
    private RewardInterSelectListener rewardInterSelectListener;
    /**
     * Current pick as a decimal string; "50" is what submit reports if no amount was tapped, and
     * onNext parses it with Integer.parseInt, so it must stay numeric.
     */
    private String inter="50";
    /**
     * Balance as an int; stays 0 while the cached user info has no balance, so until the refresh
     * sets it every amount counts as not enough.
     */
    private int actionjifen;
    private WidgetDataSource widgetDataSource;


    public PopRewardInter(Context context, int themeResId,WidgetDataSource widgetDataSource) {
        super(context, themeResId);
        this.context=context;
        this.widgetDataSource=widgetDataSource;
        // Inflated with a null parent because setContentView below places the view into the dialog
        // window.
        view = LayoutInflater.from(context).inflate(R.layout.pop_reward_inter, null);
        iv_reward_inter_close = view.findViewById(R.id.iv_reward_inter_close);
        tv_reward_inter_submit = view.findViewById(R.id.tv_reward_inter_submit);
        tv_reward_inter_use = view.findViewById(R.id.tv_reward_inter_use);
        tv_reward_inter_not_enough = view.findViewById(R.id.tv_reward_inter_not_enough);
        tv_reward_inter_data = view.findViewById(R.id.tv_reward_inter_data);
        tv_reward_inter50 = view.findViewById(R.id.tv_reward_inter50);
        tv_reward_inter100 = view.findViewById(R.id.tv_reward_inter100);
        tv_reward_inter150 = view.findViewById(R.id.tv_reward_inter150);
        tv_reward_inter200 = view.findViewById(R.id.tv_reward_inter200);
        tv_reward_inter300 = view.findViewById(R.id.tv_reward_inter300);
        iv_reward_inter_close.setOnClickListener(this);
        tv_reward_inter50.setOnClickListener(this);
        tv_reward_inter100.setOnClickListener(this);
        tv_reward_inter150.setOnClickListener(this);
        tv_reward_inter200.setOnClickListener(this);
        tv_reward_inter300.setOnClickListener(this);
        tv_reward_inter_submit.setOnClickListener(this);
        tv_reward_inter_data.setOnClickListener(this);
        setContentView(view);
        // Without a cached balance the label keeps its layout text until getNewUserInfo answers.
        if(UserUtil.getUserInfo().getActionjifen()!=null) {
            tv_reward_inter_use.setText(UserUtil.getUserInfo().getActionjifen() + "分");
        }
        // Applied after setContentView so the window already exists; the dialog spans the screen
        // width and is centered.
        WindowManager.LayoutParams params=getWindow().getAttributes();
        params.width=ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);
        if(UserUtil.getUserInfo().getActionjifen()!=null) {
            actionjifen=Integer.parseInt(UserUtil.getUserInfo().getActionjifen());
        }
        // Started last because its callback writes the balance label, actionjifen and the submit
        // state, all set up above.
        getNewUserInfo();
    }
    @Override
    public void onClick(View v) {
        // Every amount case follows one pattern: compare with the balance, toggle the shortfall
        // state, store the pick, then highlight the tapped amount at alpha 1 and dim the rest to
        // 0.5. For example, with a balance of 120, tapping 150 gives 150 > 120 and calls
        // notEnough, while tapping 100 hides the note and submit reads 确定.
        switch (v.getId()){
            case R.id.iv_reward_inter_close:
                dismiss();
                break;
            case R.id.tv_reward_inter50:
                if(50>actionjifen){
                    notEnough();
                }else {
                    tv_reward_inter_not_enough.setVisibility(View.GONE);
                    tv_reward_inter_submit.setText("确定");
                }
                inter="50";
                tv_reward_inter50.setAlpha(1);
                tv_reward_inter100.setAlpha(0.5f);
                tv_reward_inter150.setAlpha(0.5f);
                tv_reward_inter200.setAlpha(0.5f);
                tv_reward_inter300.setAlpha(0.5f);
                break;
            case R.id.tv_reward_inter100:
                if(100>actionjifen){
                    notEnough();
                }else {
                    tv_reward_inter_not_enough.setVisibility(View.GONE);
                    tv_reward_inter_submit.setText("确定");
                }
                inter="100";
                tv_reward_inter50.setAlpha(0.5f);
                tv_reward_inter100.setAlpha(1);
                tv_reward_inter150.setAlpha(0.5f);
                tv_reward_inter200.setAlpha(0.5f);
                tv_reward_inter300.setAlpha(0.5f);
                break;
            case R.id.tv_reward_inter150:
                if(150>actionjifen){
                    notEnough();
                }else {
                    tv_reward_inter_not_enough.setVisibility(View.GONE);
                    tv_reward_inter_submit.setText("确定");
                }
                inter="150";
                tv_reward_inter50.setAlpha(0.5f);
                tv_reward_inter100.setAlpha(0.5f);
                tv_reward_inter150.setAlpha(1);
                tv_reward_inter200.setAlpha(0.5f);
                tv_reward_inter300.setAlpha(0.5f);
                break;
            case R.id.tv_reward_inter200:
                if(200>actionjifen){
                    notEnough();
                }else {
                    tv_reward_inter_not_enough.setVisibility(View.GONE);
                    tv_reward_inter_submit.setText("确定");
                }
                inter="200";
                tv_reward_inter50.setAlpha(0.5f);
                tv_reward_inter100.setAlpha(0.5f);
                tv_reward_inter150.setAlpha(0.5f);
                tv_reward_inter200.setAlpha(1);
                tv_reward_inter300.setAlpha(0.5f);
                break;
            case R.id.tv_reward_inter300:
                if(300>actionjifen){
                    notEnough();
                }else {
                    tv_reward_inter_not_enough.setVisibility(View.GONE);
                    tv_reward_inter_submit.setText("确定");
                }
                inter="300";
                tv_reward_inter50.setAlpha(0.5f);
                tv_reward_inter100.setAlpha(0.5f);
                tv_reward_inter150.setAlpha(0.5f);
                tv_reward_inter200.setAlpha(0.5f);
                tv_reward_inter300.setAlpha(1);
                break;
            // Submit reports the pick and the balance and closes in both states, including when it
            // reads 赚积分, so the listener has to tell the two apart using the balance it receives.
            case R.id.tv_reward_inter_submit:
                if(rewardInterSelectListener!=null){
                    rewardInterSelectListener.onRewardInterSelectListener(inter,actionjifen);
                }
                dismiss();
                break;
            // Unlike close and submit, this button dismisses only when a listener is set.
            case R.id.tv_reward_inter_data:
                if(rewardInterSelectListener!=null){
                    rewardInterSelectListener.onRewardInterCompleteDataListener();
                    dismiss();
                }
                break;
        }
    }
    /**
     * Each call also sends a getUserInfoComplete request, so every tap on an amount above the
     * balance starts another request.
     */
    private void notEnough(){
        tv_reward_inter_not_enough.setVisibility(View.VISIBLE);
        tv_reward_inter_submit.setText("赚积分");
        getUserInfoComplete();
    }

    public void setRewardInterSelectListener(RewardInterSelectListener rewardInterSelectListener) {
        this.rewardInterSelectListener = rewardInterSelectListener;
    }

    /**
     * The first callback receives the chosen amount string and the balance; the second fires when
     * the data-completion button is tapped.
     */
    public interface RewardInterSelectListener {
        void onRewardInterSelectListener(String moneyintegral,int myactionjifen);
        void onRewardInterCompleteDataListener();
    }

    /**
     * 获取最新的个人信息
     */
    public void getNewUserInfo() {
        // The body is the JSON object {"uid": <id>}, and the same string goes to Global.getHeaders
        // and into the request.
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        Gson gson=new Gson();
        String params = gson.toJson(map);
        DisposableObserver observer = new DisposableObserver<UserInfo>() {
            @Override
            public void onNext(@NonNull UserInfo userInfo) {
                // A reply is stored only if it has a non-empty uid; otherwise the cached info is
                // kept, and the lines below read from the cache either way.
                if (userInfo != null && userInfo.getUid() != null && !userInfo.getUid().isEmpty()) {
                    UserUtil.saveUserInfo(userInfo);
                }
                tv_reward_inter_use.setText(UserUtil.getUserInfo().getActionjifen()+"分");
                // When the refreshed info has no balance, actionjifen keeps its previous value and
                // the check below uses that.
                if(UserUtil.getUserInfo().getActionjifen()!=null) {
                    actionjifen =Integer.parseInt(UserUtil.getUserInfo().getActionjifen());
                }
                // This check turns the shortfall state on, or clears it when the new balance is
                // enough.
                if (Integer.parseInt(inter)>actionjifen){
                    notEnough();
                }else {
                    tv_reward_inter_not_enough.setVisibility(View.GONE);
                    tv_reward_inter_submit.setText("确定");
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the label is reset from the cache; actionjifen and the submit state
                // stay as they were.
                tv_reward_inter_use.setText(UserUtil.getUserInfo().getActionjifen()+"分");
            }

            @Override
            public void onComplete() {
            }
        };
        // execute subscribes the observer to the request, so the result reaches onNext or onError
        // above.
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().getUserInfo(Global.getHeaders(params), params));
    }
    /**
     * 完善资料的接口
     */
    public void getUserInfoComplete() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        Gson gson=new Gson();
        String params = gson.toJson(map);
        DisposableObserver observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(@NonNull ResultEntity userInfo) {
                // Status 1 hides the data-completion button, any other status shows it, and a
                // failed request hides it.
                if (userInfo.getStatus()==1){
                    tv_reward_inter_data.setVisibility(View.GONE);
                }else {
                    tv_reward_inter_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                tv_reward_inter_data.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().getUserInfoComplete(Global.getHeaders(params), params));
    }
}
