/*
 * Lets a returning user whose account has no phone attach one. The user picks a dialing prefix
 * from CountryActivity, requests a verification code for the typed number, then submits the
 * number, the code and the uid passed in by the caller. Clicks reach onViewClicked through the
 * generated binder, and phone_num is re-read from the input before each request. A successful bind
 * saves a logged-in flag and fetches the profile for the returned uid.
 */
package com.ixnemex.huabaike.login;

import android.app.Activity;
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
import com.hc.base.util.SPHelper;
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
 * 老用户 绑定手机页
 */

public class OldUserBindPhoneActivity extends MBaseAty {
    private OldUserBindPhoneActivity self;
    EditText etOldBindPhone;
    EditText etOldBindCode;
    TextView tvOldBindSend;
    TextView btnOldBindNext;
    TextViewFont tvOldBindCode;
    LinearLayout llOldBindCode;
    ImageView ivOldBindBack;
    private String phone_num, check_code, uid;
    private String code;
    private CountdownUtil time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(R.layout.activity_olduser_bindphone);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        code = "86";
        // Starts with the default prefix "86" and a countdown tied to the send label, set to 60000
        // ms with 1000 ms steps. The uid extra stays null if the caller did not supply one.
        time = new CountdownUtil(tvOldBindSend, 60000, 1000);
        uid = getIntent().getStringExtra("uid");
        addEditTextChangeListener();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_old_bind_next:
                next();
                break;
            case R.id.tv_old_bind_send:
                getCheckCode();
                break;
            case R.id.ll_old_bind_code:
                // Request code 30 must match the check in onActivityResult, where the chosen
                // prefix is read back.
                startActivityForResult(new Intent(self, CountryActivity.class), 30);
                break;
            case R.id.iv_old_bind_back:
                finish();
                break;
        }
    }

    /**
     * Checks only that the phone and the code are non-empty, and checks the phone first, so with
     * both blank only the phone prompt shows. Unlike getCheckCode it does not validate the
     * number's format, and neither value is trimmed.
     */
    private void next() {
        phone_num = etOldBindPhone.getText().toString();
        check_code = etOldBindCode.getText().toString();
        if (phone_num.isEmpty()) {
            ToastUtil.showMessage(self, "请输入手机号");
        } else {
            if (check_code.isEmpty()) {
                ToastUtil.showMessage(self, "请输入验证码");
            } else {
                bindloginPost();
            }
        }
    }

    //绑定手机登录
    private void bindloginPost() {
        // The "code" key here carries the typed verification code, while the same key in
        // getCheckCodePost carries the dialing prefix. One JSON string feeds both
        // Global.getHeaders and the body.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone_num);
        map.put("code", check_code);
        map.put("uid", uid);
        String send = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<UserInfo>() {
            @Override
            public void onNext(UserInfo info) {
                try {
                    // The server message is shown for every status. Only status 1 saves the flag
                    // and loads the profile, and this screen is not closed in either case.
                    ToastUtil.showMessage(self, info.getMsg());
                    if (info.getStatus() == 1) {//绑定成功后自动执行登录
                        //保存登录状态
                        SPHelper.saveBoolean(self, "login_suc", true);
                        if (info.getUid() != null) {
                            getUserInfoPost(self, info.getUid());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "网络连接失败，请稍后重试");
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().oldLogin(Global.getHeaders(send), send));
    }

    //获取验证码 的执行方法
    private void getCheckCode() {
        phone_num = etOldBindPhone.getText().toString();
        if (phone_num.isEmpty()) {
            ToastUtil.showMessage(self, "请输入手机号");
        } else {
            // A non-empty number must still pass CheckPhoneNumUtil.isMobileNO before the countdown
            // starts or anything is sent.
            if (CheckPhoneNumUtil.isMobileNO(phone_num)) {
                // The countdown starts before the request is sent and runs the full 60 s whatever
                // the response.
                time.start();
                getCheckCodePost();
            } else {
                ToastUtil.showMessage(self, "请输入正确的电话号码");
            }
        }
    }

    //获取验证码 的请求方法
    private void getCheckCodePost() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone_num);
        // Sends the current prefix, which is "86" unless a country was chosen.
        map.put("code", code);
        String send = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity info) {
                try {
                    //提示验证码发送是否成功
                    ToastUtil.showMessage(self, info.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the toast reports the failure; the countdown started in getCheckCode keeps
                // running.
                ToastUtil.showMessage(self, "验证码发送失败，请稍后重试");
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getCheckCodeOldBind(Global.getHeaders(send), send));
    }

    //监听验证码输入 当验证码大于三位时切换绑定按钮的背景
    private void addEditTextChangeListener() {
        etOldBindCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s. Four or more characters, e.g. "1234", switch to
                // login_btn_go, while "123" or deleting back to three restores login_btn. Only the
                // background changes; the button stays clickable.
                if (etOldBindCode.getText().toString().length() > 3) {
                    btnOldBindNext.setBackground(getResources().getDrawable(R.drawable.login_btn_go));
                } else {
                    btnOldBindNext.setBackground(getResources().getDrawable(R.drawable.login_btn));
                }
            }
        });
    }

    //接收返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is ignored unless it is the country request, is OK and carries an intent, so
        // a cancelled pick keeps the previous prefix and label.
        if (requestCode == 30 && resultCode == Activity.RESULT_OK && null != data) {
            code = data.getStringExtra("data");
            // A null or empty "data" extra falls back to "86", shown as "+86". A returned "1"
            // shows "+1" and is sent with the next code request.
            if (null == code || code.isEmpty()) {
                code = "86";
                tvOldBindCode.setText("+" + code);
            } else {
                tvOldBindCode.setText("+" + code);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels and drops the countdown; the null check covers the case where initWeight never
        // created it.
        if (time != null) {
            time.cancel();
            time = null;
        }
    }
}
