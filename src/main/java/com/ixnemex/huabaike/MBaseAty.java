/*
 * Base activity that sets up a network data source, slide transitions and a white status bar, and
 * handles what follows a login. After a login succeeds, getUserInfoPost fetches the user's profile
 * and saves it, then calls setAlisa. setAlisa binds the JPush alias and calls
 * updateRegistrationid, which uploads the device's registration ID. Every request goes through the
 * widgetDataSource created in initWeight, so these methods must run after initWeight. onDestroy
 * unsubscribes that source. The enter animation set in initWeight is reversed in finish.
 * MagicWindow sessions are paused and resumed together with the activity.
 */
package com.ixnemex.huabaike;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;
import cn.magicwindow.Session;

import com.google.gson.Gson;
import com.ixnemex.huabaike.base.BaseActivity;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.jmessage.JMLogin;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.statusbar.StatusBarUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class MBaseAty extends BaseActivity {
    /**
     * Created only in initWeight and shared by all requests this activity issues; public so
     * subclasses can run their own calls through it.
     */
    public WidgetDataSource widgetDataSource;

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        widgetDataSource = new WidgetDataSource();
        // Plays the slide-in-from-right entry; finish plays the mirror-image slide back so opening
        // and closing look symmetric.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.bk_w), true);
    }

    /**
     * The activity argument may differ from this one: it is the screen that gets RESULT_OK and is
     * finished once a valid profile arrives. Errors and empty results leave it open.
     */
    public void getUserInfoPost(final Activity activity, String userId) {

        // The same JSON string is passed both to Global.getHeaders and as the request body, e.g.
        // uid 42 gives {"uid":"42"} for both.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                // A null profile, or one with a null or empty uid, is treated as a failed login
                // and ignored.
                if (userInfo != null && userInfo.getUid() != null &&
                        !userInfo.getUid().isEmpty()) {
                    Global.LOGIN_CHANGE = true;
                    userInfo.setStatus(1);
                    // Saved before setAlisa, which reads login status and user ID from UserUtil
                    // rather than from userInfo.
                    UserUtil.saveUserInfo(userInfo);
                    // With a null activity the profile is still stored and flagged, but no alias,
                    // chat login or finish happens.
                    if (activity != null) {
                        setAlisa(activity);
                        JMLogin.login(activity);
                        activity.setResult(RESULT_OK);
                        activity.finish();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getUserInfo(Global.getHeaders(json), json));
    }

    /**
     * 登录完成后，设置推送别名
     */
    public void setAlisa(Activity activity) {
        // Skipped entirely when UserUtil reports no login, so neither the alias nor the
        // registration ID upload happens for logged-out users.
        if (UserUtil.getLoginStatus()) {
            JPushInterface.setAlias(activity, 801, UserUtil.getUserID());
            final String registrationid = JPushInterface.getRegistrationID(activity);
            System.out.println("registrationID------------------>" + registrationid);
            updateRegistrationid(registrationid);
        }
    }

    /**
     * Fire-and-forget upload pairing the current user ID with the JPush registration ID; all three
     * callbacks are empty, so failures are silent.
     */
    public void updateRegistrationid(String registrationid) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("registrationid", registrationid);
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {

            @Override
            public void onNext(ResultEntity resultEntity) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().updateRegistrationid(Global.getHeaders(json), json));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    protected void onPause() {
        // The MagicWindow session is paused before the framework pause runs, and resumed before
        // the framework resume in onResume.
        Session.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        Session.onResume(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // widgetDataSource is assigned only in initWeight, so the null check covers an activity
        // destroyed before that ran.
        if (widgetDataSource != null) {
            widgetDataSource.unsubscribe();
        }
    }
}
