/*
 * Shows which sign-in methods belong to the current user: a phone number and three third-party
 * platforms. The user can bind or unbind each one. getBindStatusPost loads the bind state into
 * m_bindAccountEntity, and show redraws the masked number and the on/off switch images from it. A
 * tap on a switch that is on sends unbindPost. A tap on a switch that is off first authorizes
 * through ShareSDK in getThirdPlatformUserInfo, then checkPost sends the returned unionid with the
 * name and avatar, may ask to force the bind, and reloads the state on success. Phone changes go
 * to other screens, and the state reloads when they return RESULT_OK.
 */
package com.ixnemex.huabaike.mine.systemconfig;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.BindAccountEntity;
import com.ixnemex.huabaike.utils.CeShiShuChu;
import com.ixnemex.huabaike.utils.Global;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class BindAccountActivity extends MBaseAty {
    /**
     * The view fields are filled by BindAccountActivity$$ViewBinder in onCreate and stay null
     * before that.
     */
    TextView tvBindAccountTel;
    LinearLayout llBindAccountTel;
    ImageView ivBindAccountWechat;
    ImageView ivBindAccountWeibo;
    ImageView ivBindAccountQq;

    /**
     * Holds the latest bind state from the server. It is null until the first getBindStatusPost
     * reply, and onViewClicked ignores taps while it is null.
     */
    private BindAccountEntity m_bindAccountEntity;
    private String tel_num;
    //绑定类型 0qq,1sina,2wechat
    private int thirdtype;
    private BindAccountActivity self;
    /**
     * userName and userIcon are set by the platform callback and read by checkPost. A bind request
     * therefore carries the name and avatar from the most recent authorization.
     */
    private String userName;
    private String userIcon;
    /**
     * Holds the platform code that checkPost sends as "type": "wx", "wb" or "qq", set in
     * getThirdPlatformUserInfo.
     */
    private String type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate runs, so any work the
        // base class does there finds the fields already set.
        setContentView(R.layout.activity_bind_account);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("账号绑定");
        // Starts the first load; until its reply arrives, onViewClicked does nothing.
        getBindStatusPost();
    }

    public void onViewClicked(View view) {
        if (m_bindAccountEntity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_bind_account_tel:
                if (m_bindAccountEntity != null) {
                    // An empty or whitespace-only number counts as unbound. In that case
                    // ChangeBindTelActivity opens with an empty "data" under request 20. Otherwise
                    // CheckChangeTelActivity gets the current number under request 19.
                    // onActivityResult reloads the state on either request code.
                    if (m_bindAccountEntity.getPhone() == null || m_bindAccountEntity.getPhone().trim().isEmpty()) {//未绑定
                        Intent intent;
                        intent = new Intent(self, ChangeBindTelActivity.class);
                        intent.putExtra("data", "");
                        startActivityForResult(intent, 20);
                    } else {//已绑定
                        Intent intent = new Intent(this, CheckChangeTelActivity.class);
                        intent.putExtra("data", m_bindAccountEntity.getPhone());
                        startActivityForResult(intent, 19);
                    }
                }
                break;
            case R.id.iv_bind_account_wechat:
                // The thirdtype codes (2, 1, 0) differ from the ones getThirdPlatformUserInfo
                // takes (2, 1, 3). So the QQ case records 0 here but passes 3 there. A flag value
                // of 1 means the platform is bound.
                thirdtype = 2;
                if (m_bindAccountEntity.getId_wechat() == 1) {
                    unbindPost();
                } else {
                    getThirdPlatformUserInfo(2);
                }
                break;
            case R.id.iv_bind_account_weibo:
                thirdtype = 1;
                if (m_bindAccountEntity.getId_sina_weibo() == 1) {
                    unbindPost();
                } else {
                    getThirdPlatformUserInfo(1);
                }
                break;
            case R.id.iv_bind_account_qq:
                thirdtype = 0;
                if (m_bindAccountEntity.getId_qq() == 1) {
                    unbindPost();
                } else {
                    getThirdPlatformUserInfo(3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to drop the platform in thirdtype for the current user. The reply handler
     * clears the flag of the platform that was sent in this request.
     */
    private void unbindPost() {
        // thirdtype is a field that a later tap can overwrite before this reply arrives, so the
        // final copy keeps the reply tied to this request.
        final int unbindType = thirdtype;
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("thirdtype", thirdtype);
        String json = new Gson().toJson(map);
        // The map is serialized once, and the same JSON string goes both to Global.getHeaders and
        // into the request body.
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {

            @Override
            public void onNext(ResultEntity resultEntity) {

                try {
                    ToastUtil.showMessage(self, resultEntity.getMsg());
                    // The server message is shown for any status. Only status 1 clears the local
                    // flag and redraws the switches, without fetching the status again.
                    if (resultEntity.getStatus() == 1) {
                        switch (unbindType) {
                            case 2:
                                m_bindAccountEntity.setId_wechat(0);
                                break;
                            case 1:
                                m_bindAccountEntity.setId_sina_weibo(0);
                                break;
                            case 0:
                                m_bindAccountEntity.setId_qq(0);
                                break;
                            default:
                                break;
                        }
                        show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "解绑失败，请重试");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().unbind(Global.getHeaders(json), json));


    }

    // 根据平台名进行判断
    private void getThirdPlatformUserInfo(int type) {
        Platform plat = null;
        switch (type) {
            case 2:
                plat = ShareSDK.getPlatform(Wechat.NAME);
                this.type = "wx";
                break;
            case 1:
                plat = ShareSDK.getPlatform(SinaWeibo.NAME);
                this.type = "wb";
                break;
            case 3:
                plat = ShareSDK.getPlatform(QQ.NAME);
                this.type = "qq";
                break;
            default:
                break;
        }
        // A platform that is already authorized has its account removed first, so showUser
        // authorizes again and reports the account the user signs in with now.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.SSOSetting(false);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                platform.getDb().exportData();
                CeShiShuChu.dayin(hashMap.toString());

                // Only the user-info action leads to a bind request; other completed actions are
                // just logged. The key sent to the server is the unionid read from the platform
                // database.
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb db = platform.getDb();
                    final String key = db.get("unionid");
                    userIcon = db.getUserIcon();// 获取用户头像
                    userName = db.getUserName();// 获取用户名字
                    // checkPost may show toasts and a dialog, so it is posted to the main thread
                    // instead of running in this callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkPost(key, 0);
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
        // Passing null asks for the profile of the user being authorized; the result arrives in
        // onComplete with ACTION_USER_INFOR.
        plat.showUser(null);//授权并获取用户信息
    }

    /**
     * force is 0 on the first attempt and 1 only after the user confirms in the dialog, and "f" is
     * added only then. Example: the first try returns status -1, so the dialog appears; choosing
     * the positive button calls checkPost(key, 1), whose request includes f=1.
     */
    private void checkPost(final String key, final int force) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("key", key);
        map.put("type", type);
        map.put("nickname", userName);
        map.put("avatar", userIcon);
        if (force == 1) {
            map.put("f", force);
        }
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {

            @Override
            public void onNext(ResultEntity resultEntity) {
                ToastUtil.showMessage(self, resultEntity.getMsg());
                // Status 1 reloads the full state from the server instead of setting a flag
                // locally. Status -1 leads to the force dialog. Any other status only shows the
                // message.
                if (resultEntity.getStatus() == 1) {
                    //绑定成功
                    getBindStatusPost();
                } else if (resultEntity.getStatus() == -1) {
                    //已绑定其他账户，询问是否强制绑定
                    AlertDialog.Builder builder = new AlertDialog.Builder(self);
                    builder.setTitle("提示").setMessage("已绑定其他账户，是否强制绑定？")
                            .setPositiveButton("绑定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    checkPost(key, 1);
                                }
                            }).setNegativeButton("取消", null);
                    // The negative button has no listener, so dismissing the dialog sends nothing
                    // and leaves the binding unchanged.
                    builder.create().show();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "绑定失败，请重试");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().checkBindThird(Global.getHeaders(json), json));
    }

    /**
     * Each reply replaces the whole cached entity and redraws the screen. A failure keeps the
     * previous state and only shows a toast.
     */
    private void getBindStatusPost() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<BindAccountEntity>() {

            @Override
            public void onNext(BindAccountEntity bindAccountEntity) {
                m_bindAccountEntity = bindAccountEntity;
                show();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "网络异常，请稍后重试");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getBindStatus(Global.getHeaders(json), json));
    }

    private void show() {
        if (m_bindAccountEntity != null) {
            if (m_bindAccountEntity.getPhone() != null && !m_bindAccountEntity.getPhone().isEmpty()) {
                tel_num = m_bindAccountEntity.getPhone();
                // Masks the number as its first three characters, four stars, then characters 7
                // through 10: 13812345678 becomes 138****5678. substring(7, 11) needs a number of
                // at least 11 characters.
                tel_num = tel_num.substring(0, 3) + "****" + tel_num.substring(7, 11);

                tvBindAccountTel.setText(tel_num);
            } else {
                tvBindAccountTel.setText("未绑定手机号");
            }
            // Each switch shows the on image only when its flag is 1; any other value shows the
            // off image.
            if (m_bindAccountEntity.getId_qq() == 1) {
                ivBindAccountQq.setImageResource(R.mipmap.switch_on);
            } else {
                ivBindAccountQq.setImageResource(R.mipmap.switch_off);
            }
            if (m_bindAccountEntity.getId_sina_weibo() == 1) {
                ivBindAccountWeibo.setImageResource(R.mipmap.switch_on);
            } else {
                ivBindAccountWeibo.setImageResource(R.mipmap.switch_off);
            }
            if (m_bindAccountEntity.getId_wechat() == 1) {
                ivBindAccountWechat.setImageResource(R.mipmap.switch_on);
            } else {
                ivBindAccountWechat.setImageResource(R.mipmap.switch_off);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from request 19 or 20 reloads the state.
        if (resultCode == Activity.RESULT_OK && (requestCode == 19 || requestCode == 20)) {
            getBindStatusPost();
        }
    }

}
