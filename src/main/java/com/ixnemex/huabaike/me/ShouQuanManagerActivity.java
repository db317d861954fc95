/*
 * Shows three toggle images that bind or unbind the signed-in user's QQ, Weibo and WeChat
 * accounts, using the type codes 0, 1 and 2 in the same way in every method. On creation,
 * getStatus asks the server which accounts are bound and sets both the boolean flags and the
 * switch images from its reply. A tap reads the matching flag: a bound account goes to
 * cancelBangPost, and an unbound one goes through sanShouQuan. That method runs the platform's
 * authorization and, once user info arrives, stores the platform user id in thirdid and calls
 * sanLoginPost to register the binding. The flags decide what a tap does; they change on the UI
 * thread, from getStatus or after a server reply reports status 1.
 */
package com.ixnemex.huabaike.me;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;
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

public class ShouQuanManagerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Written by the platform listener in sanShouQuan and read by sanLoginPost, so it holds the id
     * from the most recent completed user-info action.
     */
    private String thirdid;
    private int thirdtype;
    private ImageView weixinIv, weiboIv, qqIv;
    private String uid;
    /**
     * One bound flag per platform. They start false, so until getStatus answers, every tap starts
     * an authorization rather than an unbind.
     */
    private boolean weibo = false, weixin = false, qq = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_quan_manager);
        weiboIv = findViewById(R.id.iv_shouquan_wbbn);
        weixinIv = findViewById(R.id.iv_shouquan_wxbn);
        qqIv = findViewById(R.id.iv_shouquan_qqbn);
        weixinIv.setOnClickListener(this);
        weiboIv.setOnClickListener(this);
        qqIv.setOnClickListener(this);
        // The status request is sent after the listeners are set, so a tap that comes before its
        // reply acts on the false defaults.
        getStatus();
    }

    @Override
    public void onClick(View view) {
        // 0 = QQ, 1 = Weibo, 2 = WeChat
        switch (view.getId()) {
            case R.id.iv_shouquan_wxbn:
                // The flag, not the image, picks the action; getStatus, cancelBangPost and
                // sanLoginPost keep the two in step.
                if (weixin) {
                    cancelBangPost(2);
                } else {
                    sanShouQuan(2);
                }
                break;
            case R.id.iv_shouquan_wbbn:
                if (weibo) {
                    cancelBangPost(1);
                } else {
                    sanShouQuan(1);
                }
                break;
            case R.id.iv_shouquan_qqbn:
                if (qq) {
                    cancelBangPost(0);
                } else {
                    sanShouQuan(0);
                }
                break;
        }
    }

    public void getStatus() {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        // The server takes one form field, jsonStr, holding the parameters as JSON; here that is
        // just the uid.
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.BANDING_STATUS, body, new Callback() {
            // A network failure leaves all flags and images as they were.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rs = response.body().string();
                // The body is read on the callback's thread; only the view and flag updates are
                // posted to the UI thread, because views may only be touched there.
                ShouQuanManagerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        try {
                            JSONObject jb = new JSONObject(rs);
                            // A value of 1 for id_qq, id_sina_weibo or id_wechat means bound, and
                            // any other number means unbound. A missing key throws JSONException
                            // and skips the updates after it: for example, a reply without
                            // id_sina_weibo still updates QQ but leaves Weibo and WeChat
                            // unchanged.
                            if (jb.getInt("id_qq") == 1) {
                                qq = true;
                                qqIv.setImageResource(R.drawable.switch_on);
                            } else {
                                qq = false;
                                qqIv.setImageResource(R.drawable.switch_off);
                            }
                            if (jb.getInt("id_sina_weibo") == 1) {
                                weibo = true;
                                weiboIv.setImageResource(R.drawable.switch_on);
                            } else {
                                weibo = false;
                                weiboIv.setImageResource(R.drawable.switch_off);
                            }
                            if (jb.getInt("id_wechat") == 1) {
                                weixin = true;
                                weixinIv.setImageResource(R.drawable.switch_on);
                            } else {
                                weixin = false;
                                weixinIv.setImageResource(R.drawable.switch_off);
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
     * Asks the server to unbind one platform for the current user. The type is final so that the
     * UI-thread callback can switch on it.
     */
    public void cancelBangPost(final int type) {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("thirdtype", type);
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.CANCEL_BANG, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rs = response.body().string();
                ShouQuanManagerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        try {
                            JSONObject jb = new JSONObject(rs);
                            // The server's msg is toasted whether or not the unbind worked. Only
                            // status 1 turns the chosen switch off and clears its flag, and a type
                            // outside 0 to 2 changes nothing.
                            Toast.makeText(ShouQuanManagerActivity.this, jb.getString("msg"), Toast.LENGTH_SHORT).show();
                            if (jb.getInt("status") == 1) {
                                switch (type) {
                                    case 0:
                                        qqIv.setImageResource(R.drawable.switch_off);
                                        qq = false;
                                        break;
                                    case 1:
                                        weiboIv.setImageResource(R.drawable.switch_off);
                                        weibo = false;
                                        break;
                                    case 2:
                                        weixin = false;
                                        weixinIv.setImageResource(R.drawable.switch_off);
                                        break;
                                }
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
     * Registers the binding using the id that sanShouQuan's listener stored in thirdid, so it must
     * run after that field is set.
     */
    public void sanLoginPost(final int type) {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("thirdid", thirdid);
        map.put("thirdtype", type);
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.BANGDING, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rs = response.body().string();
                ShouQuanManagerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        try {
                            JSONObject jb = new JSONObject(rs);
                            Toast.makeText(ShouQuanManagerActivity.this, jb.getString("msg"), Toast.LENGTH_SHORT).show();
                            // Mirrors cancelBangPost: status 1 turns the chosen switch on and sets
                            // its flag, so the next tap on it unbinds instead.
                            if (jb.getInt("status") == 1) {
                                switch (type) {
                                    case 0:
                                        qqIv.setImageResource(R.drawable.switch_on);
                                        qq = true;
                                        break;
                                    case 1:
                                        weiboIv.setImageResource(R.drawable.switch_on);
                                        weibo = true;
                                        break;
                                    case 2:
                                        weixin = true;
                                        weixinIv.setImageResource(R.drawable.switch_on);
                                        break;
                                }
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
     * Type codes map to platforms as 0 to QQ, 1 to Weibo and 2 to WeChat, matching the thirdtype
     * later sent to the server.
     */
    private void sanShouQuan(final int ii) {
        Platform pingtai = null;
        switch (ii) {
            case 0:
                pingtai = ShareSDK.getPlatform(QQ.NAME);
                break;
            case 1:
                pingtai = ShareSDK.getPlatform(SinaWeibo.NAME);
                break;
            case 2:
                pingtai = ShareSDK.getPlatform(Wechat.NAME);
                break;
        }

        // A still-valid authorization is removed first, so the user goes through the platform's
        // login again rather than reusing the stored session.
        if (pingtai.isAuthValid()) {
            pingtai.removeAccount(true);
        }
        //回调信息，可以在这里获取基本的授权返回的信息，但是注意如果做提示和UI操作要传到主线程handler里去执行

        pingtai.SSOSetting(false);  //设置false表示使用SSO授权方式
        pingtai.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                platform.getDb().exportData();
                Log.i("wode", "onComplete" + hashMap);
                // Only the user-info action leads to binding; the id is taken from the platform's
                // stored data, not from hashMap.
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();
                    thirdid = platDB.getUserId();
                    // The field write above happens before this post, so sanLoginPost sends the
                    // new id.
                    ShouQuanManagerActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sanLoginPost(ii);
                        }
                    });
                }
            }

            // Errors and cancellations are only logged; no flag or image changes, so the switch
            // stays off.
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
        // Starts authorization and the user-info request; its completion reaches onComplete above.
        pingtai.showUser(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking is paired: this onResume call and the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
