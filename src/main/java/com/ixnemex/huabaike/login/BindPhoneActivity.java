/*
 * Completes a third-party login by binding a phone number. The activity arrives with key, type,
 * "tou" avatar and nickname extras. The user requests an SMS code, which starts a 60-second
 * countdown on the send button, and then submits the phone and code. On a response with status 1
 * and a uid, the user is saved, Global.LOGIN_CHANGE is set and RESULT_OK is returned. The area
 * code starts at 86, is replaced by the CountryActivity result, and is sent only with the code
 * request. The countdown is created in initWeight and cancelled in onDestroy.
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
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.utils.CeShiShuChu;
import com.ixnemex.huabaike.utils.CheckPhoneNumUtil;
import com.ixnemex.huabaike.utils.CountdownUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneActivity extends MBaseAty {

    /**
     * The anonymous observers and watchers use this for toasts and intents instead of a qualified
     * this.
     */
    private BindPhoneActivity self;

    EditText etBindPhone;
    EditText etBindCode;
    TextView tvBindSend;
    TextView btnBindLogin;
    TextViewFont tvBindPhoneCode;
    LinearLayout llBindPhoneCode;
    ImageView ivBindPhoneBack;

    /**
     * Area code without the plus sign. The label shows it with "+", and it is only sent by
     * getCheckCodePost.
     */
    private String code;//区号

    private String phone_num;//手机号码
    private String check_code;//验证码

    private String key;//唯一标识
    private String type;//第三方登录类型
    private String userIcon;//用户头像
    private String userName;//用户昵称

    private String phone;
    private CountdownUtil time;//倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bindphone);
        ButterKnife.bind(this);
        // ButterKnife binding and self are both set before super.onCreate, so the views and self
        // are ready by the time the base class's creation runs.
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        code = "86";
        Intent intent = getIntent();
        key = intent.getStringExtra("key");
        type = intent.getStringExtra("type");
        userIcon = intent.getStringExtra("tou");
        userName = intent.getStringExtra("nickname");
        // Counts down on tvBindSend for 60000 ms, ticking every 1000 ms, so 60 ticks of one
        // second.
        time = new CountdownUtil(tvBindSend, 60000, 1000);//实例化倒计时类对象
        etBindCode.addTextChangedListener(new TextWatcher() {
            //验证码变成下一步
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // More than 3 characters switches to the active background: "123" keeps login_btn
                // and "1234" gets login_btn_go. This only changes the look; bind() still accepts
                // any non-empty code.
                if(etBindCode.getText().toString().length()>3){
                    btnBindLogin.setBackground(getResources().getDrawable(R.drawable.login_btn_go));
                }else{
                    btnBindLogin.setBackground(getResources().getDrawable(R.drawable.login_btn));
                }
            }
        });
    }

    /**
     * A single handler for all four clicks wired by the ViewBinder, chosen by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bind_phone_back:
                finish();
                break;
            case R.id.btn_bind_login:
                bind();//绑定
                break;
            case R.id.tv_bind_send:
                getCheckCode();//获取验证码
                break;
            case R.id.ll_bind_phone_code:
                //选择国家区号
                Intent intent = new Intent(self, CountryActivity.class);
                // Request code 30 is the one onActivityResult matches to read the chosen area
                // code.
                startActivityForResult(intent, 30);
                break;
        }
    }

    //绑定
    private void bind() {
        // Only emptiness is checked here; the phone format check happens only when a code is
        // requested.
        phone_num = etBindPhone.getText().toString();
        check_code = etBindCode.getText().toString();
        if (phone_num.isEmpty()) {
            ToastUtil.showMessage(self, "请输入手机号");
            return;
        }
        if (check_code.isEmpty()) {
            ToastUtil.showMessage(self, "请输入验证码");
            return;
        }
        bindloginPost();

    }

    /**
     * Here "code" carries the SMS verification code, while in getCheckCodePost the same key
     * carries the area code. The one serialized dataBody string is used both for the headers and
     * as the body, so the two always match.
     */
    private void bindloginPost() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phone", phone_num);
        paramsMap.put("code", check_code);
        paramsMap.put("key", key);
        paramsMap.put("type", type);
        paramsMap.put("nickname", userName);
        paramsMap.put("avatar", userIcon);
        String dataBody = new Gson().toJson(paramsMap);
        widgetDataSource.execute(new DisposableObserver<UserInfo>() {


            @Override
            public void onNext(UserInfo userInfo) {
                try {
                    CeShiShuChu.dayin(Global.getGson().toJson(userInfo));
                    ToastUtil.showMessage(self, userInfo.getMsg());
                    if (userInfo.getStatus() == 1) {
                        if (userInfo.getUid() != null && !userInfo.getUid().isEmpty()) {
                            UserUtil.saveUserInfo(userInfo);
                            Global.LOGIN_CHANGE = true;
                            BindPhoneActivity.this.setResult(Activity.RESULT_OK);
                            self.finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any request failure shows the same generic network message and keeps the form as
                // it was.
                ToastUtil.showMessage(self, "网络错误，请稍后重试");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().login(Global.getHeaders(dataBody), dataBody));
    }

    //获取验证码
    private void getCheckCode() {
        phone_num = etBindPhone.getText().toString();
        if (phone_num.isEmpty()) {
            ToastUtil.showMessage(self, "请输入手机号");
            return;
        }
        // The countdown starts before the request is sent, so the button counts down even when
        // sending fails in onError.
        if (CheckPhoneNumUtil.isMobileNO(phone_num)) {
            time.start();
            getCheckCodePost();
        } else {
            ToastUtil.showMessage(self, "请输入正确的电话号码");
        }
    }

    //post获取验证码
    private void getCheckCodePost() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phone", phone_num);
        paramsMap.put("code", code);
        String dataBody = new Gson().toJson(paramsMap);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                CeShiShuChu.dayin(Global.getGson().toJson(resultEntity));
                try {

                    ToastUtil.showMessage(self, resultEntity.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "验证码发送失败，请稍后重试");
            }
        }, widgetDataSource.getNetworkService().getCheckCodeBindorLogin(Global.getHeaders(dataBody), dataBody));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 30://区号
                // A cancelled pick, or one without data, keeps the previous code; a returned null
                // or empty value resets it to 86.
                if (resultCode == Activity.RESULT_OK && null != data) {
                    code = data.getStringExtra("data");
                    if (code == null || code.isEmpty()) {
                        code = "86";
                        tvBindPhoneCode.setText("+" + code);
                    } else {
                        tvBindPhoneCode.setText("+" + code);
                    }
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from ticking on tvBindSend after the activity is
        // destroyed, and the null check covers an activity destroyed before initWeight ran.
        if (time != null) {
            time.cancel();
            time = null;
        }
    }
}
