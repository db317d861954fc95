/*
 * Binds an email address to the logged-in account in two requests. Tapping send stores the typed
 * email, locks the button behind a CountdownUtil, shows the progress dialog and posts the email to
 * GET_EMAIL_CODE. Tapping OK stores the typed code, shows the dialog and posts uid, email and code
 * to BANGDING_YOUXIANG. Both bodies are a HashMap turned into JSON by Gson and sent as the single
 * form field jsonStr. The server's "msg" is toasted, and a status of 1 on the binding request
 * closes the screen.
 */
package com.ixnemex.huabaike.me;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.utils.CountdownUtil;
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;
import com.ixnemex.huabaike.ownview.CreateDialog;
import com.umeng.analytics.MobclickAgent;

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

public class ZhangHuBDYXActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText emailEt;
    private EditText codeEt;
    private Button sendBn;
    private Button okBn;
    /**
     * Shown by onClick before each request and dismissed by the request callbacks.
     */
    private ProgressDialog dialog;
    /**
     * Filled by onClick at send time and read by both requests, so the binding uses the address
     * from the last send tap.
     */
    private String email;
    private String pcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhang_hu_bdyx);

        emailEt = findViewById(R.id.et_you_meail);
        codeEt = findViewById(R.id.et_you_code);
        sendBn = findViewById(R.id.bn_you_send_code);
        okBn = findViewById(R.id.bn_you_ok);
        dialog = CreateDialog.getDialog(this);

        sendBn.setOnClickListener(this);
        okBn.setOnClickListener(this);
    }

    /**
     * 发送绑定邮箱的方式
     */
    public void getCodePost() {
        Gson gson = new Gson();
        // Gson turns this one-entry map into a JSON object with an email key, which travels as the
        // form field jsonStr.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("email", email);
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.GET_EMAIL_CODE, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ZhangHuBDYXActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ZhangHuBDYXActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's callback thread. Only the dialog and toast work
                // moves to the UI thread through runOnUiThread, because views must be touched
                // there.
                final String rs = response.body().string();
                ZhangHuBDYXActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        try {
                            // The reply must be a JSON object with a "msg" string. Otherwise the
                            // JSONException is only printed and no message appears, though the
                            // dialog is already closed.
                            JSONObject js = new JSONObject(rs);
                            Toast.makeText(ZhangHuBDYXActivity.this, js.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * 验证是否可以绑定的方式
     */
    public void yanZhengPost() {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<String, Object>();
        // The uid comes from UserUtil when the request is built, so a user must be
        // logged in.
        map.put("uid", UserUtil.getUserID());
        map.put("email", email);
        map.put("pcode", pcode);

        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.BANGDING_YOUXIANG, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed binding request only closes the dialog; unlike getCodePost, it shows no
                // toast.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rs = response.body().string();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ZhangHuBDYXActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        try {
                            JSONObject js = new JSONObject(rs);
                            Toast.makeText(ZhangHuBDYXActivity.this, js.getString("msg"), Toast.LENGTH_SHORT).show();
                            // Only status 1 finishes the activity; any other status leaves the
                            // screen open after the message so the user can retry. getInt throws
                            // JSONException when "status" is missing, and that is caught after the
                            // toast has been shown.
                            if (js.getInt("status") == 1) {
                                ZhangHuBDYXActivity.this.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bn_you_send_code:
                email = emailEt.getText().toString();
                // An empty field stops here before the button is locked, so a rejected tap starts
                // no countdown. Nothing in this class makes sendBn clickable again.
                if (email.isEmpty()) {
                    Toast.makeText(this, "请输入邮箱地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Send becomes unclickable and the CountdownUtil countdown starts before the
                // request, so a second tap cannot queue another code request.
                sendBn.setClickable(false);
                new CountdownUtil(sendBn, 60000, 1000).start();
                dialog.show();
                getCodePost();
                break;
            case R.id.bn_you_ok:
                // Only the code is checked here. The email is the one stored at the last send tap;
                // if send was never tapped it is still null, and Gson leaves null entries out of
                // the JSON by default.
                pcode = codeEt.getText().toString();
                if (pcode.isEmpty()) {
                    Toast.makeText(this, "请输入邮箱验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.show();
                yanZhengPost();
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reports page start and end to Umeng analytics; this call is paired with the one in
        // onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
