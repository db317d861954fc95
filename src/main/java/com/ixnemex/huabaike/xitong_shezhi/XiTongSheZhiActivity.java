/*
 * Runs the settings screen: each row click goes through onClick to a local action, another screen
 * or a form POST. Night mode is kept in the "is_check" preference and applied by writing the
 * system brightness mode and level. The phone's own mode is saved in "screen_mode_auto" so it can
 * be put back. The stranger-message switch is mirrored in "is_check_si", seeded from the cached
 * user's chattype in onCreate and changed only after the server reports status 1. Logout clears
 * the local login flags, the push alias and the IM session, then finishes with RESULT_OK.
 */
package com.ixnemex.huabaike.xitong_shezhi;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.URLString;
import com.ixnemex.huabaike.disanfang_mob_fenxiang.FenXiangTools;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.gongjubao.GlideCacheUtil;
import com.ixnemex.huabaike.gongjubao.OkHttpUtil;
import com.ixnemex.huabaike.utils.ScreenBrightness;
import com.ixnemex.huabaike.gongjubao.SetBarColor;
import com.ixnemex.huabaike.login.YongHuXinXiGuanLiTools;
import com.ixnemex.huabaike.popupwindow_dialog.YaoQingHaoYouPopupWindow;
import com.ixnemex.huabaike.utils.CeShiShuChu;
import com.ixnemex.huabaike.mine.systemconfig.AboutActivity;
import com.ixnemex.huabaike.mine.systemconfig.BlackListActivity;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;
import me.iwf.photopicker.GlobalValue;
import me.iwf.photopicker.utils.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统设置界面
 */

public class XiTongSheZhiActivity extends SwipeBackActivity implements View.OnClickListener {

    private ImageView back;//返回
    private LinearLayout bangdingLl;//绑定手机号/第三方账号
    private LinearLayout qingchuLl;//清除缓存
    private TextView huancunTv;//缓存大小
    private LinearLayout guanyuLl;//关于
    private LinearLayout tuijianLl;//推荐给好友
    private LinearLayout pingfenLl;//给应用市场评分
    private LinearLayout heimingdanLl;//黑名单列表
    private RadioButton sixinRb;//是否允许陌生人私信
    private RadioButton xitong_shezhi_yjms;//是否开启夜间模式
    private TextView tuichuTv;//退出登录
    /**
     * Holds the brightness mode the phone had before night mode was turned on. The value 1 is
     * SCREEN_BRIGHTNESS_MODE_AUTOMATIC, and turning night mode off restores that mode.
     */
    private int screenMode; //记录用户手机本身的亮度调节模式
    private GlobalValue globalValue;
    private YaoQingHaoYouPopupWindow yaoQingHaoYouPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xi_tong_she_zhi);
        SetBarColor.setStatusBar(this);
         globalValue = new GlobalValue();
         back = findViewById(R.id.xitong_shezhi_back);
         bangdingLl = findViewById(R.id.xitong_shezhi_bangding);
         qingchuLl = findViewById(R.id.xitong_shezhi_qingchu);
         huancunTv = findViewById(R.id.xitong_shezhi_huancun);
         guanyuLl = findViewById(R.id.xitong_shezhi_guanyu);
         tuijianLl = findViewById(R.id.xitong_shezhi_tuijian);
        pingfenLl = findViewById(R.id.xitong_shezhi_pingfen);
        heimingdanLl = findViewById(R.id.xitong_shezhi_heimingdan);
        tuichuTv = findViewById(R.id.xitong_shezhi_tuichu);
        sixinRb = findViewById(R.id.xitong_shezhi_sx);
        xitong_shezhi_yjms = findViewById(R.id.xitong_shezhi_yjms);

        back.setOnClickListener(this);
        bangdingLl.setOnClickListener(this);
        qingchuLl.setOnClickListener(this);
        guanyuLl.setOnClickListener(this);
        tuijianLl.setOnClickListener(this);
        pingfenLl.setOnClickListener(this);
        heimingdanLl.setOnClickListener(this);
        tuichuTv.setOnClickListener(this);
        sixinRb.setOnClickListener(this);
        xitong_shezhi_yjms.setOnClickListener(this);

        // Shows the cache size as the Glide helper reports it; the clear-cache click rereads it
        // the same way after clearing.
        huancunTv.setText(GlideCacheUtil.getInstance().getCacheSize(this));
        // The logout row is shown only to a logged-in user.
        if (YongHuXinXiGuanLiTools.getLoginStatus()) {
            tuichuTv.setVisibility(View.VISIBLE);
        } else {
            tuichuTv.setVisibility(View.GONE);
        }
        // While night mode is on, the system mode is one written by setScreenBrightness, so the
        // user's own mode is taken from the flag saved when night mode was turned on.
        screenMode = Preferences.getValue(this, "is_check", false)
                ? (Preferences.getValue(this, "screen_mode_auto", false) ? 1 : 0)
                : ScreenBrightness.getScreenMode(getContentResolver());

        // The switch is restored from the saved flag rather than from the system, so it shows what
        // this screen last applied.
        boolean isCheck = Preferences.getValue(this, "is_check", false);
        if (isCheck) {
            xitong_shezhi_yjms.setChecked(true);
        } else {
            xitong_shezhi_yjms.setChecked(false);
        }
        if (YongHuXinXiGuanLiTools.getLoginStatus()) {
            // Any chattype other than "1", null included, counts as not allowing strangers. The
            // preference is rewritten here so the first toggle starts from the server's value.
            int chattype = "1".equals(YongHuXinXiGuanLiTools.getYongHuXinXi().getChattype()) ? 1 : 0;
            if (chattype == 1) {
                sixinRb.setChecked(true);
                Preferences.setValue(this,"is_check_si",true);
            } else {
                sixinRb.setChecked(false);
                Preferences.setValue(this,"is_check_si",false);
            }
        } else {
            // When logged out, the switch shows off and the stored "is_check_si" flag is left as
            // it was.
            sixinRb.setChecked(false);
        }
    }


    @Override
    public void onClick(View view) {
        // Each click is dispatched by view id; rows that need an account fall back to the login
        // dialog when the user is logged out.
        switch (view.getId()) {

            case R.id.xitong_shezhi_back:
                onBackPressed();
                break;

            case R.id.xitong_shezhi_bangding://账号绑定

                if (YongHuXinXiGuanLiTools.getLoginStatus()) {
                    Intent intent = new Intent(this, ZhangHaoBangDingActivity.class);
                    startActivity(intent);
                } else {
                    UtilDialog.login(this);
                }
                break;
            case R.id.xitong_shezhi_qingchu://清除缓存
                GlideCacheUtil.getInstance().clearImageAllCache(this);
                huancunTv.setText(GlideCacheUtil.getInstance().getCacheSize(this));
                break;
            case R.id.xitong_shezhi_heimingdan://黑名单列表
                if (YongHuXinXiGuanLiTools.getLoginStatus()) {
                    Intent intenth = new Intent(this, BlackListActivity.class);
                    startActivity(intenth);
                } else {
                    UtilDialog.login(this);
                }
                break;

            case R.id.xitong_shezhi_yjms://设置夜间模式
                // From Android 6.0, writing system settings needs the user-granted WRITE_SETTINGS
                // permission, which canWrite reports.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(this)) {
                        // Without the permission, the app's page in system settings is opened so
                        // the user can grant access. Night mode is left unchanged and must be
                        // tapped again afterwards.
                        Intent intentY = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intentY.setData(Uri.parse("package:" + getPackageName()));
                        intentY.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(intentY, 0);
                        // A click always checks a RadioButton, so the switch is set back to the
                        // saved state.
                        xitong_shezhi_yjms.setChecked(Preferences.getValue(this, "is_check", false));
                    } else {
                        setScreenBrightness();
                    }
                } else {
                    setScreenBrightness();
                }
                break;

            case R.id.xitong_shezhi_sx://设置是否允许陌生人给自己私信
                if (YongHuXinXiGuanLiTools.getLoginStatus()) {
                    // The stored flag, not the button's state, decides the direction, because a
                    // RadioButton click always leaves it checked. The switch flips at once and
                    // setSixinPost sends the new value: 1 allows strangers and 0 blocks them.
                    boolean is_check_si = Preferences.getValue(this, "is_check_si", false);
                    if (is_check_si) {
                        sixinRb.setChecked(false);
                        setSixinPost(0);

                    } else {
                        sixinRb.setChecked(true);
                        setSixinPost(1);
                    }
                } else {
                    // A logged-out user sees the switch cleared and gets the login dialog.
                    sixinRb.setChecked(false);
                    UtilDialog.login(this);
                }
                break;


            case R.id.xitong_shezhi_guanyu://关于
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;

            case R.id.xitong_shezhi_tuijian://推荐给好友
                // A logged-in user gets the invite popup; otherwise the share content is fetched
                // from the server and passed to the share helper.
                if (YongHuXinXiGuanLiTools.getLoginStatus()) {
                    yaoQingHaoYouPopupWindow = new YaoQingHaoYouPopupWindow(this,R.style.dialog);
                    yaoQingHaoYouPopupWindow.show();
                }else{
                    getInfoPost();
                }
                break;

            case R.id.xitong_shezhi_pingfen://去应用市场评分

                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent2);
                } catch (Exception e) {
                    Toast.makeText(this, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.xitong_shezhi_tuichu://退出登录
                // Logout clears the saved login flag and the cached user first, then the push
                // alias, so no later step still sees a logged-in user.
                Preferences.setValue(this, "login_suc", false);
                YongHuXinXiGuanLiTools.tuiChuDengLu();
                // 801 is the sequence number that JPush hands back to the alias callback for this
                // request.
                JPushInterface.deleteAlias(this, 801);
                Preferences.setValue(this, "JPush_OK", false);
                // RESULT_OK tells the screen that opened this one that the user logged out.
                setResult(RESULT_OK);
                finish();

                // finish() only schedules the close, so the IM logout below still runs.
                RongIM.getInstance().logout();

                break;

        }
    }

    /**
     * Toggles night mode, using the saved "is_check" flag as the current state. Turning it on sets
     * manual mode at brightness 10 and records whether screenMode was automatic. Turning it off
     * goes back to automatic when screenMode is 1, otherwise to manual at brightness 50. The flag
     * is inverted last, so both branches read the old value.
     */
    private void setScreenBrightness() {
        boolean isCheck = Preferences.getValue(this, "is_check", false);
        if (isCheck) {
            xitong_shezhi_yjms.setChecked(false);
           // For example, if the phone was on automatic, onCreate read 1 and turning night mode on
           // saved screen_mode_auto=true. On a later visit screenMode is rebuilt as 1, so this
           // branch restores automatic.
           if(screenMode==1){//之前是自动调节 自动调节
                ScreenBrightness.setScreenMode(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            } else {//手动调节
                ScreenBrightness.setScreenMode(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                saveBrightness(getContentResolver(), 50);
            }
        }else {
            xitong_shezhi_yjms.setChecked(true);
            ScreenBrightness.setScreenMode(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            saveBrightness(getContentResolver(), 10);
            Preferences.setValue(this, "screen_mode_auto", screenMode == 1);
        }
        Preferences.setValue(this, "is_check", !isCheck);
    }

    /**
     * Writes a brightness level into system settings. The mode is first forced to 0 (manual)
     * because the stored level only drives the screen in manual mode. notifyChange then tells
     * observers of the screen_brightness URI that the value changed. The caller needs
     * write-settings access on Android 6.0 and later.
     */
    public static void saveBrightness(ContentResolver resolver, int brightness) {
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,0); //手动调节模式
        Uri uri = Settings.System
                .getUriFor("screen_brightness");
        Settings.System.putInt(resolver, "screen_brightness",
                brightness);
        resolver.notifyChange(uri, null);
    }

    /**
     * 获取推荐给好友的信息
     */
    private void getInfoPost() {
        // Posts an empty form. The JSON reply is parsed into FenXiangItem, and its icon, title,
        // description, URL and SMS text go straight to the share helper.
        final Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        OkHttpUtil.postSubmitForm(URLString.YINGYONG_FENXIANG, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {

            @Override
            public void onResponse(String requestUrl, String info) {
                CeShiShuChu.dayin(info);
                item = gson.fromJson(info, FenXiangItem.class);
                FenXiangTools.fenXiang(XiTongSheZhiActivity.this,item.getAppico(),item.getTitle(),item.getDes(),item.getUrl(),item.getSmscon(),null);
            }


            @Override
            public void onFailure(String requestUrl, String s) {
                // On a network failure the user is only asked to retry; nothing is shared.
                CeShiShuChu.tishi(XiTongSheZhiActivity.this, "请重试");
            }
        });
    }
    /**
     * Holds the share content from the latest reply to getInfoPost.
     */
    private FenXiangItem item;


    /**
     * 设置是否允许陌生人私信自己
     * @param type 0 1
     */
    private void setSixinPost(final int type){
        // The form carries the logged-in user's id and the requested chattype, 0 or 1.
        Map<String, Object> map = new HashMap<>();
        map.put("uid",YongHuXinXiGuanLiTools.getUserID());
        map.put("chattype",type);

        OkHttpUtil.postSubmitForm(URLString.SET_CHATTYPE, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {

            @Override
            public void onResponse(String requestUrl, String info) {
                CeShiShuChu.dayin(info);
                try {
                    JSONObject jb = new JSONObject(info);
                    // The server's message is shown whatever the status.
                    CeShiShuChu.tishi(XiTongSheZhiActivity.this, jb.getString("msg"));

                    // Only status 1 commits the change: the preference and the cached user's
                    // chattype are set to the sent value, so the next click and the next onCreate
                    // read it.
                    if (jb.getInt("status") == 1) {
                        if(type==0){
                            Preferences.setValue(XiTongSheZhiActivity.this,"is_check_si",false);
                        }else{
                            Preferences.setValue(XiTongSheZhiActivity.this,"is_check_si",true);
                        }
                        YongHuXinXiGuanLiTools.getYongHuXinXi().setChattype("" + type);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String requestUrl, String s) {
                // On a network failure the switch goes back to the last committed value.
                sixinRb.setChecked(Preferences.getValue(XiTongSheZhiActivity.this, "is_check_si", false));
                CeShiShuChu.tishi(XiTongSheZhiActivity.this, "请重试");
            }
        });

    }


}
