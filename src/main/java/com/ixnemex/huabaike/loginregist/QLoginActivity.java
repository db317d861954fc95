/*
 * Logs a user in with a phone number and a verification code. The send button posts the phone to
 * request a code and hands the button to DaoJiShiTools; the login button posts the phone and code
 * for checking. On status 1 the returned uid and the login flag go into MainActivity.loginTools
 * and the screen closes, and the login screen that opened it then sees the flag in onResume. Both
 * requests use the jsonStr form field and the shared progress dialog.
 */
package com.ixnemex.huabaike.loginregist;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.LoginActivity;
import com.ixnemex.huabaike.ownview.BaseTools.DaoJiShiTools;
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;
import com.ixnemex.huabaike.ownview.CreateDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//快捷登录
public class QLoginActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView baseTv,rigistTv;
    private EditText phoneEt,codeEt;
    private Button sendBn,loginBn;
    private ProgressDialog dialog;
    /**
     * Set only by the send-code button and used by getCodePost. yanZhengPost reads the phone field
     * again instead of using this value.
     */
    private String phone;
    private String code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qlogin);
        dialog= CreateDialog.getDialog(this);
        baseTv= (TextView) findViewById(R.id.tv_login_base);
        phoneEt= (EditText) findViewById(R.id.et_qlogin_phone);
        codeEt= (EditText) findViewById(R.id.et_qlogin_code);
        sendBn= (Button) findViewById(R.id.bn_qsend_code);
        loginBn= (Button) findViewById(R.id.bn_qlogin);
        rigistTv= (TextView) findViewById(R.id.tv_qlogin_regist);

        sendBn.setOnClickListener(this);
        loginBn.setOnClickListener(this);
        baseTv.setOnClickListener(this);
        rigistTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.tv_qlogin_regist:
                // Opens the LoginActivity imported from com.ixnemex.huabaike.login, then closes
                // this screen.
                intent=new Intent(QLoginActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.bn_qsend_code: //发送验证码
                phone=phoneEt.getText().toString();
                if(phone.isEmpty()){
                    Toast.makeText(QLoginActivity.this,"请输入手机号",Toast.LENGTH_SHORT).show();
                }else {
                    dialog.show();
                    // Blocks further code requests. Nothing in this class makes the button
                    // clickable again.
                    sendBn.setClickable(false);
                    new DaoJiShiTools(sendBn).execute();
                   getCodePost();
                }
                break;
            case R.id.tv_login_base:
                finish();
                break;
            case R.id.bn_qlogin:
                code=codeEt.getText().toString();
                // Only the code is checked for emptiness here; the phone field is not checked on
                // this path.
                if(code.isEmpty()){
                    Toast.makeText(QLoginActivity.this,"请输入验证码",Toast.LENGTH_SHORT).show();
                }else {
                    dialog.show();
                    yanZhengPost();
                }
                break;
        }
    }

    /**
     * Posts jsonStr such as {"phone":"p"} to NewURLString.GET_REGIST_PHONE and shows the server's
     * msg. A non-JSON reply is only logged and shows no toast.
     */
    public void getCodePost(){
        Gson gson=new Gson();
        Map<String, Object> map=new HashMap<>();
        map.put("phone",phone);
        RequestBody body=new FormBody.Builder()
                .add("jsonStr",gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.GET_REGIST_PHONE, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
                QLoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(QLoginActivity.this,"网络请求失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
               final String rs=response.body().string();
                QLoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode",rs);
                        // On this path the dialog is dismissed inside the UI runnable, after the
                        // raw reply has been logged.
                        if (dialog.isShowing()){
                            dialog.dismiss();
                        }
                        try {
                            JSONObject js=new JSONObject(rs);
                            Toast.makeText(QLoginActivity.this,js.getString("msg"),Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the current phone field and the code, for example {"phone":"p","code":"c"}, to
     * NewURLString.YANZHENG_CODE. A non-JSON reply, or one missing msg or status, shows the
     * generic failure toast.
     */
    public void yanZhengPost(){
        Gson gson=new Gson();
        Map<String, Object> map=new HashMap<>();
        map.put("phone",phoneEt.getText().toString());
        map.put("code",code);
        RequestBody body=new FormBody.Builder()
                .add("jsonStr",gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.YANZHENG_CODE, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
                QLoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(QLoginActivity.this,"网络请求失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rs=response.body().string();
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
                QLoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode",rs);
                        try {
                            JSONObject js=new JSONObject(rs);
                            Toast.makeText(QLoginActivity.this,js.getString("msg"),Toast.LENGTH_SHORT).show();
                            if (js.getInt("status")==1) {
                                //登录成功
                                MainActivity.loginTools.setUid("" + js.getInt("uid"));
                                MainActivity.loginTools.setLoginStatus(true);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(QLoginActivity.this,"登录失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
