/*
 * First step of changing the bound phone number. It shows the current number partly hidden, sends
 * a verification code to it, checks the code the user types, and then opens ChangeBindTelActivity.
 * The current number comes from the launching intent's "data" extra. It is used as the target of
 * the code request and is passed on unmasked to the second step. Request 30 is the area-code
 * picker and request 20 is the second step; a RESULT_OK from request 20 is passed back to this
 * screen's caller before it finishes.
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
import com.ixnemex.huabaike.utils.CountdownUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class CheckChangeTelActivity extends MBaseAty {

    TextView tvChangeTelNum;
    EditText etChangeTelCode;
    Button btnChangeTelGetCode;
    Button btnChangeTelNext;
    TextViewFont tvChangeTelCode;
    LinearLayout llChangeTelCode;
    private CheckChangeTelActivity self;
    /**
     * Full current number from the intent. It is used for both requests and is handed on to the
     * next step.
     */
    private String tel_num;
    private String handle_tel_num;
    private String check_code;
    private CountdownUtil time;
    /**
     * Area code without the plus sign. It starts as 86 and goes only into the send-code request.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the fields are bound before super.onCreate, because initWeight
        // reads the bound views.
        setContentView(R.layout.activity_change_tel);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("更换手机号");
        code = "86";
        tel_num = getIntent().getStringExtra("data");
        handle_tel_num = tel_num;
        // The countdown on the get-code button takes arguments 60000 and 1000; it is started on
        // each code request and cancelled in onDestroy.
        time = new CountdownUtil(btnChangeTelGetCode, 60000, 1000);
        // Keeps the first 3 and the characters at positions 7 to 10. For example, 13812345678
        // becomes 138****5678. The number must be non-null with at least 11 characters; anything
        // after the eleventh is not shown.
        handle_tel_num = handle_tel_num.substring(0, 3) + "****" + handle_tel_num.substring(7, 11);
        tvChangeTelNum.setText("当前绑定的手机号：" + handle_tel_num);
        //添加文本改变监听器
        addEditTextChangeListener();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_change_tel_code:
                startActivityForResult(new Intent(self, CountryActivity.class), 30);
                break;
            case R.id.btn_change_tel_get_code:
                // Only emptiness is checked, and the countdown starts before the request is sent,
                // whatever its result.
                if (!tel_num.isEmpty()) {
                    time.start();
                    getCheckCodePost();
                }
                break;
            case R.id.btn_change_tel_next:
                next();
                break;

        }
    }

    /**
     * 下一步
     */
    private void next() {
        check_code = etChangeTelCode.getText().toString();
        // An empty code only shows a toast; any non-empty code is sent for checking.
        if (check_code.isEmpty())
            ToastUtil.showMessage(self, "请输入验证码");
        else
            checkCodePost();
    }

    /**
     * 校验验证码
     */
    private void checkCodePost() {
        //提交json格式数据
        Map<String, String> maps = new HashMap<>();
        // The check pairs the stored current number with the typed code; the area code is not part
        // of it.
        maps.put("phone", tel_num);
        maps.put("code", check_code);
        String json = new Gson().toJson(maps);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity data) {
                try {
                    ToastUtil.showMessage(self, data.getMsg());
                    // On status 1 the second step opens with request 20, receiving the full
                    // number, which ChangeBindTelActivity reads as its old number.
                    if (data.getStatus() == 1) {
                        Intent intent = new Intent(self, ChangeBindTelActivity.class);
                        intent.putExtra("data", tel_num);
                        startActivityForResult(intent, 20);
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
        }, widgetDataSource.getNetworkService().checkCode(Global.getHeaders(json), json));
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
                if (code != null && !code.isEmpty()) {
                    tvChangeTelCode.setText("+"+code);
                } else {
                    code = "86";
                    tvChangeTelCode.setText("+"+code);
                }
            }
        } else if ((resultCode == RESULT_OK) && (requestCode == 20)) {
            setResult(RESULT_OK);
            self.finish();
        } else if (requestCode != 30) {
            self.finish();
        }
    }

    /**
     * 获取验证码
     */
    private void getCheckCodePost() {
        //提交json格式数据
        Map<String, String> maps = new HashMap<>();
        // The body pairs the current number with the area code, e.g. {"phone": the number, "code":
        // "86"}.
        maps.put("phone", tel_num);
        maps.put("code", code);
        String json = new Gson().toJson(maps);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity data) {
                try {

                    // The server's message is shown whatever its status.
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
     * 添加输入框文本改变监听器
     */
    private void addEditTextChangeListener() {
        etChangeTelCode.addTextChangedListener(new TextWatcher() {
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
                // More than 3 characters switch the next button to login_btn_go; fewer restore
                // login_btn. This is only a visual hint.
                if (etChangeTelCode.getText().toString().length() > 3) {
                    btnChangeTelNext.setBackground(getResources().getDrawable(R.drawable.login_btn_go));
                } else {
                    btnChangeTelNext.setBackground(getResources().getDrawable(R.drawable.login_btn));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown from updating the button after destroy; setting it to null lets a
        // second pass skip it.
        if (time != null) {
            time.cancel();
            time = null;
        }
    }
}
