/*
 * Logs a returning user in with an account name and password. On success it either loads the
 * profile or, when the account has no bound phone, passes its uid to OldUserBindPhoneActivity and
 * closes. The activity also listens on RxBus, keyed by its simple class name, for MessageSocket
 * messages and finishes itself when one with id 100 arrives. initWeight registers that
 * subscription and onDestroy unregisters it with the same key.
 */
package com.ixnemex.huabaike.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.utils.Global;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 老用户登录页
 */

public class OlduserLoginActivity extends MBaseAty {
    private OlduserLoginActivity self;
    EditText etOlduserLoginPhone;
    EditText etOlduserLoginPassword;
    TextView etOlduserLoginForget;
    TextView btnOlduserLogin;
    ImageView ivOlduserLoginBack;
    private Observable observable;
    private String no, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView comes before ButterKnife.bind so the views exist when the fields are
        // filled.
        setContentView(R.layout.activity_olduser_login);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // The key is the simple class name, so onDestroy must unregister with the same
        // getClass().getSimpleName(). Messages are observed on the main thread because rxBusCall
        // finishes the activity.
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                rxBusCall((MessageSocket) o);
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_olduser_login_forget:
                startActivity(new Intent(self, CheckPhoneNumActivity.class));
                break;
            case R.id.btn_olduser_login:
                login();
                break;
            case R.id.iv_olduser_login_back:
                finish();
                break;
        }
    }

    private void login() {
        // Both inputs are trimmed, so input made only of spaces counts as empty, and the account
        // is checked before the password.
        no = etOlduserLoginPhone.getText().toString().trim();
        password = etOlduserLoginPassword.getText().toString().trim();
        if (no.isEmpty()) {
            ToastUtil.showMessage(self, "请输入账号信息");
        } else {
            if (password.isEmpty()) {
                ToastUtil.showMessage(self, "请输入密码");
            } else {
                denglu();
            }
        }
    }

    private void denglu() {
        Map<String, String> map = new HashMap<>();
        map.put("username", no);
        map.put("password", password);
        // One JSON string of username and password feeds both Global.getHeaders and the request
        // body.
        String send = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<UserInfo>() {
            @Override
            public void onNext(UserInfo info) {
                try {
                    String msg = info.getMsg();
                    // A non-empty server message is shown for every outcome. For a bound account
                    // with no message, the fallback "登录成功" toast appears instead, so that branch
                    // shows exactly one toast.
                    if (msg != null && !msg.isEmpty()) {
                        ToastUtil.showMessage(self, msg);
                    }
                    if (info != null) {
                        if (info.getStatus() == 1) {
                            if (info.getPhonebind() == 1) {//手机号已绑定
                                //获取用户信息
                                if (info.getUid() != null) {
                                    getUserInfoPost(self, info.getUid());
                                }
                                if (msg == null || msg.isEmpty()) {
                                    ToastUtil.showMessage(self, "登录成功");
                                }
                            } else if (info.getPhonebind() == 0) {//手机号未绑定
                                String uid = info.getUid();
                                Intent intent = new Intent(self, OldUserBindPhoneActivity.class);
                                intent.putExtra("uid", uid);
                                startActivity(intent);
                                self.finish();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.showMessage(self, "登录失败，请检查网络后重试");
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().oldUserLogin(Global.getHeaders(send), send));
    }
    /**
     * 消息接收方法
     */
    public void rxBusCall(MessageSocket msg) {
        // A MessageSocket with any other id is ignored.
        if (msg.id == 100) {
            finish();
        }
    }
    /**
     * 销毁Activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (observable != null) {
            RxBus.getInstance().unregister(getClass().getSimpleName(), observable);
        }
    }
}
