/*
 * Lets a user set a new password for the account named by the uid and phone passed in the
 * launching intent. The confirm button trims both inputs, requires them to be non-empty and equal,
 * then posts phone, uid and password as JSON. On status 1 it saves the "login_suc" flag and loads
 * user info when a uid comes back. It also posts a MessageSocket with code 100 on RxBus, tagged
 * with OlduserLoginActivity's simple class name. LoginActivity's onResume reads that flag and
 * closes itself as a success.
 */
package com.ixnemex.huabaike.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.utils.Global;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class NewPasswordActivity extends MBaseAty {

    EditText etNewPassword;
    EditText etNewPasswordSure;
    TextView btnNewPassword;
    ImageView ivNewPasswordBack;
    private NewPasswordActivity self;
    /**
     * uid and phone come from the "uid" and "phone" extras in initWeight and stay null if those
     * extras are absent.
     */
    private String uid;
    private String phone;
    /**
     * Holds the trimmed new password between the click check and the request in setNewPassword.
     */
    private String new_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_password);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // Read after the base initWeight has run.
        uid = getIntent().getStringExtra("uid");
        phone = getIntent().getStringExtra("phone");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_new_password_back:
                finish();
                break;
            case R.id.btn_new_password:
                // Trimming makes "  abc " match "abc" and makes an input of only spaces count as
                // empty.
                new_password = etNewPassword.getText().toString().trim();
                String new_password_sure = etNewPasswordSure.getText().toString().trim();
                if (new_password.isEmpty()) {
                    ToastUtil.showMessage(self, "请输入新密码");
                    return;
                }
                if (new_password_sure.isEmpty()) {
                    ToastUtil.showMessage(self, "请输入确认密码");
                    return;
                }
                // Both values are compared after trimming, so differences in surrounding spaces
                // alone never trigger this message.
                if (!new_password.equals(new_password_sure)) {
                    ToastUtil.showMessage(self, "密码不一致");
                    return;
                }
                setNewPassword();
                break;
        }
    }

    //设置新密码
    private void setNewPassword() {
        Map<String, String> map = new HashMap<>();
        // Sent as a three-entry JSON object of phone, uid and password; the headers are derived
        // from the same string.
        map.put("phone", phone);
        map.put("uid", uid);
        map.put("password", new_password);
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<UserInfo>() {
            @Override
            public void onNext(UserInfo data) {
                // Any exception while handling the response is printed here rather than reaching
                // onError.
                try {
                    ToastUtil.showMessage(self, data.getMsg());
                    if (data.getStatus()==1){
                        // Stored in preferences so LoginActivity finishes with RESULT_OK when the
                        // user returns to it.
                        SPHelper.saveBoolean(self,"login_suc",true);
                        // A null uid skips the user info request, but the flag is still saved and
                        // the event still posted.
                        if (data.getUid()!=null){
                            getUserInfoPost(self,data.getUid());
                        }
                        RxBus.getInstance().post(OlduserLoginActivity.class.getSimpleName(), new MessageSocket(100));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // The inputs are kept, so after a network failure the user can press the button
                // again.
                ToastUtil.showMessage(self, "设置新密码失败，请检查网络后重试");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().setNewPassword(Global.getHeaders(json), json));
    }
}
