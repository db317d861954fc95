/*
 * Offers the ways to sign in and reports RESULT_OK to its caller once any of them succeeds. Clicks
 * arrive in onViewClicked, which starts a ShareSDK authorization for Weibo, WeChat or QQ, opens
 * the password or phone login screens for a result, or shows the agreement and policy pages. A
 * third-party login records the platform type in a field. The platform callback reads the account
 * key, nickname and avatar, then posts key and type to the server on the UI thread. A bound
 * account goes on to load user info, while an unbound one opens phone binding for a result.
 * Results for requests 0, 1 or 3, or a saved "login_suc" flag seen on resume, close the screen
 * with RESULT_OK.
 */
package com.ixnemex.huabaike.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.utils.CeShiShuChu;
import com.ixnemex.huabaike.utils.Global;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends MBaseAty {

    /**
     * Filled by the binder; these are null until bind runs and again after unbind.
     */
    LinearLayout llLoginLogin;
    LinearLayout llLoginWeibo;
    LinearLayout llLoginUserpass;
    LinearLayout llLoginQq;
    TextView tvLoginPhone;
    TextView tvLoginAgreement;
    TextView tvLoginPolicy;
    ImageView ivLoginBack;
    /**
     * Holds this activity so anonymous callbacks and lambdas can use it as a Context.
     */
    private LoginActivity self;
    /**
     * Set by getThirdPlatformUserInfo before authorization starts and read later by the callback
     * and checkPost, so it always reflects the last platform tapped.
     */
    private String type;//微博wb	qq登录qq  微信登录wx
    private String uid;
    //第三方注册信息
    private String userIcon;
    /**
     * userIcon and userName are filled in the platform callback and only used when forwarding a
     * first-time login to BindPhoneActivity.
     */
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, so the fields already hold
        // views by the time the base class's onCreate runs.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // NewPasswordActivity saves this flag after a successful reset; returning here with it set
        // closes this screen as a success.
        if (SPHelper.getBoolean(self, "login_suc", false)) {
            setResult(RESULT_OK);
            self.finish();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // This button starts the WeChat flow (code 2); password login is the ll_login_userpass
            // case.
            case R.id.ll_login_login:
                getThirdPlatformUserInfo(2);
                break;
            case R.id.ll_login_weibo:
                getThirdPlatformUserInfo(1);
                break;
            case R.id.ll_login_userpass:
                Intent intent = new Intent(self, OlduserLoginActivity.class);
                // Request codes 1 here and 3 below, plus 0 for phone binding, are the codes
                // onActivityResult treats as a finished login.
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_login_qq:
                getThirdPlatformUserInfo(3);
                break;
            case R.id.tv_login_phone:
                Intent in = new Intent(self, PhoneLoginActivity.class);
                startActivityForResult(in, 3);
                break;
            case R.id.tv_login_agreement:
                Intent i = new Intent(self, WebViewActivity.class);
                i.putExtra("data", "user_agreement");
                // Agreement and policy pages use plain startActivity, so they never affect this
                // screen's result; the "data" extra picks the page.
                startActivity(i);
                break;
            case R.id.tv_login_policy:
                Intent i1 = new Intent(self, WebViewActivity.class);
                i1.putExtra("data", "privacy_policy");
                startActivity(i1);
                break;
            case R.id.iv_login_back:
                finish();
                break;
        }
    }

    //第三方登录 得到第三方的登录信息（昵称、头像）
    private void getThirdPlatformUserInfo(int dis) {
        // Code 1 maps to Weibo, 2 to WeChat and 3 to QQ, and the matching "wb", "wx" or "qq" is
        // the type the server later receives.
        Platform mPlatform = null;
        switch (dis) {
            case 1:
                mPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
                type = "wb";
                break;
            case 2:
                mPlatform = ShareSDK.getPlatform(Wechat.NAME);
                type = "wx";
                break;
            case 3:
                mPlatform = ShareSDK.getPlatform(QQ.NAME);
                type = "qq";
                break;
        }
        //如果授权就删除授权资料
        if (mPlatform.isAuthValid()) {
            // Removing a stored authorization makes each tap go through authorization again
            // instead of reusing the previous token.
            mPlatform.removeAccount(true);
        }
        mPlatform.SSOSetting(false);
        //回调信息
        mPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                //输出所有授权信息  用来测试用
                platform.getDb().exportData();
                CeShiShuChu.dayin(hashMap.toString());
                // Only the user-info action continues; other action codes reaching onComplete are
                // ignored.
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();
                    String str = "";
                    // Weibo accounts are keyed by platform user id, the others by "unionid"; for
                    // example, a QQ login sends platDB.get("unionid") as key.
                    if ("wb".equals(type)) {
                        str = platDB.getUserId();
                    } else {
                        str = platDB.get("unionid");
                    }
                    // Copied into a final local so the lambda below can capture it.
                    final String key = str;
                    userIcon = platDB.getUserIcon();
                    userName = platDB.getUserName();
                    // The toast and the request are moved to the UI thread because this callback
                    // is not guaranteed to run there.
                    runOnUiThread(() -> {
                        ToastUtil.showMessage(self, "登录消息成功");
                        checkPost(key);
                    });
                }
            }

            // Errors and cancellations show nothing, so the user simply stays on the choice
            // screen.
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        //不仅授权还获取用户资料
        mPlatform.showUser(null);
    }

    //登录请求
    private void checkPost(String key) {
        Map<String, String> map = new HashMap<>();
        // The body is a two-entry JSON object, for example {"key":"abc","type":"qq"}.
        map.put("key", key);
        map.put("type", type);
        System.out.println(key + "----------------->" + key);
        String json = new Gson().toJson(map);
        // The request is built by checkIsBindThirdPlatform with headers derived from the same json
        // string, then run with this observer.
        widgetDataSource.execute(new DisposableObserver<UserInfo>() {
            @Override
            public void onNext(UserInfo data) {
                ToastUtil.showMessage(self, data.getMsg());
                // Status 1 keeps the returned uid and loads user info via the inherited
                // getUserInfoPost. Any other status sends key, type, nickname and avatar to
                // BindPhoneActivity under request 0.
                if (data.getStatus() == 1) {//已绑定手机号
                    uid = data.getUid();
                    getUserInfoPost(self, uid);
                } else {//首次第三方登录 进行绑定
                    Intent i = new Intent(LoginActivity.this, BindPhoneActivity.class);
                    i.putExtra("key", key);
                    i.putExtra("type", type);
                    i.putExtra("nickname", userName);
                    i.putExtra("tou", userIcon);
                    startActivityForResult(i, 0);//为了绑定手机号 要跳转到BindPhoneActivity 要等待回调信息 再做下一步操作
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request only shows a toast; the user can tap a platform again to retry.
                ToastUtil.showMessage(self, "登录失败，请重试");

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().checkIsBindThirdPlatform(Global.getHeaders(json), json));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen returns RESULT_CANCELED and leaves the user here; for example,
        // backing out of PhoneLoginActivity does not close login.
        if (resultCode == RESULT_OK && (requestCode == 0 || requestCode == 1 || requestCode == 3)) {
            setResult(RESULT_OK);
            self.finish();
        }
    }
}
