/*
 * Shows the points-task screen: a sign-in panel with a seven-day reward strip, and three lists of
 * tasks (novice, daily and special), each row with a go button. initWeight creates the loading
 * dialog and starts two requests through widgetDataSource: getIntegralInfo for the task rows and
 * dailyBonusList for the sign-in panel. Row buttons route to onItemGoClick, which either opens
 * another screen, often after storing a flag with SPHelper and finishing this one, or signs in
 * through dailyBonus, whose result refreshes both panels. The reload field carries state from a
 * click to onResume, so the task list is fetched again after returning from profile editing.
 */
package com.ixnemex.huabaike.mine.integral;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.huabaike.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.InviteActivity;
import com.ixnemex.huabaike.mine.editprofile.EditProfileActivity;
import com.ixnemex.huabaike.mine.entity.AppShareEntity;
import com.ixnemex.huabaike.mine.entity.DailyBonusEntity;
import com.ixnemex.huabaike.mine.entity.IntegralTaskEntity;
import com.ixnemex.huabaike.mine.entity.SignEntity;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.ShareUtil;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 每日任务
 */
public class IntegralTaskActivity extends MBaseAty {

    /**
     * Task rows are inflated into three containers: daily tasks here, novice tasks in
     * llContainerNew and special tasks in llContainerSpecily. Each container is cleared before
     * every refill.
     */
    LinearLayout llContainerDay;
    LinearLayout llContainerNew;

    LinearLayout llContainerSpecily;
    ImageView ivSpecilyIntro;

    ImageView ivIntegralAvatar;
    ImageView ivIntegralSign;
    TextViewFont tvIntegralInter;
    TextView tvIntegralRule;
    RelativeLayout llIntegralMy;

    TextView tvIntegralDay;
    TextView tvIntegralTotalDay;
    TextView tvIntegralSign;

    /**
     * Seven point/day pairs for the sign-in strip, filled from list indices 0 to 6 in
     * dailyBonusList.
     */
    TextViewFont tvIntegralIntegral1;
    TextView tvIntegralDay1;
    TextViewFont tvIntegralIntegral2;
    TextView tvIntegralDay2;
    TextViewFont tvIntegralIntegral3;
    TextView tvIntegralDay3;
    TextViewFont tvIntegralIntegral4;
    TextView tvIntegralDay4;
    TextViewFont tvIntegralIntegral5;
    TextView tvIntegralDay5;
    TextViewFont tvIntegralIntegral6;
    TextView tvIntegralDay6;
    TextViewFont tvIntegralIntegral7;
    TextView tvIntegralDay7;

    /**
     * Points at this activity so the anonymous observers and lambdas can pass it as the Context.
     */
    private IntegralTaskActivity self;
    /**
     * Created in initWeight. getIntegralInfo shows and hides this dialog, so that method must not
     * run before initWeight.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set by onItemGoClick when an unfinished profile task is opened. onResume consumes it to
     * refetch the tasks once.
     */
    private boolean reload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the fields are bound before super.onCreate, so any use of the
        // views during the base class's creation finds them bound.
        setContentView(R.layout.activity_integral_task);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest launch, not the
        // one that first created the activity.
        setIntent(intent);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("赚积分");
        // This must come before getIntegralInfo, which passes this dialog to startLoading.
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        // The two requests are independent and may complete in either order; each updates its own
        // part of the screen.
        getIntegralInfo();
        dailyBonusList();
        // Opens the community detail screen with a fixed value under the key data.
        ivSpecilyIntro.setOnClickListener(view -> {
            Intent intent = new Intent(self, CommunityDetailActivity.class);
            intent.putExtra("data", "469959");
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the profile-task path sets reload, so a plain return to this screen makes no
        // request. The flag is cleared to keep later resumes from refetching.
        if (reload) {
            getIntegralInfo();
            reload = false;
        }
    }

    /**
     * 获取每日任务详情信息
     */
    public void getIntegralInfo() {
        LoadingUtil.startLoading(loadingDialog);
        // The body is a JSON object holding the user id and index "1". The same JSON string is
        // given to Global.getHeaders, so the headers and the body come from one serialization.
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("index", "1");
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<IntegralTaskEntity>() {
            @Override
            public void onNext(IntegralTaskEntity result) {
                // The spinner is hidden first, before any rows are built.
                LoadingUtil.stopLoading(loadingDialog);
                // size() is called on all three lists, so the response must carry each of them,
                // though any may be empty.
                List<IntegralTaskEntity.DailyNoviceSpecilyBean> novice = result.getNovice();
                List<IntegralTaskEntity.DailyNoviceSpecilyBean> daily = result.getDaily();
                List<IntegralTaskEntity.DailyNoviceSpecilyBean> specily = result.getSpecily();

                // Each container is emptied before it is refilled.
                llContainerNew.removeAllViews();
                llContainerDay.removeAllViews();
                llContainerSpecily.removeAllViews();
                for (int i = 0; i < novice.size(); i++) {
                    IntegralTaskEntity.DailyNoviceSpecilyBean data = novice.get(i);
                    String type = data.getType();
                    String name = data.getName();
                    // Inflating with the container as parent but attachToRoot false gives the row
                    // the container's layout params without adding it. The row is added only on
                    // the path that fills it.
                    ViewGroup viewItem = (ViewGroup) LayoutInflater.from(self).inflate(R.layout.item_integral_task, llContainerNew, false);
                    TextView tv_pro = viewItem.findViewById(R.id.tv_item_integral_task_pro);
                    TextView tv_integration = viewItem.findViewById(R.id.tv_item_integral_task_integration);
                    TextView tv_go = viewItem.findViewById(R.id.tv_item_integral_task_go);
                    // A novice entry that lacks a type or a name is skipped entirely, because
                    // addView sits inside this check.
                    if (type != null && name != null) {
                        String current = data.getCurrent();
                        String total = data.getTotal();
                        String ishidden = data.getIshidden();
                        // When ishidden is "1", the row shows the bare name. Otherwise progress is
                        // appended: name 完善资料 with current 0 and total 1 shows 完善资料（0/1）.
                        if (ishidden != null && "1".equals(ishidden)) {
                            tv_pro.setText(data.getName());
                        } else {
                            tv_pro.setText(data.getName() + "（" + current + "/" + total + "）");
                        }
                        // The point label is the points value with a plus sign, so jifen 5 shows
                        // +5.
                        tv_integration.setText("+" + data.getJifen());
                        if ("upuserinfo".equals(type) || "完善资料".equals(name)) {
                            // Completion is plain string equality, so "1"/"1" counts as done and
                            // "0"/"1" as open; current must be non-null here. A finished task gets
                            // the grey 已完成 style, an open one shows the task's title on the active
                            // button.
                            if (current.equals(total)) {
                                tv_go.setTextColor(self.getResources().getColor(R.color.gray_8b));
                                tv_go.setBackgroundResource(R.drawable.bg_oval_f5_30);
                                tv_go.setText("已完成");
                            } else {
                                tv_go.setTextColor(self.getResources().getColor(R.color.word_white));
                                tv_go.setBackgroundResource(R.drawable.login_btn_go);
                                tv_go.setText(data.getTitle());
                            }
                        }
                        // Types other than the two checked keep the row layout's default button
                        // look, but they still get the click handler.
                        if ("firstsend".equals(type) || "首次发帖".equals(name)) {
                            if (current.equals(total)) {
                                tv_go.setTextColor(self.getResources().getColor(R.color.gray_8b));
                                tv_go.setBackgroundResource(R.drawable.bg_oval_f5_30);
                                tv_go.setText("已完成");
                            } else {
                                tv_go.setTextColor(self.getResources().getColor(R.color.word_white));
                                tv_go.setBackgroundResource(R.drawable.login_btn_go);
                                tv_go.setText(data.getTitle());
                            }
                        }
                        tv_go.setOnClickListener(v -> onItemGoClick(data));
                        llContainerNew.addView(viewItem);
                    }
                }

                // Unlike the novice loop, daily rows are added even when type or name is null.
                // Such a row shows the layout's default texts and has no click handler.
                for (int i = 0; i < daily.size(); i++) {
                    IntegralTaskEntity.DailyNoviceSpecilyBean data = daily.get(i);
                    String type = data.getType();
                    String name = data.getName();
                    ViewGroup viewItem = (ViewGroup) LayoutInflater.from(self).inflate(R.layout.item_integral_task, llContainerDay, false);
                    TextView tv_pro = viewItem.findViewById(R.id.tv_item_integral_task_pro);
                    TextView tv_integration = viewItem.findViewById(R.id.tv_item_integral_task_integration);
                    TextView tv_go = viewItem.findViewById(R.id.tv_item_integral_task_go);
                    if (type != null && name != null) {
                        String current = data.getCurrent();
                        String total = data.getTotal();
                        String ishidden = data.getIshidden();
                        if (ishidden != null && "1".equals(ishidden)) {
                            tv_pro.setText(data.getName());
                        } else {
                            tv_pro.setText(data.getName() + "（" + current + "/" + total + "）");
                        }
                        tv_integration.setText("+" + data.getJifen());
                        // Only these nine types get the done/open button styling, and the same
                        // string-equality rule applies.
                        if ("pointlottery".equals(type) || "sendmoments".equals(type) || "sendforum".equals(type) || "sendreply".equals(type) || "baikeread".equals(type) || "zan".equals(type)
                                || "sign".equals(type) || "share".equals(type) || "invitefriend".equals(type)) {
                            if (current.equals(total)) {
                                tv_go.setTextColor(self.getResources().getColor(R.color.gray_8b));
                                tv_go.setBackgroundResource(R.drawable.bg_oval_f5_30);
                                tv_go.setText("已完成");
                            } else {
                                tv_go.setTextColor(self.getResources().getColor(R.color.word_white));
                                tv_go.setBackgroundResource(R.drawable.login_btn_go);
                                tv_go.setText(data.getTitle());
                            }
                        }
                        tv_go.setOnClickListener(v -> onItemGoClick(data));
                    }
                    llContainerDay.addView(viewItem);
                }

                // Special tasks follow the daily loop's rule of adding every row.
                for (int i = 0; i < specily.size(); i++) {
                    IntegralTaskEntity.DailyNoviceSpecilyBean data = specily.get(i);
                    String type = data.getType();
                    String name = data.getName();
                    ViewGroup viewItem = (ViewGroup) LayoutInflater.from(self).inflate(R.layout.item_integral_task, llContainerSpecily, false);
                    TextView tv_pro = viewItem.findViewById(R.id.tv_item_integral_task_pro);
                    TextView tv_integration = viewItem.findViewById(R.id.tv_item_integral_task_integration);
                    TextView tv_go = viewItem.findViewById(R.id.tv_item_integral_task_go);
                    if (type != null && name != null) {
                        String current = data.getCurrent();
                        String total = data.getTotal();
                        String ishidden = data.getIshidden();
                        if (ishidden != null && "1".equals(ishidden)) {
                            tv_pro.setText(data.getName());
                        } else {
                            tv_pro.setText(data.getName() + "（" + current + "/" + total + "）");
                        }
                        tv_integration.setText("+" + data.getJifen());
                        // These four types always show the active button with the title. No
                        // completion check is made for special tasks.
                        if ("momentchoose".equals(type) || "newbbschoose".equals(type) || "weekmode".equals(type) || "weekadmin".equals(type)) {
                            tv_go.setTextColor(self.getResources().getColor(R.color.word_white));
                            tv_go.setBackgroundResource(R.drawable.login_btn_go);
                            tv_go.setText(data.getTitle());
                        }
                        tv_go.setOnClickListener(v -> onItemGoClick(data));
                    }
                    llContainerSpecily.addView(viewItem);
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getIntegralTask(Global.getHeaders(json), json));
    }

    /**
     * 当前选中的item的点击事件
     */
    public void onItemGoClick(IntegralTaskEntity.DailyNoviceSpecilyBean data) {
        // Each check tests the type code or the display name. The checks are separate ifs, not
        // else-if, so an entry that matches more than one (say type sendmoments with name 评论) runs
        // every matching branch.
        String type = data.getType();
        String name = data.getName();

        // The profile screen opens without finishing this one. reload is set only when current
        // differs from total, so onResume refetches that task's state.
        if ("upuserinfo".equals(type) || "完善资料".equals(name)) {
            startActivity(new Intent(this, EditProfileActivity.class));
            if (!data.getCurrent().equals(data.getTotal())) {
                reload = true;
            }
        }

        if ("firstsend".equals(type) || "首次发帖".equals(name)) {
            // Stores true under integral_fragment_flower, opens MainActivity and finishes this
            // screen. The branches below that use the community and knowledge keys follow the same
            // steps.
            SPHelper.saveBoolean(self, "integral_fragment_flower", true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        if ("sendmoments".equals(type) || "发花现".equals(name)) {
            SPHelper.saveBoolean(self, "integral_fragment_flower", true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        if ("sendforum".equals(type) || "发帖子".equals(name)) {
            SPHelper.saveBoolean(self, "integral_fragment_community", true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        if ("sendreply".equals(type) || "评论".equals(name)) {
            SPHelper.saveBoolean(self, "integral_fragment_flower", true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        if ("baikeread".equals(type) || "百科阅读".equals(name)) {
            SPHelper.saveBoolean(self, "integral_fragment_knowledge", true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        if ("zan".equals(type) || "点赞".equals(name)) {
            SPHelper.saveBoolean(self, "integral_fragment_flower", true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        // The lottery screen is opened without storing any flag.
        if ("pointlottery".equals(type) || "去抽奖".equals(name)) {
            startActivity(new Intent(this, PrizeDrawActivity.class));
            finish();
        }

        if ("sign".equals(type) || "签到".equals(name)) {
            // Signs in only when the cached user info does not already show signin "1". dailyBonus
            // sets that value on success, so a later tap on this row makes no request.
            if (!"1".equals(UserUtil.getUserInfo().getSignin()))
                dailyBonus();
        }

        if ("share".equals(type) || "分享".equals(name)) {
            SPHelper.saveBoolean(self, "integral_fragment_flower", true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        if ("invitefriend".equals(type) || "邀请好友".equals(name)) {
            // A logged-in user goes to the invite screen. Otherwise share data is fetched and the
            // share is started from the result.
            if (UserUtil.getLoginStatus())
                startActivity(new Intent(self, InviteActivity.class));
            else
                getInvitePost();
        }

        if ("momentchoose".equals(type)) {
            SPHelper.saveBoolean(self, "integral_fragment_flower", true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        if ("newbbschoose".equals(type)) {
            SPHelper.saveBoolean(self, "integral_fragment_community", true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        if ("weekmode".equals(type)) {
            // weekmode and weekadmin both open the knowledge detail for the entry's tid, with the
            // same fixed arguments.
            KnowledgeDetailActivity.qiDongKnowledgeDetailActivity(self, data.getTid(), "0", "0", "");
        }

        if ("weekadmin".equals(type)) {
            KnowledgeDetailActivity.qiDongKnowledgeDetailActivity(self, data.getTid(), "0", "0", "");
        }
    }

    /**
     * 获取邀请分享的数据
     */
    private void getInvitePost() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<AppShareEntity>() {
            @Override
            public void onNext(AppShareEntity appShareEntity) {
                // A null result shows nothing. Errors are ignored, so a failed fetch gives no
                // feedback.
                if (appShareEntity != null)
                    ShareUtil.shareApp(self, appShareEntity.getAppico(), appShareEntity.getTitle(), appShareEntity.getDes(), appShareEntity.getUrl(), appShareEntity.getSmscon(), null);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().shareApp(Global.getHeaders(json), json));
    }

    /**
     * 获取签到数据
     */
    private void dailyBonusList() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<DailyBonusEntity>() {
            @Override
            public void onNext(DailyBonusEntity dailyBonusEntity) {
                // These two lines read the entity before the null check below, so they rely on a
                // non-null result. For example, day 12 shows 累计签到12天.
                tvIntegralTotalDay.setText("累计签到" + dailyBonusEntity.getDay() + "天");
                tvIntegralInter.setText(dailyBonusEntity.getUserjifen());
                String today = dailyBonusEntity.getToday();
                if (dailyBonusEntity != null) {
                    // When today is "1", the button turns grey and disabled, reads 已签到 and shows
                    // the icon_sign_dui image. Any other value, null included, shows the green
                    // enabled 立即签到 button with icon_glod.
                    if ("1".equals(today)) {
                        tvIntegralSign.setText("已签到");
                        tvIntegralSign.setTextColor(getResources().getColor(R.color.c99_46));
                        tvIntegralSign.setBackgroundResource(R.drawable.bg_oval_f5_30);
                        tvIntegralSign.setEnabled(false);
                        ivIntegralSign.setImageResource(R.mipmap.icon_sign_dui);
                    } else {
                        tvIntegralSign.setText("立即签到");
                        tvIntegralSign.setTextColor(getResources().getColor(R.color.white));
                        tvIntegralSign.setBackgroundResource(R.drawable.bg_oval_green_30);
                        tvIntegralSign.setEnabled(true);
                        ivIntegralSign.setImageResource(R.mipmap.icon_glod);
                    }
                    List<DailyBonusEntity.ListBean> list = dailyBonusEntity.getList();
                    // The strip is filled only when exactly seven entries come back; any other
                    // length, empty included, leaves the cells as they were. getList must not
                    // return null, since size() is called on it.
                    if (list.size() == 7) {
                        tvIntegralDay1.setText(list.get(0).getTxt());
                        tvIntegralDay2.setText(list.get(1).getTxt());
                        tvIntegralDay3.setText(list.get(2).getTxt());
                        tvIntegralDay4.setText(list.get(3).getTxt());
                        tvIntegralDay5.setText(list.get(4).getTxt());
                        tvIntegralDay6.setText(list.get(5).getTxt());
                        tvIntegralDay7.setText(list.get(6).getTxt());

                        tvIntegralIntegral1.setText(list.get(0).getJifen());
                        tvIntegralIntegral2.setText(list.get(1).getJifen());
                        tvIntegralIntegral3.setText(list.get(2).getJifen());
                        tvIntegralIntegral4.setText(list.get(3).getJifen());
                        tvIntegralIntegral5.setText(list.get(4).getJifen());
                        tvIntegralIntegral6.setText(list.get(5).getJifen());
                        tvIntegralIntegral7.setText(list.get(6).getJifen());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().dailyBonusList(Global.getHeaders(json), json));
    }

    /**
     * 用户签到，获取当前签到积分和连续签到积分
     */
    public void dailyBonus() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<SignEntity>() {
            @Override
            public void onNext(SignEntity signEntity) {
                if (signEntity != null) {
                    SignEntity.DataBean data = signEntity.getData();
                    if (data != null) {
                        String message = data.getMessage();
                        // A current of "1" marks today as signed in the cached user info and saves
                        // it. It then refetches the task list so the sign task row shows as done.
                        if ("1".equals(data.getCurrent())) {
                            UserUtil.getUserInfo().setSignin("1");
                            UserUtil.saveUserInfo(UserUtil.getUserInfo());
                            getIntegralInfo();
                        }
                        // A non-empty message brings up the toast with current, total, name and
                        // message. It also reloads the panel so the button changes to 已签到. The +
                        // "" turns a null value into the text null.
                        if (message != null && !message.isEmpty()) {
                            ToastUtil.showMessage(self, data.getCurrent() + "", data.getTotal() + "", data.getName(), message);
                            dailyBonusList();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the panel is reloaded anyway, so the button shows the server's sign
                // state.
                ToastUtil.showMessage(self, "签到失败");
                dailyBonusList();
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().dailyBonus(Global.getHeaders(json), json));
    }

    /**
     * Receives the clicks bound to the rules text, the my-points row and the sign button, and
     * tells them apart by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_integral_rule:
                Intent intent1 = new Intent(this, PrizeRuleActivity.class);
                // The rules text is passed as a string extra under the key data for
                // PrizeRuleActivity.
                intent1.putExtra("data", "1.每天在养花大全客户端签到可获得积分。 \n" +
                        "2.连续签到可获得更多奖励。\n" +
                        "3.签到周期为一周，断签重新计算。");
                startActivity(intent1);
                break;
            case R.id.ll_integral_my:
                startActivity(new Intent(this, IntegralDetailsActivity.class));
                break;
            case R.id.tv_integral_sign:
                // The sign button calls dailyBonus directly, without the cached signin check used
                // by the task row. dailyBonusList disables the button once today is signed.
                dailyBonus();
                break;
        }
    }
}
