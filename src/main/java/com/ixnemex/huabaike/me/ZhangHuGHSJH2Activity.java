/*
 * Changes the account's phone number after a code check. Tapping send posts the new phone, act
 * "reg" and the uid to GET_REGIST_PHONE, and locks the button behind a CountdownUtil. Tapping OK
 * re-reads phone and code and posts them with act "reg" to YANZHENG_CODE. When that reply has
 * status 1, changePhonePost posts uid and phone to the same URL, and its own status 1 closes the
 * screen. Every request body is a Gson-serialised HashMap sent as the form field jsonStr, every
 * reply's "msg" is toasted, and the phone and code fields carry values from the click handler to
 * the request methods.
 */
package com.ixnemex.huabaike.me;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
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

public class ZhangHuGHSJH2Activity extends Activity implements View.OnClickListener {
    private EditText phoneEt;
    private EditText yanzhengmaEt;
    private Button getBn;
    private Button nextBn;
    /**
     * Only the send tap shows it. Every callback dismisses it only if it is showing, so requests
     * started from OK run without it.
     */
    private ProgressDialog dialog;
    /**
     * Set by both buttons from the text field; getCodePost, yanPhonePost, changePhonePost and
     * newPassPost all read it.
     */
    private String phone;
    private String code;
    /**
     * Read once when the activity is instantiated, so the user must already be logged in
     * then. Later login changes are not seen here.
     */
    private String uid = UserUtil.getUserID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        phoneEt = findViewById(R.id.et_ghsjh2_phone);
        yanzhengmaEt = findViewById(R.id.et_ghsjh2_code);
        getBn = findViewById(R.id.bn_ghsjh2_send_code);
        nextBn = findViewById(R.id.bn_ghsjh2_ok);
        dialog = CreateDialog.getDialog(this);
        getBn.setOnClickListener(this);
        nextBn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bn_ghsjh2_send_code:
                // Stored before the request so that getCodePost serialises the number typed at
                // this tap.
                phone = phoneEt.getText().toString();
                if (phone.isEmpty()) {
                    Toast.makeText(this, "请输入新手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button becomes unclickable and the countdown starts before the request;
                // nothing in this class makes it clickable again.
                getBn.setClickable(false);
                new CountdownUtil(getBn, 60000, 1000).start();
                dialog.show();
                getCodePost();
                break;
            case R.id.bn_ghsjh2_ok:
                code = yanzhengmaEt.getText().toString();
                // Phone is read again on OK, so the number verified and changed is whatever the
                // field holds now, even if it differs from the one the code was sent to.
                phone = phoneEt.getText().toString();
                if (phone.isEmpty()) {
                    Toast.makeText(this, "请输入新手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (code.isEmpty()) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // No dialog is shown before this request, unlike on the send path.
                yanPhonePost();
                break;
        }
    }

    public void getCodePost() {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        // Gson leaves out null map values by default, so a null uid drops the uid key from jsonStr
        // instead of sending null.
        map.put("act", "reg");
        map.put("uid", uid);
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        // The callbacks run on OkHttp's thread, so the toasts go through runOnUiThread, because
        // views must be touched on the UI thread.
        HttpUtil.sendOkHttpPostRequest(NewURLString.GET_REGIST_PHONE, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ZhangHuGHSJH2Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ZhangHuGHSJH2Activity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rs = response.body().string();
                ZhangHuGHSJH2Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        try {
                            // A reply that is not a JSON object with "msg" only prints the
                            // JSONException; the dialog is already closed by then.
                            JSONObject js = new JSONObject(rs);
                            Toast.makeText(ZhangHuGHSJH2Activity.this, js.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    public void yanPhonePost() {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        // The body carries phone, act and code, but no uid.
        map.put("act", "reg");
        map.put("code", code);
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.YANZHENG_CODE, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ZhangHuGHSJH2Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ZhangHuGHSJH2Activity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rs = response.body().string();
                ZhangHuGHSJH2Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        try {
                            JSONObject js = new JSONObject(rs);
                            Toast.makeText(ZhangHuGHSJH2Activity.this, js.getString("msg"), Toast.LENGTH_SHORT).show();
                            // Status 1 chains straight into changePhonePost from the UI thread,
                            // and its reply arrives through a new Callback. Any other status stops
                            // after the toast.
                            if (js.getInt("status") == 1) {
                                changePhonePost();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Second step of OK, reached only after yanPhonePost reports status 1. It sends uid and phone,
     * with no code and no act, to the same YANZHENG_CODE URL.
     */
    public void changePhonePost() {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        map.put("phone", phone);
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.YANZHENG_CODE, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ZhangHuGHSJH2Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ZhangHuGHSJH2Activity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rs = response.body().string();
                ZhangHuGHSJH2Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        try {
                            JSONObject js = new JSONObject(rs);
                            Toast.makeText(ZhangHuGHSJH2Activity.this, js.getString("msg"), Toast.LENGTH_SHORT).show();
                            // Only status 1 here closes the screen. Otherwise the user stays with
                            // the server's message and can tap OK again, which repeats both
                            // requests in order.
                            if (js.getInt("status") == 1) {
                                ZhangHuGHSJH2Activity.this.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts phone and uid to GET_REGIST_PHONE without an act entry and only toasts the reply's
     * "msg"; it never finishes the activity.
     */
    public void newPassPost() {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        map.put("uid", uid);
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.GET_REGIST_PHONE, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ZhangHuGHSJH2Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ZhangHuGHSJH2Activity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Handles the reply the same way getCodePost does: dismiss the dialog, then toast
                // "msg" or print the JSONException.
                final String rs = response.body().string();
                ZhangHuGHSJH2Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        try {
                            JSONObject js = new JSONObject(rs);
                            Toast.makeText(ZhangHuGHSJH2Activity.this, js.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics page tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
