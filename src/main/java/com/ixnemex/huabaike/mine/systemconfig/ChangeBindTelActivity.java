/*
 * Lets the user replace the account's bound phone number with a new one. The previous number
 * arrives in the launching intent's "data" extra. The user types a new number, may pick an area
 * code through CountryActivity (request 30), asks for a verification code, and then submits. Both
 * network calls send a JSON map through widgetDataSource with headers built from that same JSON. A
 * reply with status 1 to the submit returns RESULT_OK and closes the screen. A countdown on the
 * send-code text starts when a code is requested and is cancelled in onDestroy.
 */
package com.ixnemex.huabaike.mine.systemconfig;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.CountryActivity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.utils.CheckPhoneNumUtil;
import com.ixnemex.huabaike.utils.CountdownUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class ChangeBindTelActivity extends MBaseAty {

    EditText etChangeBindPhoneNum;
    EditText etChangeBindCode;
    TextView tvChangeBindSendCode;
    Button btnChangeBindSubmit;
    TextViewFont tvChangeBindCode;
    LinearLayout llChangeBindCode;
    /**
     * Read again from the input box on every send-code or submit tap, so each request uses the
     * text as it is at that moment.
     */
    private String new_tel_num;
    private String check_code;
    private ChangeBindTelActivity self;
    private CountdownUtil time;
    /**
     * Previous number taken from the intent, sent as oldphone on submit; it is null if the caller
     * passed no "data" extra.
     */
    private String old_tel_num;
    /**
     * Area code without the plus sign. It starts as 86, is replaced by the picker's result, and
     * goes only into the send-code request.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the fields are bound before super.onCreate, because initWeight
        // reads the bound views.
        setContentView(R.layout.activity_change_bind);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("绑定手机号");
        // Default area code, used until the picker returns another one.
        code = "86";
        old_tel_num = getIntent().getStringExtra("data");
        // The countdown drives the send-code text with arguments 60000 and 1000; it is started in
        // getCheckCode and cancelled in onDestroy.
        time = new CountdownUtil(tvChangeBindSendCode, 60000, 1000);
        //添加文本改变监听器
        addEditTextChangeListener();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_change_bind_code:
                // Request code 30 marks the area-code picker, and onActivityResult matches on it.
                startActivityForResult(new Intent(self, CountryActivity.class), 30);
                break;
            case R.id.tv_change_bind_send_code:
                getCheckCode();
                break;
            case R.id.btn_change_bind_submit:
                submit();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCheckCode() {
        new_tel_num = etChangeBindPhoneNum.getText().toString();
        // An empty box or a number rejected by CheckPhoneNumUtil.isMobileNO only shows a toast. A
        // code is requested only for a number that passes.
        if (new_tel_num.isEmpty())
            ToastUtil.showMessage(self, "请输入手机号");
        else if (CheckPhoneNumUtil.isMobileNO(new_tel_num)) {
            // The countdown starts before the request is sent, so it keeps running even if sending
            // fails.
            time.start();
            getCheckCodePost();
        } else
            ToastUtil.showMessage(self, "请输入正确的电话号码");
    }

    private void getCheckCodePost() {
        //提交json格式数据
        Map<String, String> maps = new HashMap<>();
        // The body pairs the new number with the area code, e.g. {"phone": the typed number,
        // "code": "86"}.
        maps.put("phone", new_tel_num);
        maps.put("code", code);
        String json = new Gson().toJson(maps);
        // The headers are derived from the same JSON string that is sent as the body.
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity data) {
                try {

                    // The server's message is shown whatever its status; no state changes here.
                    ToastUtil.showMessage(self, data.getMsg());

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
        }, widgetDataSource.getNetworkService().getCheckCodeBindorLogin(Global.getHeaders(json), json));

    }

    /**
     * 提交
     */
    private void submit() {
        new_tel_num = etChangeBindPhoneNum.getText().toString();
        check_code = etChangeBindCode.getText().toString();
        // Only emptiness is checked here. The number's format is not checked again on submit, and
        // the code's length only affects the button colour.
        if (new_tel_num.isEmpty())
            ToastUtil.showMessage(self, "请输入手机号");
        else if (check_code.isEmpty())
            ToastUtil.showMessage(self, "请输入验证码");
        else
            submitPost();
    }

    /**
     * 绑定手机号码提交
     */
    private void submitPost() {
        //提交json格式数据
        Map<String, String> maps = new HashMap<>();
        // The user id, the old and new numbers and the typed verification code form the change
        // request.
        maps.put("uid", UserUtil.getUserID());
        maps.put("oldphone", old_tel_num);
        maps.put("newphone", new_tel_num);
        maps.put("code", check_code);
        String json = new Gson().toJson(maps);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity data) {
                try {
                    // The message is shown before the status is checked, so failure texts also
                    // reach the user. Only status 1 closes the screen.
                    ToastUtil.showMessage(self, data.getMsg());
                    if (data.getStatus() == 1) {
                        // RESULT_OK is what CheckChangeTelActivity waits for on request 20 before
                        // it closes as well.
                        setResult(RESULT_OK);
                        self.finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "网络错误，请稍后重试");
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().changeTel(Global.getHeaders(json), json));
    }

    /**
     * 添加输入框文本改变监听器
     */
    private void addEditTextChangeListener() {
        etChangeBindCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A code longer than 3 characters, e.g. 4, switches the submit background to
                // login_btn_go; 3 or fewer restore login_btn. This only changes the look.
                if (etChangeBindCode.getText().toString().length() > 3) {
                    btnChangeBindSubmit.setBackground(getResources().getDrawable(R.drawable.login_btn_go));
                } else {
                    btnChangeBindSubmit.setBackground(getResources().getDrawable(R.drawable.login_btn));
                }
            }
        });
    }
    /**
     * Activity 请求返回 返回结果方法
     *
     * @param requestCode 是你请求时的requestcode
     * @param resultCode  这是返回时的resultcode
     * @param intent      返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //请求码是 30 返回结果码是 -1 就更新区号
        if (requestCode == 30 && resultCode == RESULT_OK) {
            if (intent != null) {
                code = intent.getStringExtra("data");
                // A null or empty extra falls back to 86, so the label always shows a value with a
                // plus, e.g. +86.
                if (code != null && !code.isEmpty()) {
                    tvChangeBindCode.setText("+"+code);
                } else {
                    code = "86";
                    tvChangeBindCode.setText("+"+code);
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from touching the text after the screen is gone; setting
        // it to null makes a second pass skip it.
        if (time != null) {
            time.cancel();
            time = null;
        }
    }
}
