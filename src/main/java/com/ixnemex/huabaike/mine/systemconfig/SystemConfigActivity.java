/*
 * Settings screen that sends each row tap to its screen or action. Account binding, blacklist and
 * sharing first check the login and otherwise show the login dialog, while push settings and about
 * open directly. onResume refreshes the logout button and update dot from the login status and a
 * stored flag. The cache label is the summed size of the app's internal and external cache
 * folders. Logout runs only after a confirm dialog.
 */
package com.ixnemex.huabaike.mine.systemconfig;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.bumptech.glide.Glide;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.gongjubao.GlideCacheUtil;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.ShareAppActivity;
import com.ixnemex.huabaike.update.AppUpgradeManager;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.UtilDialog;


/**
 * 系统设置，由 MineFragment 以请求码 18 打开。退出登录或查看更新后返回 RESULT_OK，
 * MineFragment 据此刷新角标与更新红点。
 */
public class SystemConfigActivity extends MBaseAty implements View.OnClickListener {

    LinearLayout llSystemConfigBind;
    LinearLayout llSystemConfigBlack;
    LinearLayout llSystemConfigPush;
    LinearLayout llSystemConfigCache;
    TextView tvSystemConfigCache;
    LinearLayout llSystemConfigUpdate;
    View vSystemConfigUpdateDot;
    LinearLayout llSystemConfigShare;
    LinearLayout llSystemConfigAbout;
    TextView tvSystemConfigLogout;

    /**
     * The activity itself, used as the Context inside anonymous listeners and the worker thread,
     * where this would mean the inner class.
     */
    private SystemConfigActivity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout, every view field and self are set before super.onCreate; initWeight
        // dereferences these fields, so any base setup that reaches it needs them first.
        setContentView(R.layout.activity_system_config);
        llSystemConfigBind = findViewById(R.id.ll_system_config_bind);
        llSystemConfigBlack = findViewById(R.id.ll_system_config_black);
        llSystemConfigPush = findViewById(R.id.ll_system_config_push);
        llSystemConfigCache = findViewById(R.id.ll_system_config_cache);
        tvSystemConfigCache = findViewById(R.id.tv_system_config_cache);
        llSystemConfigUpdate = findViewById(R.id.ll_system_config_update);
        vSystemConfigUpdateDot = findViewById(R.id.v_system_config_update_dot);
        llSystemConfigShare = findViewById(R.id.ll_system_config_share);
        llSystemConfigAbout = findViewById(R.id.ll_system_config_about);
        tvSystemConfigLogout = findViewById(R.id.tv_system_config_logout);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("设置");
        llSystemConfigBind.setOnClickListener(this);
        llSystemConfigBlack.setOnClickListener(this);
        llSystemConfigPush.setOnClickListener(this);
        llSystemConfigCache.setOnClickListener(this);
        llSystemConfigUpdate.setOnClickListener(this);
        llSystemConfigShare.setOnClickListener(this);
        llSystemConfigAbout.setOnClickListener(this);
        tvSystemConfigLogout.setOnClickListener(this);
        // The size is read once here and again only after clearCache, not on each onResume.
        tvSystemConfigCache.setText(GlideCacheUtil.formatSize(getCacheSize()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 登录状态可能在别的页面变化，每次回来重新判断退出按钮和更新红点
        tvSystemConfigLogout.setVisibility(UserUtil.getLoginStatus() ? View.VISIBLE : View.GONE);
        // The flag defaults to true, so the dot shows while it was never saved and
        // Global.NEW_VERSION is true; once saved as false the dot stays GONE whatever NEW_VERSION
        // is.
        boolean showUpdateDot = SPHelper.getBoolean(self, Global.KEY_PREFERENCE.UPDATE_VERSION, true);
        vSystemConfigUpdateDot.setVisibility(showUpdateDot && Global.NEW_VERSION ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_system_config_bind://账号绑定
                // Bind, blacklist and share need a signed-in user; without one only the login
                // dialog appears.
                if (UserUtil.getLoginStatus()) {
                    startActivity(new Intent(self, BindAccountActivity.class));
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.ll_system_config_black://黑名单
                if (UserUtil.getLoginStatus()) {
                    startActivity(new Intent(self, BlackListActivity.class));
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.ll_system_config_push://推送设置
                startActivity(new Intent(self, PushConfigActivity.class));
                break;
            case R.id.ll_system_config_cache://清除缓存
                clearCache();
                break;
            case R.id.ll_system_config_update://检查更新
                // 看过即不再提醒：红点与 Mine 页角标都读这个标记
                SPHelper.saveBoolean(self, Global.KEY_PREFERENCE.UPDATE_VERSION, false);
                vSystemConfigUpdateDot.setVisibility(View.GONE);
                // The result is set before the check starts, so the caller refreshes even if the
                // user leaves without updating.
                setResult(RESULT_OK);
                AppUpgradeManager appUpgrade = AppUpgradeManager.getInstance(widgetDataSource);
                appUpgrade.init(self);
                appUpgrade.checkLatestVersion(self);
                break;
            case R.id.ll_system_config_share://推荐给好友
                if (UserUtil.getLoginStatus()) {
                    startActivity(new Intent(self, ShareAppActivity.class));
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.ll_system_config_about://关于
                startActivity(new Intent(self, AboutActivity.class));
                break;
            case R.id.tv_system_config_logout://退出登录
                // The cancel action is null, so only the confirm button leads to logout.
                UtilDialog.showAlertDialog(self, "", "确定退出登录？", "取消", "确定", null, new UtilDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        logout();
                    }
                });
                break;
        }
    }

    /**
     * The local session, the stored flag, the push alias and the IM session are cleared before
     * Global.LOGIN_CHANGE is raised, and setResult comes before finish so the caller receives it.
     */
    private void logout() {
        UserUtil.loginOff();
        // 找回密码/老用户绑定后留下的标记，不清掉的话登录页一打开就会自行关闭
        SPHelper.saveBoolean(self, "login_suc", false);
        JPushInterface.deleteAlias(self, 801);
        JMessageClient.logout();
        Global.LOGIN_CHANGE = true;
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 图片缓存（Glide 磁盘缓存在 cacheDir 下）和应用的缓存目录，在子线程里删除。
     */
    private void clearCache() {
        // Glide requires clearMemory on the main thread and clearDiskCache off it, hence the split
        // around the new thread.
        Glide.get(self).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(self).clearDiskCache();
                GlideCacheUtil.deleteChildren(getCacheDir());
                GlideCacheUtil.deleteChildren(getExternalCacheDir());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The size is measured again rather than set to zero, so anything written
                        // to the caches meanwhile still shows.
                        tvSystemConfigCache.setText(GlideCacheUtil.formatSize(getCacheSize()));
                        ToastUtil.showMessage(self, "清除成功");
                    }
                });
            }
        }).start();
    }

    /**
     * Example: 3,145,728 bytes in cacheDir plus 1,048,576 in the external cache give 4,194,304,
     * which GlideCacheUtil.formatSize turns into the label.
     */
    private long getCacheSize() {
        return GlideCacheUtil.folderSize(getCacheDir()) + GlideCacheUtil.folderSize(getExternalCacheDir());
    }
}
