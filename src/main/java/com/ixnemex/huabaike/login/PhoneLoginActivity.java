/*
 * Phone-number login screen: the user enters a number, requests a verification code, types it and
 * submits, optionally choosing a region code in another activity first. Every bound click arrives
 * in onViewClicked, which dispatches by id to login, finish, the region picker or the code
 * request. Each request serializes a map with Gson, builds headers from that same string and runs
 * through widgetDataSource with an observer that toasts the server's message. phone_num,
 * check_code and code are shared state read by the post methods.
 */
package com.ixnemex.huabaike.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.utils.CheckPhoneNumUtil;
import com.ixnemex.huabaike.utils.CountdownUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号登陆
 */

public class PhoneLoginActivity extends MBaseAty {
    EditText etPhoneLoginPhoneNum;
    EditText etPhoneLoginCode;
    TextView tvPhoneLoginSendCode;
    TextView btnPhoneLoginLogin;
    ImageView ivPhoneLoginBack;
    TextViewFont tvPhoneLoginCode;
    LinearLayout llPhoneLoginCode;
    private PhoneLoginActivity self;
    /**
     * phone_num and check_code are read from the inputs just before each request; code holds the
     * chosen region code, starting at "86" and replaced from the picker result.
     */
    private String phone_num, check_code, code;
    private CountdownUtil time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate, so the fields are already set when any setup in
        // the base class runs during that call.
        setContentView(R.layout.activity_phone_login);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        code = "86";
        // Countdown on the send-code view with a 60 000 ms span and 1 000 ms step, which is 60
        // steps; it is cancelled in onDestroy.
        time = new CountdownUtil(tvPhoneLoginSendCode, 60 * 1000, 1000);
        etPhoneLoginCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the background changes: "1234" or longer picks login_btn_go, while "123" or
                // empty reverts to login_btn; the button stays clickable and login() does its own
                // checks.
                if (etPhoneLoginCode.getText().toString().length() > 3) {
                    btnPhoneLoginLogin.setBackground(getResources().getDrawable(R.drawable.login_btn_go));
                } else {
                    btnPhoneLoginLogin.setBackground(getResources().getDrawable(R.drawable.login_btn));
                }
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_phone_login_login:
                login();
                break;
            case R.id.iv_phone_login_back:
                finish();
                break;
            // Request code 30 ties this launch to the branch in onActivityResult that reads the
            // chosen region code.
            case R.id.ll_phone_login_code:
                Intent intent = new Intent(self, CountryActivity.class);
                startActivityForResult(intent, 30);
                break;
            case R.id.tv_phone_login_send_code:
                getCheckCode();
                break;
        }
    }

    /**
     * Checks only for empty input, the number first and then the code, and posts once both are
     * present; unlike getCheckCode, the number format is not validated here.
     */
    private void login() {
        phone_num = etPhoneLoginPhoneNum.getText().toString();
        check_code = etPhoneLoginCode.getText().toString();
        if (phone_num.isEmpty())
            ToastUtil.showMessage(self, "请输入手机号");
        else {
            if (check_code.isEmpty())
                ToastUtil.showMessage(self, "请输入验证码");
            else {
                loginPost();
            }
        }
    }

    private void getCheckCode() {
        phone_num = etPhoneLoginPhoneNum.getText().toString();
        if (phone_num.isEmpty())
            ToastUtil.showMessage(self, "请输入手机号");
        else {
            if (CheckPhoneNumUtil.isMobileNO(phone_num)) {
                // The countdown starts before the request is sent, so it runs even when the
                // request later fails.
                time.start();
                getCheckCodePost();
            } else
                ToastUtil.showMessage(self, "请输入正确的电话号码");
        }
    }

    /**
     * 获取验证码
     */
    private void getCheckCodePost() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone_num);
        // The region code goes under "code" here, while loginPost uses the same key for the typed
        // verification code.
        map.put("code", code);
        String data = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity b) {
                try {
                    ToastUtil.showMessage(self, b.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "验证码发送失败，请稍后重试");
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getCheckCodeBindorLogin(Global.getHeaders(data), data));
    }

    /**
     * 登录
     */
    private void loginPost() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone_num);
        map.put("code", check_code);
        String data = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<UserInfo>() {
            @Override
            public void onNext(UserInfo b) {
                // The message is shown for every response; only status 1 with a non-null uid
                // continues to the inherited getUserInfoPost.
                ToastUtil.showMessage(self, b.getMsg());
                if (b.getStatus() == 1) {
                    if (b.getUid() != null)
                        getUserInfoPost(self, b.getUid());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.showMessage(self, "登录失败，请稍后重试");
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().login(Global.getHeaders(data), data));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker result is handled: RESULT_OK with an Intent takes code from its "data"
        // extra, null or empty falls back to "86", and a cancelled pick keeps the previous code.
        if (requestCode == 30) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    code = data.getStringExtra("data");
                    if (code != null && !code.isEmpty())
                        tvPhoneLoginCode.setText("+" + code);
                    else {
                        code = "86";
                        tvPhoneLoginCode.setText("+" + code);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initWeight created the countdown.
        if (time != null) {
            time.cancel();
            time = null;
        }
    }
}
