/*
 * Verifies a phone number with an SMS code before moving on to set a new password. The user may
 * pick a country code through CountryActivity under request 30. Tapping send validates the number,
 * starts a 60 second countdown on the send label and posts the phone with the country code.
 * Tapping next posts the phone with the typed code, and on status 1 opens NewPasswordActivity with
 * the returned uid and the phone, then closes this screen. The fields code, phone_num and
 * check_code carry state between these steps, and the countdown is cancelled on destroy.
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
import com.ixnemex.huabaike.utils.CheckPhoneNumUtil;
import com.ixnemex.huabaike.utils.CountdownUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class CheckPhoneNumActivity extends MBaseAty {

    EditText etCheckPhone;
    EditText etCheckPhoneCode;
    TextView tvCheckPhoneSend;
    TextView btnCheckPhoneNext;
    TextViewFont tvCheckPhoneCode;
    LinearLayout llCheckPhoneCode;
    ImageView ivCheckPhoneBack;

    private CheckPhoneNumActivity self;
    private String code, phone_num;
    private CountdownUtil time;
    private String check_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_check_phonenum);
        ButterKnife.bind(this);
        // self lets the anonymous observers and listeners below use the activity as a Context.
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // The country code defaults to 86 until a country is picked; onActivityResult restores it
        // when an empty code comes back.
        code = "86";
        // The countdown runs for 60000 ms in 1000 ms ticks, about 60 updates, on the send label.
        time = new CountdownUtil(tvCheckPhoneSend, 60000, 1000);

        etCheckPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A code of 4 or more characters, such as "1234", gets the login_btn_go
                // background, and "123" goes back to login_btn. This changes only the look, since
                // next() accepts any non-empty code.
                if (etCheckPhoneCode.getText().toString().length() > 3) {
                    btnCheckPhoneNext.setBackground(getResources().getDrawable(R.drawable.login_btn_go));
                } else {
                    btnCheckPhoneNext.setBackground(getResources().getDrawable(R.drawable.login_btn));
                }
            }
        });
    }

    /**
     * Each id handled here is one of the four clickable views wired in bind.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_check_phone_back:
                finish();
                break;
            case R.id.tv_check_phone_send:
                getCheckCode();
                break;
            case R.id.ll_check_phone_code:
                Intent intent = new Intent(self, CountryActivity.class);
                // Request code 30 must match the check in onActivityResult, or the picked country
                // is ignored.
                startActivityForResult(intent, 30);
                break;
            case R.id.btn_check_phone_next:
                next();
                break;
        }
    }

    /**
     * Both fields are read at tap time, and the phone is checked first, so with both empty only
     * the phone message shows. No format check is made here.
     */
    private void next() {
        phone_num = etCheckPhone.getText().toString();
        check_code = etCheckPhoneCode.getText().toString();

        if (phone_num.isEmpty()) {
            ToastUtil.showMessage(self, "请输入手机号");
        } else if (check_code.isEmpty()) {
            ToastUtil.showMessage(self, "请输入验证码");
        } else {
            checkPhonePost();
        }
    }

    /**
     * Posts the phone and verification code as JSON. The same JSON string feeds both the headers
     * and the body. Errors show a short message to the user.
     */
    private void checkPhonePost() {
        // Here "code" carries the typed SMS code, not the country code held in the code field.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone_num);
        params.put("code", check_code);
        String json = new Gson().toJson(params);
        DisposableObserver<ResultEntity> subscriber = new DisposableObserver<ResultEntity>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "网络异常，请稍后重试");
            }

            @Override
            public void onNext(final ResultEntity data) {
                int status = data.getStatus();
                ToastUtil.showMessage(self, data.getMsg());
                // Only status 1 moves on. Any other status just shows the server's message and
                // leaves the user on this screen.
                if (status == 1) {
                    Intent intent = new Intent(self, NewPasswordActivity.class);
                    intent.putExtra("uid", data.getUid());
                    intent.putExtra("phone", phone_num);
                    startActivity(intent);
                    // Finishing removes this screen, so going back from the password screen skips
                    // it.
                    self.finish();
                }
            }
        };
        widgetDataSource.execute(subscriber, widgetDataSource.getNetworkService().checkPhone(Global.getHeaders(json), json));
    }

    /**
     * The number is checked with CheckPhoneNumUtil.isMobileNO whatever country code is selected.
     */
    private void getCheckCode() {
        phone_num = etCheckPhone.getText().toString();
        if (phone_num.isEmpty()) {
            ToastUtil.showMessage(self, "请输入手机号");
        } else if (CheckPhoneNumUtil.isMobileNO(phone_num)) {
            // The countdown starts before the request is made and keeps running whatever the
            // request's outcome.
            time.start();
            getCheckCodePost();
        } else {
            ToastUtil.showMessage(self, "请输入正确的电话号码");
        }
    }

    private void getCheckCodePost() {
        // Here "code" is the country code, for example {"phone":"...","code":"86"} with the
        // default.
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone_num);
        params.put("code", code);
        String json = new Gson().toJson(params);
        DisposableObserver<ResultEntity> subscriber = new DisposableObserver<ResultEntity>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "验证码发送失败，请稍后重试");
            }

            @Override
            public void onNext(final ResultEntity data) {
                // The server message is shown, and any exception raised while showing it is only
                // printed.
                try {
                    ToastUtil.showMessage(self, data.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        widgetDataSource.execute(subscriber, widgetDataSource.getNetworkService().getCheckCodeCheck(Global.getHeaders(json), json));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 30 that carry RESULT_OK and data change the code, so backing
        // out of the list keeps the previous one.
        if (requestCode == 30 && resultCode == RESULT_OK && null != data) {
            code = data.getStringExtra("data");
            // A null or empty returned code falls back to 86, so the label always shows a value
            // such as "+86".
            if (code != null && !code.isEmpty()) {
                tvCheckPhoneCode.setText("+" + code);
            } else {
                code = "86";
                tvCheckPhoneCode.setText("+" + code);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from updating the label after destroy. Setting time to
        // null makes a second call skip this block.
        if (time != null) {
            time.cancel();
            time = null;
        }
    }
}
