/*
 * Lets a user sign in with phone number and password, or through a Weibo, WeChat or QQ account,
 * and links a third-party account to a newly registered one. Clicks go through onClick to
 * loginPost or sanLogin. The authorization callback in sanLogin stores the platform user id in
 * thirdid and calls sanLoginPost. If that request returns status 2, SanRegistActivity opens, and
 * its OK result leads to bangDingPost with the saved thirdid and thirdtype. Each request sends
 * Gson-encoded parameters in a form field named jsonStr, shows the shared progress dialog, and
 * handles the reply on the UI thread. A successful login writes the flag, uid and prot into
 * MainActivity.loginTools and then signs in to the chat server.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.me.MeFragment;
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

//登录界面
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView qLoginTv, forgetTv, registTv;
    private Button loginBn;
    private EditText nameEt, passEt;
    private LinearLayout weiboLl, weixinLl, qqLl;
    /**
     * A single progress dialog is shared by all requests. It is shown before each request and
     * dismissed when the response or the failure arrives.
     */
    private ProgressDialog dialog;

    /**
     * Request code for RegistActivity. The third-party registration screen uses request code 1
     * instead, so onActivityResult can tell the two apart.
     */
    private int REGIST = 801;
    /**
     * The login button copies the field text into phone and userpass, and loginPost sends these
     * stored copies rather than the live field text.
     */
    private String phone = "";
    private String userpass = "";

    /**
     * Platform code sent to the server by sanLoginPost and bangDingPost: 1 for Weibo, 2 for
     * WeChat, 0 for QQ. onClick sets it before calling sanLogin, so it must stay in step with the
     * platform chosen there.
     */
    private int thirdtype;
    /**
     * Platform user id taken from the platform DB in the authorization callback. bangDingPost
     * reuses it after registration returns.
     */
    private String thirdid;
    /**
     * Account id read from loginTools after SanRegistActivity returns OK, and sent in the binding
     * request.
     */
    private int uid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        qLoginTv = findViewById(R.id.tv_login_q);
        forgetTv = findViewById(R.id.tv_login_f);
        loginBn = findViewById(R.id.bn_login);
        registTv = findViewById(R.id.tv_login_regist);
        nameEt = findViewById(R.id.et_login_name);
        passEt = findViewById(R.id.et_login_pass);

        weiboLl = findViewById(R.id.ll_sanlogin_weibo);
        weixinLl = findViewById(R.id.ll_sanlogin_weixin);
        qqLl = findViewById(R.id.ll_sanlogin_qq);
        dialog = CreateDialog.getDialog(this);
        qLoginTv.setOnClickListener(this);
        loginBn.setOnClickListener(this);
        registTv.setOnClickListener(this);
        forgetTv.setOnClickListener(this);
        weiboLl.setOnClickListener(this);
        weixinLl.setOnClickListener(this);
        qqLl.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 1 comes from sanLoginPost when the server reports the account as
            // unregistered. parseInt reads the uid now stored in loginTools, and the empty default
            // uid would make it throw NumberFormatException.
            if (requestCode == 1) {
                uid = Integer.parseInt(MainActivity.loginTools.getUid());
                dialog.show();
                bangDingPost();
            } else if (requestCode == REGIST) {

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes with RESULT_OK whenever a login is already recorded. This also covers coming back
        // here after QLoginActivity has set the flag and finished.
        if (MainActivity.loginTools.getLoginStatus()) {
            setResult(RESULT_OK);
            finish();
        }
        // Paired with MobclickAgent.onPause in onPause, so each visible period of the screen is
        // tracked as one analytics session.
        MobclickAgent.onResume(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_login_regist:
                intent = new Intent(LoginActivity.this, RegistActivity.class);
                startActivityForResult(intent, REGIST);
                break;
            case R.id.tv_login_q:
                intent = new Intent(LoginActivity.this, QLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_login_f:
                intent = new Intent(LoginActivity.this, ForgetPassActivity.class);
                startActivity(intent);
                break;
            case R.id.bn_login: //登录
                // Both fields are read at click time. The phone is checked first, so when both
                // fields are empty only one toast appears.
                phone = nameEt.getText().toString();
                userpass = passEt.getText().toString();
                if (phone.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "请输入用户名", Toast.LENGTH_SHORT).show();
                } else if (userpass.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.show();
                    loginPost();
                }
                break;
            case R.id.ll_sanlogin_weibo: //微博登录
                // ShareSDK is initialized on every third-party click, before sanLogin fetches a
                // platform.
                ShareSDK.initSDK(this);
                thirdtype = 1;
                sanLogin(1);
                break;
            case R.id.ll_sanlogin_weixin: //微信登录
                ShareSDK.initSDK(this);
                thirdtype = 2;
                sanLogin(2);
                break;
            case R.id.ll_sanlogin_qq: //q登录
                // The codes for QQ differ: a QQ click sends thirdtype 0 to the server, but
                // sanLogin picks the platform through its case 3.
                thirdtype = 0;
                ShareSDK.initSDK(this);
                sanLogin(3);
                break;
        }
    }

    /**
     * Selects the platform for type 1 (Weibo), 2 (WeChat) or 3 (QQ). It then drops any still-valid
     * stored authorization and asks for the user's info; the result arrives asynchronously in the
     * listener.
     */
    private void sanLogin(int type) {
        Platform pingtai = null;
        switch (type) {
            case 1:
                pingtai = ShareSDK.getPlatform(SinaWeibo.NAME);
                break;
            case 2:
                pingtai = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case 3:
                pingtai = ShareSDK.getPlatform(QQ.NAME);
                break;
        }
        if (pingtai.isAuthValid()) {
            pingtai.removeAccount(true);
        }

        pingtai.SSOSetting(false);  //设置false表示使用SSO授权方式
        pingtai.setPlatformActionListener(new PlatformActionListener() { //设置授权回调
            // 获取用户信息的回调
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                platform.getDb().exportData();
                Log.i("wode", "onComplete" + hashMap);
                // Only the user-info action goes on to the server login. Other completed actions
                // are just logged.
                if (action == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();//获取数平台数据DB
                    //通过DB获取各种数据
                    thirdid = platDB.getUserId();
                    // The listener may run off the main thread, so showing the dialog and starting
                    // the request are posted to the UI thread.
                    LoginActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.show();
                            sanLoginPost();
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
                Log.i("wode", "onError" + platform.toString());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.i("wode", "onCancel" + platform.toString());
            }
        });
        // Starts the ShareSDK user-info request. Its outcome reaches the listener set above.
        pingtai.showUser(null);

    }


    /**
     * Sends jsonStr, for example {"phone":"a","userpass":"b"}, to NewURLString.LOGIN. On status 1
     * it saves the flag, uid and prot, sets MeFragment.uid, starts the chat login and closes with
     * RESULT_OK. Any other status only shows the server's msg.
     */
    private void loginPost() {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("userpass", userpass);
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.LOGIN, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp lets a response body be read only once, and reading it is blocking I/O.
                // So it is read here on the callback thread, and only the resulting string is
                // handed to the UI runnable.
                final String rs = response.body().string();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A non-JSON reply, or one missing msg or status, throws JSONException
                            // and ends in the generic failure toast.
                            JSONObject js = new JSONObject(rs);
                            Toast.makeText(LoginActivity.this, js.getString("msg"), Toast.LENGTH_SHORT).show();
                            if (js.getInt("status") == 1) {
                                MainActivity.loginTools.setLoginStatus(true);
                                MainActivity.loginTools.setUid(js.getString("uid"));
                                MainActivity.loginTools.setProt(js.getString("prot"));
                                // MeFragment keeps the uid as an int, so the string uid from the
                                // reply is parsed here.
                                MeFragment.uid = Integer.parseInt(js.getString("uid"));
                                // loginHuanXin reads uid and prot back from loginTools, so it has
                                // to run after both setters.
                                loginHuanXin();
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }

    //第三方登录
    private void sanLoginPost() {
        // Sends jsonStr such as {"thirdid":"abc","thirdtype":2} for WeChat. Status 1 stores the
        // login the way loginPost does. Status 2 means no account is linked yet, so
        // SanRegistActivity opens with request code 1 and the flow continues in onActivityResult.
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("thirdid", thirdid);
        map.put("thirdtype", thirdtype);
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.SANLOGIN, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rs = response.body().string();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject js = new JSONObject(rs);
                            Toast.makeText(LoginActivity.this, js.getString("msg"), Toast.LENGTH_SHORT).show();
                            if (js.getInt("status") == 1) {
                                //登录成功
                                MainActivity.loginTools.setLoginStatus(true);
                                MainActivity.loginTools.setProt(js.getString("prot"));
                                MainActivity.loginTools.setUid(js.getString("uid"));
                                loginHuanXin();
                                setResult(RESULT_OK);
                                finish();
                            }
                            if (js.getInt("status") == 2) { //还没注册
                                Intent intent = new Intent(LoginActivity.this, SanRegistActivity.class);
                                startActivityForResult(intent, 1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    //绑定
    private void bangDingPost() {
        // Links the platform id to the account created during registration. jsonStr carries
        // thirdid, thirdtype and uid, for example {"thirdid":"abc","thirdtype":0,"uid":42}.
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("thirdid", thirdid);
        map.put("thirdtype", thirdtype);
        map.put("uid", uid);
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.BANGDING, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rs = response.body().string();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        try {
                            JSONObject js = new JSONObject(rs);
                            Toast.makeText(LoginActivity.this, js.getString("msg"), Toast.LENGTH_SHORT).show();
                            // The chat login runs before the status check, so it is tried with the
                            // stored uid and prot for any reply that parses. Only status 1 closes
                            // the screen, and it does so without setting a result.
                            loginHuanXin();
                            if (js.getInt("status") == 1) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Signs in to the Hyphenate chat server, using the stored uid as user name and prot as
     * password. On success it loads groups and conversations. Errors are only logged, so the app
     * login stays in place either way.
     */
    private void loginHuanXin() {
        EMClient.getInstance().login(MainActivity.loginTools.getUid(), MainActivity.loginTools.getProt(), new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("main", "登录聊天服务器成功！");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Log.d("main", "登录聊天服务器失败！");
            }
        });
    }

    /**
     * Ends the analytics session that onResume started.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
