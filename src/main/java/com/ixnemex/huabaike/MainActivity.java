/*
 * Hosts the app's four main pages in a NoScollViewPager and switches between them with radio
 * buttons routed through onViewClicked. onCreate binds the views, then initWeight sets up badges,
 * messaging, the upgrade helper and several background requests. initData creates or recovers the
 * four fragments and selects the first tab. Request replies are written into Global statics, into
 * the static speaking_not, or into fields such as flagResultEntity and dialog, which later clicks
 * read. Tab changes can also be requested from outside: through shared-preference flags read in
 * onResume, through setWhere before a tab click, and through onActivityResult after the send
 * screens finish. Every click that is not returned early ends by refreshing the user's speaking
 * status.
 */
package com.ixnemex.huabaike;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.ButterKnife;

import cn.jmessage.support.annotation.Nullable;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.magicwindow.MLinkAPIFactory;

import com.google.gson.Gson;
import com.hc.base.util.NoScollViewPager;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.community.CommunityFragment;
import com.ixnemex.huabaike.community.communitysend.CommunitySendActivity;
import com.ixnemex.huabaike.community.entity.CommunityTabEntity;
import com.ixnemex.huabaike.entity.AdvertShowCountEntity;
import com.ixnemex.huabaike.entity.FlagResultEntity;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.entity.SpeakingStatusEntity;
import com.ixnemex.huabaike.flower.FlowerFragment;
import com.ixnemex.huabaike.flower.flowersend.FlowerSendActivity;
import com.ixnemex.huabaike.flower.flowersend.UpLoadService;
import com.ixnemex.huabaike.jmessage.JMLogin;
import com.ixnemex.huabaike.knowledge.findflower.FindFlowerIndexFragment;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.loginregist.LoginTools;
import com.ixnemex.huabaike.mine.MineFragment;
import com.ixnemex.huabaike.mine.entity.SignEntity;
import com.ixnemex.huabaike.mine.integral.IntegralActivity;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.update.AppUpgrade;
import com.ixnemex.huabaike.update.AppUpgradeManager;
import com.ixnemex.huabaike.utils.CeShiShuChu;
import com.ixnemex.huabaike.utils.DialogSend;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.utils.statusbar.StatusBarUtil;
import com.ixnemex.huabaike.wedgit.badgeview.BadgeView;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        PrivacyruleDialog.PrivacyruleListener, DialogSend.PopMainSendClickListener {

    /**
     * Written by getSpeakingStatusPost: false when the server returns speaking 0, true for any
     * other value. It is static, so it can be read without a MainActivity instance.
     */
    public static boolean speaking_not;
    /**
     * Replaced with a new empty list each time initWeight runs; nothing else in this class adds to
     * it.
     */
    public static List<CommunityTabEntity> tabList;
    /** The old screens' login record. */
    public static LoginTools loginTools;
    /**
     * Attached to bt1, bt2 and bt3 in initWeight. badgeView3 also marks a new version.
     */
    public BadgeView badgeView1, badgeView2, badgeView3;
    /**
     * These views are package-private so that MainActivity$$ViewBinder can assign them. They are
     * null before ButterKnife.bind and after unbind.
     */
    NoScollViewPager vp;
    RadioButton rbKnowledge;
    RadioButton rbCommunity;
    RadioButton rbFlower;
    RadioButton rbMine;
    RadioGroup rg;
    Button bt0;
    Button bt1;
    Button bt2;
    Button bt3;
    RelativeLayout rlGuide;
    ImageView ivGuide;
    ImageView ivMainSend;
    ImageView ivLotteryGuide;
    RelativeLayout rlLotteryGuide;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always counts as more than 2000 ms later and shows the toast.
     */
    private long mExitTime = 0;
    private AppUpgrade appUpgrade;
    private FindFlowerIndexFragment findFlowerIndexFragment;
    private FlowerFragment flowerFragment;
    private CommunityFragment communityFragment;
    private MineFragment mineFragment;
    /**
     * Index of the page currently shown, starting at -1. Because of that, the first tap on any tab
     * switches pages instead of being treated as a second tap that reloads.
     */
    private int selectIndex = -1;
    private WidgetDataSource widgetDataSource;
    /**
     * Sign-in dialog, built on the first successful dailyBonus reply and reused after that.
     * onClick resets it to null when it is closed through its buttons.
     */
    private Dialog dialog;
    private TextView tv_sign_day_num, tv_sign_inte, tv_sign_go;
    private ImageView iv_sign_close;
    private View pop_view;
    private DialogSend dialogSend;
    /**
     * A pending jump stored by setWhere. The next switch to the community or flower tab passes pos
     * to that fragment's setJump, then clears both values.
     */
    private boolean isFC = false;
    private int pos = -1;
    private FragmentSkipInterface mFragmentSkipInterface;
    /**
     * Reply from isUserJoinLottrey. It stays null until the request succeeds, and the rb_mine
     * branch reads it to decide whether to show the lottery guide.
     */
    private FlagResultEntity flagResultEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loginTools is static, so each new MainActivity replaces it with one bound to the latest
        // instance.
        loginTools = new LoginTools(this);
        setContentView(R.layout.activity_main);
        // Must come before initWeight and initData: initWeight attaches badges to bt1 to bt3, and
        // initData sets the adapter on vp. Both would hit null fields without it.
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        Global.isAutoPlay = false;
        MLinkAPIFactory.createAPI(this).deferredRouter(); //拉起应用完成之后自动携带渠道参数以及用户自定义参数的完整数据
        initWeight();
        initData(savedInstanceState);
    }

    /**
     * Sets up everything that does not depend on the pages. The privacy dialog gates the upgrade
     * check and the user-info fetch. The ad requests, the lottery flag, the messaging login and
     * the push alias start right away.
     */
    public void initWeight() throws NullPointerException {
        widgetDataSource = new WidgetDataSource();
        Global.SHOW_NUM = 0;
        Global.CLICK_NUM = 0;
        // 接收极光消息事件
        JMessageClient.registerEventReceiver(this);
        getWindow().setBackgroundDrawable(null);
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.bk_w), true);
        tabList = new ArrayList<>();
        badgeView1 = new BadgeView(this);
        // These calls need the buttons already bound, which onCreate ensures by calling
        // ButterKnife.bind first.
        setBadgeView(badgeView1, bt1);
        badgeView2 = new BadgeView(this);
        setBadgeView(badgeView2, bt2);
        badgeView3 = new BadgeView(this);
        setBadgeView(badgeView3, bt3);
        // The badge is marked when Global.NEW_VERSION is set and the "update_version" preference
        // is true or has never been saved.
        if (SPHelper.getBoolean(this, "update_version", true) && Global.NEW_VERSION) {
            badgeView3.setBadgeNumber(-1);
            badgeView3.setGravityOffset(18.0f, 4.0f, true);
        }
        // The "download" channel is created before the upgrade helper is set up.
        setNotification();
        appUpgrade = AppUpgradeManager.getInstance(widgetDataSource);
        /*初始化*/
        appUpgrade.init(this);

        advertShowCount();
        advertStatus();
        // Until "user_privacy" is saved, showOtherDialog waits for onPrivacyruleAgree. So the
        // permission request, the upgrade check and getUserInfo all happen only after the user
        // consents.
        if (!SPHelper.getBoolean(this, "user_privacy", false)) {
            PrivacyruleDialog dialog = new PrivacyruleDialog(this, R.style.dialog, false);
            dialog.setPrivacyruleListener(this);
            dialog.show();
        } else {
            showOtherDialog();
        }
        // Unlike getUserInfo, these two run whether or not the privacy dialog has been answered.
        if (UserUtil.getLoginStatus()) {
            isUserJoinLottrey();
            JMLogin.login(this); // 登录极光账号
        }
        setAlisa(MainActivity.this);
    }

    /**
     * From Android M on, it asks for storage permission, plus install-packages permission from O
     * on, under request code 1003. It checks for updates directly only when the checked
     * permissions are already held. When a request is made, onRequestPermissionsResult starts the
     * check if at least one grant comes back.
     */
    private void showOtherDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Example: on Android O or later with storage granted but install-packages missing,
            // both permissions are requested again.
            String[] arr = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE} :
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES};
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.REQUEST_INSTALL_PACKAGES) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                //如果没有读写权限则要申请
                ActivityCompat.requestPermissions(this, arr, 1003);
            } else {
                //检查版本更新
                appUpgrade.checkLatestVersionBackground();
            }
        } else {
            appUpgrade.checkLatestVersionBackground();
        }
        // The reply to getUserInfo goes on to sign(), so the daily sign-in prompt also waits for
        // privacy consent.
        if (UserUtil.getLoginStatus()) {
            getUserInfo();
        }
    }

    @Override
    public void onPrivacyruleBack() {
        // Declining the privacy rules closes the main screen.
        finish();
    }

    @Override
    public void onPrivacyruleNext() {
        // Shows the second form of the dialog (third argument true) with this activity as its
        // listener, so its choices come back to these same callbacks.
        PrivacyruleDialog privacyruleDialog = new PrivacyruleDialog(this, R.style.dialog, true);
        privacyruleDialog.setPrivacyruleListener(this);
        privacyruleDialog.show();
    }

    @Override
    public void onPrivacyruleAgree() {
        // Saved so that later launches skip the dialog and go straight to showOtherDialog.
        SPHelper.saveBoolean(this, "user_privacy", true);
        showOtherDialog();
    }

    /**
     * Does nothing when the saved user info already has signin "1". Otherwise it inflates a new
     * pop_view and wires its close and go buttons to onClick. The dialog itself appears only if
     * dailyBonus gets a reply that has data.
     */
    private void sign() {
        if (!"1".equals(UserUtil.getUserInfo().getSignin())) {
            pop_view = LayoutInflater.from(this).inflate(R.layout.dialog_sign, null);
            tv_sign_day_num = pop_view.findViewById(R.id.tv_sign_day_num);
            tv_sign_inte = pop_view.findViewById(R.id.tv_sign_inte);
            tv_sign_go = pop_view.findViewById(R.id.tv_sign_go);
            iv_sign_close = pop_view.findViewById(R.id.iv_sign_close);
            tv_sign_go.setOnClickListener(this);
            iv_sign_close.setOnClickListener(this);
            dailyBonus();
        }
    }

    /**
     * Handles only the two buttons of the sign-in dialog. Setting dialog to null makes the next
     * successful sign build a new dialog around the current pop_view.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sign_close: {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                break;
            }
            case R.id.tv_sign_go: {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                startActivity(new Intent(this, IntegralActivity.class));
                break;
            }
        }
    }

    /**
     * Posts the user id as JSON. On a reply with data, it stores signin "1" so sign() will not
     * prompt again, then shows the streak and points. On error, nothing is shown and signin is
     * left unchanged.
     */
    public void dailyBonus() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(paramMap);
        DisposableObserver<SignEntity> resultDisposableObserver = new DisposableObserver<SignEntity>() {
            @Override
            public void onNext(SignEntity entity) {
                if (entity != null) {
                    SignEntity.DataBean data = entity.getData();
                    if (data != null) {
                        String current = data.getCurrent();
                        UserUtil.getUserInfo().setSignin("1");
                        UserUtil.saveUserInfo(UserUtil.getUserInfo());
                        if (dialog == null) {
                            dialog = new Dialog(MainActivity.this, R.style.dialog);
                            dialog.setContentView(pop_view);
                            dialog.getWindow().setGravity(Gravity.CENTER);
                        }
                        // For example, a current value of "3" shows 已连续签到3天.
                        tv_sign_day_num.setText("已连续签到" + current + "天");
                        tv_sign_inte.setText(data.getJifen());
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // execute runs the request and delivers the result to this observer. onDestroy
        // unsubscribes it.
        widgetDataSource.execute(resultDisposableObserver, widgetDataSource.getNetworkService()
                .dailyBonus(Global.getHeaders(json), json));
    }

    /**
     * Copies the article and forum advert flags into Global. A failed or null reply keeps the
     * previous values.
     */
    public void advertStatus() {
        DisposableObserver<FlagResultEntity> disposableObserver = new DisposableObserver<FlagResultEntity>() {
            @Override
            public void onNext(FlagResultEntity flagResultEntity) {
                if (flagResultEntity != null) {
                    Global.SHOW_ARTICLE_ADVERT = flagResultEntity.getArticle();
                    Global.SHOW_FORUM_ADVERT = flagResultEntity.getForum();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        };
        widgetDataSource.execute(disposableObserver, widgetDataSource.getNetworkService()
                .advertStatus(Global.getHeaders("")));
    }

    //统计
    public void advertShowCount() {
        // Stores the server's show and click totals in Global.SHOW_COUNT_NUM and CLICK_COUNT_NUM.
        // These are separate from SHOW_NUM and CLICK_NUM, which initWeight resets to 0.
        DisposableObserver<AdvertShowCountEntity> resultDisposableObserver = new DisposableObserver<AdvertShowCountEntity>() {
            @Override
            public void onNext(AdvertShowCountEntity advertShowCountEntity) {
                if (advertShowCountEntity != null) {
                    Global.SHOW_COUNT_NUM = advertShowCountEntity.getShowcount();
                    Global.CLICK_COUNT_NUM = advertShowCountEntity.getCkickcount();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        widgetDataSource.execute(resultDisposableObserver, widgetDataSource.getNetworkService()
                .advertShowCount(Global.getHeaders("")));
    }

    /**
     * Both callers check the login status first, so the map always carries uid here.
     */
    private void getUserInfo() {
        Map<String, String> paramMap = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            paramMap.put("uid", UserUtil.getUserID());
        }
        String json = new Gson().toJson(paramMap);
        DisposableObserver<UserInfo> resultDisposableObserver = new DisposableObserver<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                // A reply is accepted only with a non-empty uid. It is saved with status 1 before
                // sign() runs, so sign() reads the fresh signin value.
                if (userInfo != null && userInfo.getUid() != null && !userInfo.getUid().isEmpty()) {
                    userInfo.setStatus(1);
                    UserUtil.saveUserInfo(userInfo);
                    // 每日签到
                    sign();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        widgetDataSource.execute(resultDisposableObserver, widgetDataSource.getNetworkService()
                .getUserInfo(Global.getHeaders(json), json));
    }

    /**
     * Runs only when logged in. It sets the push alias to the user id and sends the push
     * registration id to the server.
     */
    public void setAlisa(Activity context) {
        if (UserUtil.getLoginStatus()) {
            JPushInterface.setAlias(context, 801, UserUtil.getUserID());
            String registrationID = JPushInterface.getRegistrationID(context);
            System.out.println("registrationID------------------>" + registrationID);
            updateRegistrationid(registrationID);
        }
    }

    /**
     * Fire-and-forget: the reply and any error are ignored.
     */
    public void updateRegistrationid(String registrationid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        params.put("registrationid", registrationid);
        String json = new Gson().toJson(params);
        DisposableObserver<ResultEntity> resultDisposableObserver = new DisposableObserver<ResultEntity>() {

            @Override
            public void onNext(ResultEntity flerResultEntity) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        widgetDataSource.execute(resultDisposableObserver, widgetDataSource.getNetworkService()
                .updateRegistrationid(Global.getHeaders(json), json));
    }

    /**
     * Passes the flower and community radio buttons to the registered callback. Nothing happens if
     * none was set.
     */
    public void skipToFragment() {
        if (mFragmentSkipInterface != null) {
            mFragmentSkipInterface.gotoFragment(rbFlower, rbCommunity);
        }
    }

    /**
     * Call this before a community or flower tab click. The next switch to one of those tabs
     * consumes the values.
     */
    public void setWhere(boolean isFC, int pos) {
        this.isFC = isFC;
        this.pos = pos;
    }

    /**
     * There is a single slot, so a later call replaces the earlier callback.
     */
    public void setFragmentSkipInterface(FragmentSkipInterface fragmentSkipInterface) {
        this.mFragmentSkipInterface = fragmentSkipInterface;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each flag is one-shot and is cleared before the click, so a later resume does not switch
        // again. The clicks are posted: ButterKnife ignores a second click before the next frame, and
        // on a fresh start initData has just clicked rbKnowledge. If several are set, the first wins.
        if (SPHelper.getBoolean(this, "push_flower_fragment", false)) {
            SPHelper.saveBoolean(this, "push_flower_fragment", false);
            rbFlower.post(rbFlower::performClick);
        }

        if (SPHelper.getBoolean(this, "integral_fragment_flower", false)) {
            SPHelper.saveBoolean(this, "integral_fragment_flower", false);
            rbFlower.post(rbFlower::performClick);
        }

        if (SPHelper.getBoolean(this, "integral_fragment_knowledge", false)) {
            SPHelper.saveBoolean(this, "integral_fragment_knowledge", false);
            rbKnowledge.post(rbKnowledge::performClick);
        }

        if (SPHelper.getBoolean(this, "integral_fragment_community", false)) {
            SPHelper.saveBoolean(this, "integral_fragment_community", false);
            rbCommunity.post(rbCommunity::performClick);
        }
    }

    /**
     * Central handler for the tabs, the two guide images and the send button. selectIndex tells a
     * first tap, which switches the page, from a repeat tap, which asks the page to reload and
     * returns at once.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_guide:
                // Hiding the guide also refreshes the user info, which can lead to the sign-in
                // prompt.
                rlGuide.setVisibility(View.GONE);
                if (UserUtil.getLoginStatus()) {
                    getUserInfo();
                }
                break;
            case R.id.iv_lottery_guide:
                Intent intent = new Intent(this, IntegralActivity.class);
                intent.putExtra("data", true);
                startActivity(intent);
                rlLotteryGuide.setVisibility(View.GONE);
                break;
            case R.id.rb_knowledge:
                // Example: with page 0 showing, tapping rbKnowledge again calls doubleClickLoad
                // and returns, so getSpeakingStatusPost is skipped.
                if (selectIndex == 0) {
                    findFlowerIndexFragment.doubleClickLoad();
                    return;
                } else {
                    selectIndex = 0;
                    vp.setCurrentItem(selectIndex);
                }
                break;
            case R.id.rb_community:
                if (selectIndex == 1) {
                    communityFragment.doubleClickLoad();
                    return;
                } else {
                    selectIndex = 1;
                    vp.setCurrentItem(selectIndex);
                    // The jump is applied after the page switch and then cleared, so it takes
                    // effect only once. Example: onActivityResult for request 33 sets (true, 0),
                    // then this branch calls communityFragment.setJump(0).
                    if (isFC) {
                        communityFragment.setJump(pos);
                        isFC = false;
                        pos = -1;
                    }
                }
                break;
            case R.id.rb_flower:
                if (selectIndex == 2) {
                    flowerFragment.doubleClickLoad();
                    return;
                } else {
                    selectIndex = 2;
                    vp.setCurrentItem(selectIndex);
                    if (isFC) {
                        flowerFragment.setJump(pos);
                        isFC = false;
                        pos = -1;
                    }
                }
                break;
            case R.id.rb_mine:
                // The mine tab has no repeat-tap branch; every tap sets page 3 again.
                selectIndex = 3;
                vp.setCurrentItem(selectIndex);

                // The guide is hidden when logged out (also after a log-out in this run) or when
                // isUserJoinLottrey has not answered. It shows only when a reply says
                // getIsjoin is not 1.
                if (UserUtil.getLoginStatus() && flagResultEntity != null && flagResultEntity.getIsjoin() != 1) {
                    rlLotteryGuide.setVisibility(View.VISIBLE);
                } else {
                    rlLotteryGuide.setVisibility(View.GONE);
                }

                if (UserUtil.getLoginStatus()) {
                    // A closed account still lands on the mine page, but the return skips
                    // getSpeakingStatusPost.
                    if ("1".equals(UserUtil.getUserInfo().getIsuserclose())) {
                        ToastUtil.showMessage(this, "您已被封号");
                        return;
                    }
                }

                break;
            case R.id.iv_main_send:
                // Built once and reused. setOnPopMainSendClick relies on this field being
                // non-null.
                if (dialogSend == null) {
                    dialogSend = new DialogSend(this, R.style.dialog);
                    dialogSend.setPopMainSendClickListener(this);
                }
                dialogSend.show();
                break;
        }
        // Reached by every branch that does not return early, including the two guide images and
        // the send button.
        getSpeakingStatusPost();
    }

    /**
     * After a recreation, FragmentPagerAdapter reattaches the pages it finds under its own tags
     * instead of calling getItem. Reusing those instances keeps the fields pointing at the
     * fragments actually on screen, so calls like doubleClickLoad and setJump reach the visible
     * pages.
     */
    public void initData(Bundle savedInstanceState) {
        Global.LOGIN_CHANGE = false;
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            findFlowerIndexFragment = (FindFlowerIndexFragment) fragmentManager.findFragmentByTag(pagerTag(0));
            if (findFlowerIndexFragment == null)
                findFlowerIndexFragment = new FindFlowerIndexFragment();

            communityFragment = (CommunityFragment) fragmentManager.findFragmentByTag(pagerTag(1));
            if (communityFragment == null)
                communityFragment = new CommunityFragment();

            flowerFragment = (FlowerFragment) fragmentManager.findFragmentByTag(pagerTag(2));
            if (flowerFragment == null)
                flowerFragment = new FlowerFragment();

            mineFragment = (MineFragment) fragmentManager.findFragmentByTag(pagerTag(3));
            if (mineFragment == null)
                mineFragment = new MineFragment();
        } else {
            findFlowerIndexFragment = new FindFlowerIndexFragment();
            communityFragment = new CommunityFragment();
            flowerFragment = new FlowerFragment();
            mineFragment = new MineFragment();
        }

        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(myPagerAdapter);
        // selectIndex is still -1 here, so this click switches to page 0 and sets selectIndex to 0
        // rather than reloading.
        rbKnowledge.performClick();
    }

    /** Back to the first tab (the old Mine tab asks for it when a screen answers 887). */
    public void goHome() {
        // If the first tab is already showing, this click counts as a repeat tap and calls
        // doubleClickLoad instead.
        rbKnowledge.performClick();
    }

    /** The tag FragmentPagerAdapter gives the page at this position in vp. */
    private String pagerTag(int position) {
        // For position 2 this gives "android:switcher:" followed by vp's id, ":" and 2.
        return "android:switcher:" + vp.getId() + ":" + position;
    }

    public void getSpeakingStatusPost() {
        // Does nothing when logged out, so speaking_not keeps its last value. The user's own id is
        // sent as both uid and black_uid.
        if (UserUtil.getLoginStatus()) {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("uid", UserUtil.getUserID());
            paramMap.put("black_uid", UserUtil.getUserID());
            String json = new Gson().toJson(paramMap);
            DisposableObserver<SpeakingStatusEntity> resultDisposableObserver = new DisposableObserver<SpeakingStatusEntity>() {

                @Override
                public void onNext(SpeakingStatusEntity result) {
                    // Any exception, such as a null result, is only logged, which leaves
                    // speaking_not unchanged; onError likewise leaves it unchanged.
                    try {
                        CeShiShuChu.dayin(Global.getGson().toJson(result));
                        if (result.getSpeaking() == 0) {
                            speaking_not = false;
                        } else {
                            speaking_not = true;
                        }
                    } catch (Exception e) {
                        CeShiShuChu.dayin("异常");
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            };

            widgetDataSource.execute(resultDisposableObserver, widgetDataSource.getNetworkService()
                    .getSpeakingStatus(Global.getHeaders(json), json));
        }
    }

    /**
     * Each of the three entries opens its send screen only for a logged-in user when both
     * Global.onCloseUser and Global.onNotSpeak return true. Logged-out users get the login dialog.
     * The request codes 32, 33 and 34 select the tab switch in onActivityResult.
     */
    @Override
    public void setOnPopMainSendClick(View view) {
        switch (view.getId()) {
            case R.id.tv_main_send_flower:
                if (UserUtil.getLoginStatus()) {
                    if (Global.onCloseUser() && Global.onNotSpeak()) {
                        startActivityForResult(new Intent(this, FlowerSendActivity.class), 32);
                    }
                } else {
                    UtilDialog.login(this);
                }
                break;

            case R.id.tv_main_send_community:
                if (UserUtil.getLoginStatus()) {
                    if (Global.onCloseUser() && Global.onNotSpeak()) {
                        Intent intent = new Intent(this, CommunitySendActivity.class);
                        // The community entry opens with board "-1" and a "choose a board" title.
                        // The reward entry below passes board "29" with its own title.
                        intent.putExtra("data", "-1");
                        intent.putExtra("data2", "请选择版块");
                        intent.putExtra("data3", 0);
                        intent.putExtra("data4", 0);
                        startActivityForResult(intent, 33);
                    }
                } else {
                    UtilDialog.login(this);
                }
                break;

            case R.id.tv_main_send_reward:
                if (UserUtil.getLoginStatus()) {
                    if (Global.onCloseUser() && Global.onNotSpeak()) {
                        Intent intent = new Intent(this, CommunitySendActivity.class);
                        intent.putExtra("data", "29");
                        intent.putExtra("data2", "悬赏问答");
                        intent.putExtra("data3", 0);
                        intent.putExtra("data4", 0);
                        startActivityForResult(intent, 34);
                    }
                } else {
                    UtilDialog.login(this);
                }
                break;
        }
        // The send dialog closes whichever entry was tapped, even when nothing was opened.
        dialogSend.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful send moves the user to the matching tab, and only if that tab is not
        // already checked.
        if (resultCode == RESULT_OK) {
            if (requestCode == 32) {
                if (!rbFlower.isChecked()) {
                    rbFlower.performClick();
                }
            }
            if (requestCode == 33) {
                if (!rbCommunity.isChecked()) {
                    // The jump is set before the click so the community branch of onViewClicked
                    // applies it. Request 34 uses 29, the same board id the reward entry passed as
                    // "data".
                    setWhere(true, 0);
                    rbCommunity.performClick();
                }
            }

            if (requestCode == 34) {
                if (!rbCommunity.isChecked()) {
                    setWhere(true, 29);
                    rbCommunity.performClick();
                }
            }
        }
    }

    /**
     * 接收极光消息事件，更新未读消息数
     */
    public void onEvent(MessageEvent event) {
        // Every badge is a view, so the update is run on the main thread.
        runOnUiThread(() -> {
            // 获取当前未读消息数
            int allUnReadMsgCount = JMessageClient.getAllUnReadMsgCount();
            // The same unread count goes to Global, the launcher icon badge, and the two Mine
            // badges. Those badges are static and are skipped while MineFragment has not created
            // them.
            Global.msg_num = allUnReadMsgCount;
            ShortcutBadger.applyCount(MainActivity.this, allUnReadMsgCount);
            if (MineFragment.badgeViewPrivately != null)
                MineFragment.badgeViewPrivately.setBadgeNumber(allUnReadMsgCount);
            if (MineFragment.badgeViewPrivatelyTop != null)
                MineFragment.badgeViewPrivatelyTop.setBadgeNumber(allUnReadMsgCount);
        });
    }

    /**
     * Attaches the badge to the top-end corner of the button and starts it at 0.
     */
    private void setBadgeView(BadgeView badgeView, Button bt) {
        badgeView.bindTarget(bt);
        badgeView.setShowShadow(true);
        badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        badgeView.setBadgeNumber(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If every permission is denied, or grantResults is empty, no update check runs during
        // this launch.
        if (requestCode == 1003) {
            // 只要有一项权限被授予就检查版本更新
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    appUpgrade.checkLatestVersionBackground();
                    return;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event goes to exit; auto-repeats from a held key fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A back press first closes the send dialog if it is showing. Otherwise two presses within
     * 2000 ms finish the activity. Example: a press at 10000 ms shows the toast; a press at 11500
     * ms (1500 ms later) finishes; a press at 12500 ms (2500 ms later) shows the toast again and
     * restarts the window.
     */
    public void exit() {
        if (dialogSend != null && dialogSend.isShowing()) {
            dialogSend.dismiss();
        } else {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出花百科", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
        }
    }

    /**
     * Implemented by whoever calls setFragmentSkipInterface; skipToFragment passes it the flower
     * and community radio buttons.
     */
    public interface FragmentSkipInterface {
        void gotoFragment(RadioButton rb1, RadioButton rb2);
    }

    @Override
    protected void onDestroy() {
        // Undoes what initWeight set up: the upgrade helper and the message receiver. It also
        // stops the upload service and unsubscribes pending requests so their observers no longer
        // run against this finished activity.
        super.onDestroy();
        appUpgrade.unInit();
        JMessageClient.unRegisterEventReceiver(this);
        stopService(new Intent(this, UpLoadService.class));
        if (widgetDataSource != null) {
            widgetDataSource.unsubscribe();
        }
    }

    private void setNotification() {
        // Notification channels exist only from Android O on. Creating one again with the same id
        // on a later launch does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel("download", "下载提示",
                    NotificationManager.IMPORTANCE_DEFAULT);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName,
                importance);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Stores the reply in flagResultEntity for the rb_mine branch. If the request fails, the field
     * stays null and the lottery guide stays hidden.
     */
    public void isUserJoinLottrey() {
        DisposableObserver<FlagResultEntity> disposableObserver = new DisposableObserver<FlagResultEntity>() {

            @Override
            public void onNext(FlagResultEntity resultEntity) {
                flagResultEntity = resultEntity;
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(paramsMap);
        widgetDataSource.execute(disposableObserver, widgetDataSource.getNetworkService().isUserJoinLottrey(Global.getHeaders(json), json));
    }

    /**
     * Serves the four fields held by MainActivity, so the adapter and the activity share the same
     * fragment instances. getCount is 4, so positions past 3, which would return null, are never
     * requested.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return findFlowerIndexFragment;
            }
            if (position == 1) {
                return communityFragment;
            }
            if (position == 2) {
                return flowerFragment;
            }
            if (position == 3) {
                return mineFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return 4;
        }

        /**
         * Leaving this empty keeps every visited page attached to the pager, so the fragment
         * fields stay valid after the user switches away.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不销毁页面，保留各 Fragment
        }
    }
}
