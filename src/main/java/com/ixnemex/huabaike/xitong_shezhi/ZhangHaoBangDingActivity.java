/*
 * Shows and edits which accounts are linked to the logged-in user: phone number, Weibo, WeChat and
 * QQ. onCreate fetches the status into item and xianShi draws it; until that reply arrives, every
 * click except back is ignored. Tapping a linked platform posts an unlink and clears its flag
 * locally. Tapping an unlinked one runs the ShareSDK login, collects key, name and avatar, posts a
 * bind and then refetches the status. The phone row opens the change-number screen and refetches
 * when that screen returns RESULT_OK.
 */
package com.ixnemex.huabaike.xitong_shezhi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.URLString;
import com.ixnemex.huabaike.gongjubao.OkHttpUtil;
import com.ixnemex.huabaike.login.YongHuXinXiGuanLiTools;
import com.ixnemex.huabaike.mine.systemconfig.CheckChangeTelActivity;
import com.ixnemex.huabaike.utils.CeShiShuChu;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号绑定界面
 */

public class ZhangHaoBangDingActivity extends Activity implements View.OnClickListener {

    private ImageView fanhui;//返回按钮
    private TextView phone;//手机号码
    private ImageView weixin;//微信
    private ImageView weibo;//微博
    private ImageView QQ_2;//QQ
    private int id_qq;
    private int id_sina_weibo;
    private int id_wechat;
    private ZhangHaoBangDingItem item;
    private String shoujihao;
    private LinearLayout phoneAll;
    /**
     * Platform code for the unlink request, 0 QQ, 1 Weibo and 2 WeChat, which differs from the
     * 1/2/3 codes that getSanFangUserInfo takes.
     */
    private int thirdtype;
    /**
     * Set by getSanFangUserInfo and read later by the login callback and yanZhengPost, so they
     * describe the platform whose login is in progress.
     */
    private Boolean WEIXINT =false;//是否是微信
    private Boolean QQT=false;//是否是QQ
    /**
     * Filled by the ShareSDK callback and sent by yanZhengPost; type holds the short code "wb",
     * "wx" or "qq".
     */
    private String unionid;
    private String key;
    private String type;
    private String tou;
    private String nickname;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhang_hao_bang_ding);
        fanhui = findViewById(R.id.zhanghao_bangding_back);
        phoneAll = findViewById(R.id.zhanghao_bangding_phone_all);
        phone = findViewById(R.id.zhanghao_bangding_phone);
        weixin = findViewById(R.id.zhanghao_bangding_weixin);
        weibo = findViewById(R.id.zhanghao_bangding_weibo);
        QQ_2 = findViewById(R.id.zhanghao_bangding_qq);

        fanhui.setOnClickListener(this);
        phoneAll.setOnClickListener(this);
        weixin.setOnClickListener(this);
        weibo.setOnClickListener(this);
        QQ_2.setOnClickListener(this);
        getZhuangTaiPost();

    }

    @Override
    public void onClick(View view) {
        // item is null until the first status reply is parsed, and every branch below reads it.
        if (item == null && view.getId() != R.id.zhanghao_bangding_back) return;
        switch(view.getId()){
            case R.id.zhanghao_bangding_back://返回按钮
                onBackPressed();
                break;

            case R.id.zhanghao_bangding_phone_all://手机号码

                // The phone row acts only when a number is bound, which an empty string marks as
                // absent.
                if(!item.getPhone().isEmpty()){//如果不为空
                    Intent intent = new Intent(this,CheckChangeTelActivity.class);
                    intent.putExtra("data",item.getPhone());
                    startActivityForResult(intent,GENGHUAN);
              }
                break;
            case R.id.zhanghao_bangding_weixin://微信
                // thirdtype is set before either branch, but only the unlink request uses it.
                thirdtype =2;
                if (item.getId_wechat() == 1) {//如果微信已经绑定了
                    jieChuBangDing();
                } else {
                    getSanFangUserInfo(2);
                }
                break;
            case R.id.zhanghao_bangding_weibo://微博
                thirdtype =1;
                if(item.getId_sina_weibo()==1){//如果微博已经绑定了
                    jieChuBangDing();
                }else{
                    getSanFangUserInfo(1);
                }
                break;
            case R.id.zhanghao_bangding_qq://QQ
                thirdtype =0;
                if(item.getId_qq()==1){//如果QQ已经绑定了
                    jieChuBangDing();
                }else{
                    getSanFangUserInfo(3);
                }
                break;
        }

    }
    /**
     * 获取第三方用户信息
     *
     * @param sanType 绑定类型  1=微博 2=微信 3=QQ
     */
    private void getSanFangUserInfo(int sanType) {
        Platform san = null;
        switch (sanType) {
            case 1:
                san = ShareSDK.getPlatform(SinaWeibo.NAME);
                type ="wb";
                WEIXINT = false;
                QQT=false;
                break;
            case 2:
                san = ShareSDK.getPlatform(Wechat.NAME);
                type = "wx";
                WEIXINT = true;
                QQT=false;
                break;
            case 3:
                san = ShareSDK.getPlatform(QQ.NAME);
                type = "qq";
                WEIXINT = false;
                QQT=true;
                break;
        }
        // Any existing authorization is removed first, so the user logs in again and the data read
        // comes from that new login.
        if (san.isAuthValid()) {
            san.removeAccount(true);
        }
        san.SSOSetting(false);//设置false表示使用SSO授权方式

        // The listener stores the login result in fields and starts the bind request through
        // runOnUiThread.
        san.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                PlatformDb db = platform.getDb();
                db.exportData();
                CeShiShuChu.dayin(hashMap.toString());

                // For WeChat, the unionid comes from the returned user map and is sent with the
                // bind.
                if (WEIXINT){//如果是微信,则记录微信的unionid
                    unionid = (String) hashMap.get("unionid");
                }

                // Only the user-info action leads to a bind; onError and onCancel do nothing, so
                // the icons stay as they were.
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();//获取平台数据DB
                    // For QQ the key is the unionid stored in the platform DB; Weibo and WeChat
                    // use the platform user id.
                    if (QQT){//如果是QQ,则使用unionid作为key
                        key = platDB.get("unionid");
                    }else{
                        key = platDB.getUserId();
                    }
                    tou = platDB.getUserIcon();
                    nickname = platDB.getUserName();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {//切换到主线程执行
                            CeShiShuChu.dayin("dengluKEXXXXXXY钥匙：" + key);
                            CeShiShuChu.ceshi(ZhangHaoBangDingActivity.this, "登陆消息成功");
                            yanZhengPost();//绑定第三方账号
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }

        });
        // showUser(null) starts the login and then fetches the user who just logged in, which ends
        // in onComplete above.
        san.showUser(null);//授权并获取用户信息
    }

    /**
     * 绑定第三方账号
     */
    private void yanZhengPost(){
        // unionid is added only for WeChat; every request carries the key, type, nickname, avatar
        // and the app's user id.
        Map<String, Object> map = new HashMap<>();
        map.put("key",key);//key
        map.put("type",type);//第三方类型
        if(WEIXINT){//如果是微信
            map.put("unionid",unionid);//unionid
        }
        map.put("nickname",nickname);//昵称
        map.put("avatar",tou);//头像
        map.put("uid",YongHuXinXiGuanLiTools.getUserID());
        OkHttpUtil.postSubmitForm(URLString.BANGDING_DISANFANG, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String requestUrl, String info) {
                CeShiShuChu.dayin(info);
                try {
                    JSONObject jb = new JSONObject(info);
                    CeShiShuChu.tishi(ZhangHaoBangDingActivity.this, jb.getString("msg"));
                    // On success the status is fetched again, so the icons match what the server
                    // now holds.
                    if (jb.getInt("status") == 1) {//状态成功
                       getZhuangTaiPost();
                    } else if (jb.getInt("status") == 0) {//状态失败

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String requestUrl, String error) {
                CeShiShuChu.wangluo(ZhangHaoBangDingActivity.this);
            }
        });

    }

   //更换手机号的请求码
    private final int GENGHUAN=101;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode==RESULT_OK&&requestCode==GENGHUAN){//如果更改手机号码成功
            getZhuangTaiPost();
        }
    }

    /**
     * 解除绑定
     */
    private void jieChuBangDing(){
        Map<String, Object> map = new HashMap<>();
        map.put("uid",YongHuXinXiGuanLiTools.getUserID());
        map.put("thirdtype",thirdtype);
        // The code is copied so the reply clears the platform that was sent, even if another icon
        // changes thirdtype before the reply arrives.
        final int jieChuType = thirdtype;
        OkHttpUtil.postSubmitForm(URLString.JIECHU_BANGDING, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {

            @Override
            public void onResponse(String requestUrl, String info) {
                CeShiShuChu.dayin(info);
                try {
                    JSONObject jb = new JSONObject(info);
                    CeShiShuChu.tishi(ZhangHaoBangDingActivity.this,jb.getString("msg"));
                        // On success only the local flag is cleared and the screen is redrawn; no
                        // refetch is made.
                        if(jb.getInt("status")==1){//解绑成功
                            switch (jieChuType) {
                                case 1://微博
                                    item.setId_sina_weibo(0);
                                    break;
                                case 2://微信
                                    item.setId_wechat(0);
                                    break;
                                case 0://QQ
                                    item.setId_qq(0);
                                    break;
                            }
                        xianShi();//显示数据
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String requestUrl, String error) {
                CeShiShuChu.wangluo(ZhangHaoBangDingActivity.this);
            }
        });
    }


    /**
     * 获取绑定状态
     */
    private void getZhuangTaiPost() {
        // Replaces item with the server's reply and redraws; called on start, after a bind and
        // after a number change.
        final Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", YongHuXinXiGuanLiTools.getUserID());
        OkHttpUtil.postSubmitForm(URLString.BANGDING_ZHUANGTAI, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {

            @Override
            public void onResponse(String requestUrl, String info) {
                CeShiShuChu.dayin(info);
                item = gson.fromJson(info, ZhangHaoBangDingItem.class);

                xianShi();
            }

            @Override
            public void onFailure(String requestUrl, String error) {
                CeShiShuChu.wangluo(ZhangHaoBangDingActivity.this);
            }
        });
    }

    /**
     * 将数据展示在界面上
     */
    private void xianShi(){
        // The number is masked to its first three and last four characters of an 11-character
        // string, e.g. 12345678901 shows as 123****8901.
        if(item.getPhone().isEmpty()){//如果手机号码为空
            phone.setText("未绑定手机号");
        }else{
            shoujihao = item.getPhone();//获取绑定的手机号码
            String str1 = shoujihao.substring(0,3);
            String str2 = shoujihao.substring(7,11);
            shoujihao = str1+"****"+str2;//对手机号进行展示
            phone.setText(shoujihao);//更改手机号码
        }
        // Each flag equal to 1 shows the bound icon; any other value shows the unbound one.
        if(item.getId_qq()==1){//如果QQ绑定了
            QQ_2.setImageResource(R.mipmap.bangding_ok);
        }else{
            QQ_2.setImageResource(R.mipmap.bangding_no);
        }
        if(item.getId_sina_weibo()==1){//如果Weibo绑定了
            weibo.setImageResource(R.mipmap.bangding_ok);
        }else{
            weibo.setImageResource(R.mipmap.bangding_no);
        }
        if(item.getId_wechat()==1){//如果wechat绑定了
            weixin.setImageResource(R.mipmap.bangding_ok);
        }else{
            weixin.setImageResource(R.mipmap.bangding_no);
        }

    }
}
