/*
 * Shows a user's daily sign-in status and the points for a seven-day cycle, lets the user sign in,
 * and opens sharing. initWeight wires the back, share and sign views to onClick and loads the
 * status with dailyBonusList. A tap on the sign view calls dailyBonus; when its reply carries a
 * message, it shows a toast and reloads the status through dailyBonusList. Each request sends a
 * JSON body holding only the user id, with headers built by Global.getHeaders from that body, and
 * widgetDataSource.execute delivers each result to an anonymous DisposableObserver.
 */
package com.ixnemex.huabaike.mine.integral;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.InviteActivity;
import com.ixnemex.huabaike.mine.entity.AppShareEntity;
import com.ixnemex.huabaike.mine.entity.DailyBonusEntity;
import com.ixnemex.huabaike.mine.entity.SignEntity;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.ShareUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DailyBonusActivity extends MBaseAty {

    TextView tvDailyBonusDay1;
    TextView tvDailyBonusDay2;
    TextView tvDailyBonusDay3;
    TextView tvDailyBonusDay4;
    TextView tvDailyBonusDay5;
    TextView tvDailyBonusDay6;
    TextView tvDailyBonusDay7;
    TextView tvDailyBonusTriangle;
    TextView tvDailyBonusDay;
    TextView tvDailyBonusIntegral;
    TextView tvDailyBonusSign;
    ImageView ivBack;
    ImageView tvShare;
    ImageView ivDailyBonusIntegral;
    TextView tvDailyBonusIntegral1;
    TextView tvDailyBonusIntegral2;
    TextView tvDailyBonusIntegral3;
    TextView tvDailyBonusIntegral4;
    TextView tvDailyBonusIntegral5;
    TextView tvDailyBonusIntegral6;
    TextView tvDailyBonusIntegral7;
    /**
     * Holds the activity for the anonymous observers and for the share intent, where a plain this
     * would name the observer instead.
     */
    private DailyBonusActivity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the fields are bound before super.onCreate, so the views already
        // exist by the time the base class's creation path runs.
        setContentView(R.layout.activity_daily_bonus);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // The activity itself is the click listener for all three views, and onClick tells them
        // apart by view id.
        ivBack.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvDailyBonusSign.setOnClickListener(this);
        // The status fetch starts as soon as the listeners are set, so the sign view is clickable
        // and keeps its layout text until the first reply arrives.
        dailyBonusList();
    }

    private void dailyBonusList() {
        Map<String, Object> map = new HashMap<>();
        // Gson serializes this one-key map, and the same json string goes both to
        // Global.getHeaders and into the request body, so headers and body come from one string.
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        widgetDataSource.execute(
                new DisposableObserver<DailyBonusEntity>() {

                    @Override
                    public void onNext(DailyBonusEntity entity) {
                        // Values are joined to fixed Chinese labels. A day count of 5, today's
                        // points of 10 and a total of 120 show as 已累计签到5天, +10积分 and 累计积分：120.
                        tvDailyBonusDay.setText("已累计签到" + entity.getDay() + "天");
                        tvDailyBonusTriangle.setText("+" + entity.getToday_jifen() + "积分");
                        tvDailyBonusIntegral.setText("累计积分：" + entity.getUserjifen());
                        String today = entity.getToday();
                        if (entity != null) {
                            // Only the exact string "1" counts as signed today: it disables the
                            // sign view and shows the check icon. Any other value, including null,
                            // re-enables the view with the dot icon. Both branches set the same
                            // background.
                            if ("1".equals(today)) {
                                tvDailyBonusSign.setText("已签到");
                                tvDailyBonusSign.setBackgroundResource(R.drawable.bg_circle_white);
                                tvDailyBonusSign.setEnabled(false);
                                ivDailyBonusIntegral.setImageResource(R.mipmap.icon_sign_dui);
                            } else {
                                tvDailyBonusSign.setText("立即签到");
                                tvDailyBonusSign.setBackgroundResource(R.drawable.bg_circle_white);
                                tvDailyBonusSign.setEnabled(true);
                                ivDailyBonusIntegral.setImageResource(R.drawable.dot_sign_white);
                            }
                            List<DailyBonusEntity.ListBean> list = entity.getList();
                            // The day slots are filled only when the list has exactly seven
                            // entries, with entry i going to day i+1. With any other size those
                            // slots keep their old text, while the labels above are still updated.
                            if (list.size() == 7) {
                                tvDailyBonusDay1.setText(list.get(0).getTxt());
                                tvDailyBonusDay2.setText(list.get(1).getTxt());
                                tvDailyBonusDay3.setText(list.get(2).getTxt());
                                tvDailyBonusDay4.setText(list.get(3).getTxt());
                                tvDailyBonusDay5.setText(list.get(4).getTxt());
                                tvDailyBonusDay6.setText(list.get(5).getTxt());
                                tvDailyBonusDay7.setText(list.get(6).getTxt());

                                tvDailyBonusIntegral1.setText("+" + list.get(0).getJifen());
                                tvDailyBonusIntegral2.setText("+" + list.get(1).getJifen());
                                tvDailyBonusIntegral3.setText("+" + list.get(2).getJifen());
                                tvDailyBonusIntegral4.setText("+" + list.get(3).getJifen());
                                tvDailyBonusIntegral5.setText("+" + list.get(4).getJifen());
                                tvDailyBonusIntegral6.setText("+" + list.get(5).getJifen());
                                tvDailyBonusIntegral7.setText("+" + list.get(6).getJifen());
                            }
                        }
                    }

                    // A failed status load leaves the screen unchanged and shows no message.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }, widgetDataSource.getNetworkService().dailyBonusList(Global.getHeaders(json), json));
    }

    /**
     * Sends the sign-in request for the current user. The sign view that triggers it was disabled
     * by dailyBonusList when today was already signed.
     */
    public void dailyBonus() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        widgetDataSource.execute(
                new DisposableObserver<SignEntity>() {

                    @Override
                    public void onNext(SignEntity entity) {
                        if (entity != null) {
                            SignEntity.DataBean data = entity.getData();
                            if (data != null) {
                                String message = data.getMessage();
                                // A current value of "1" marks the cached user info as signed in
                                // and saves it, whether or not a message follows.
                                if ("1".equals(data.getCurrent())) {
                                    UserUtil.getUserInfo().setSignin("1");
                                    UserUtil.saveUserInfo(UserUtil.getUserInfo());
                                }
                                // Only a reply with a non-empty message shows the result toast and
                                // reloads the status; with no message the screen is not refreshed.
                                // The "" + prefixes turn current and total into strings, so a null
                                // shows as the text null.
                                if (message != null && !message.isEmpty()) {
                                    ToastUtil.showMessage(self, "" + data.getCurrent(), "" + data.getTotal(), data.getName(), message);
                                    dailyBonusList();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the sign-in request shows a retry prompt. The sign view
                        // stays enabled, so the user can tap again.
                        ToastUtil.showMessage(self, "签到失败，请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                }, widgetDataSource.getNetworkService().dailyBonus(Global.getHeaders(json), json));
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click; ids not listed here get no further action in
        // this method.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_daily_bonus_sign:
                dailyBonus();
                break;
            case R.id.tv_share:
                // A logged-in user goes to InviteActivity. For any other user, getInvitePost
                // fetches the share content from the server and hands it to ShareUtil.shareApp.
                if (UserUtil.getLoginStatus()) {
                    startActivity(new Intent(self, InviteActivity.class));

                } else {
                    getInvitePost();
                }
                break;
        }
    }

    private void getInvitePost() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        widgetDataSource.execute(
                new DisposableObserver<AppShareEntity>() {

                    @Override
                    public void onNext(AppShareEntity entity) {
                        if (entity != null) {
                            ShareUtil.shareApp(self, entity.getAppico(), entity.getTitle(), entity.getDes(), entity.getUrl(), entity.getSmscon(), null);
                        }
                    }

                    // A failed share fetch does nothing visible.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }, widgetDataSource.getNetworkService().shareApp(Global.getHeaders(json), json));
    }
}
