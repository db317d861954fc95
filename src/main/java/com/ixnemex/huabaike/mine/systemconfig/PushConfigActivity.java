/*
 * Shows and edits the user's push settings: an on/off switch and a daily hour window, both stored
 * on the server. initWeight fetches the current state and builds the hour picker. onResume shows
 * either the switch and time row, or an open-settings row with an explanation, depending on
 * whether the system lets the app post notifications. onViewClicked sends taps to the system
 * settings screen, to setPushStatus, or to the picker, whose result goes to setPushTime. The
 * fields status, pushstarttime and pushstoptime hold the last values the server confirmed, and the
 * click handling and request callbacks all read them.
 */
package com.ixnemex.huabaike.mine.systemconfig;

import android.content.Context;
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

import androidx.core.app.NotificationManagerCompat;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.PushStatusEntity;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.datetimepicker.DateHourPicker;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class PushConfigActivity extends MBaseAty {

    RadioButton rbPushConfig;
    TextView tvPushConfigTime;
    TextView tvPushConfigDes;
    LinearLayout llPushConfigTime;
    LinearLayout llPushConfigOpen;
    ImageView leftImageInclude;
    private PushConfigActivity self;
    private String status, pushstarttime, pushstoptime;
    private DateHourPicker dateTimePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate runs, so code reached from the base class's
        // onCreate already finds the fields set.
        setContentView(R.layout.activity_push_config);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("推送设置");
        // getPushStatus only starts a request and returns at once, so the picker is built before
        // any status arrives and status stays null until then.
        getPushStatus();
        initHourPicker();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so the layout updates after the user returns from the
        // system notification settings opened by gotoSet.
        if (isNotificationEnabled(self)) {
            rbPushConfig.setVisibility(View.VISIBLE);
            llPushConfigTime.setVisibility(View.VISIBLE);
            llPushConfigOpen.setVisibility(View.GONE);
            tvPushConfigDes.setVisibility(View.GONE);
        } else {
            rbPushConfig.setVisibility(View.GONE);
            llPushConfigTime.setVisibility(View.GONE);
            llPushConfigOpen.setVisibility(View.VISIBLE);
            tvPushConfigDes.setVisibility(View.VISIBLE);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_push_config_open:
                gotoSet();
                break;
            case R.id.rb_push_config:
                // status stays null until getPushStatus answers, so taps on the switch ask for the
                // state again until it is known.
                if (status != null && !status.isEmpty()) {
                    setPushStatus();
                } else {
                    getPushStatus();
                }
                break;
            case R.id.ll_push_config_time:
                if (dateTimePicker != null) {
                    // The stored hours are parsed as integers to preset the picker. With no known
                    // hours it opens on 7 to 23.
                    if (pushstarttime != null && !pushstarttime.isEmpty() && pushstoptime != null && !pushstoptime.isEmpty()) {
                        dateTimePicker.show(Integer.parseInt(pushstarttime), Integer.parseInt(pushstoptime));
                    } else {
                        dateTimePicker.show(7, 23);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The picker's handler passes its result on only when both hours are non-empty, so setPushTime
     * never sees an empty value.
     */
    private void initHourPicker() {
        DateHourPicker.Builder builder = new DateHourPicker.Builder(this)
                .setTitle("")
                .setCancelTextColor(getResources().getColor(R.color.c33_70))
                .setOkTextColor(getResources().getColor(R.color.c33_70))
                .setTitleTextColor(getResources().getColor(R.color.c66_70))
                .setSelectedTextColor(getResources().getColor(R.color.c33_70))
                .setLoopScroll(true);

        dateTimePicker = new DateHourPicker(this, new DateHourPicker.ResultHandler() {
            @Override
            public void handle(String start, String end) {
                if (start != null && end != null && !start.isEmpty() && !end.isEmpty()) {
                    setPushTime(start, end);
                }
            }
        }, builder);
    }

    /**
     * 判断通知权限是否开启
     */
    private boolean isNotificationEnabled(Context context) {
        // Any exception from the notification query is treated as notifications being off, which
        // shows the open-settings row in onResume.
        boolean areNotificationsEnabled = false;
        try {
            areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return areNotificationsEnabled;
    }

    /**
     * 跳转到通知页面
     */
    private void gotoSet() {
        Intent intent = new Intent();
        // Android 8.0 and later takes the package through EXTRA_APP_PACKAGE. Versions 5.0 to 7.x
        // take the "app_package" and "app_uid" extras. Older versions fall back to the general app
        // details screen for this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0及以上
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.x/6.x/7.x
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        // NEW_TASK starts the settings screen in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 设置推送开关
     */
    private void setPushStatus() {
        // The uid is sent only when logged in. The request asks for the opposite of the current
        // status: "1" sends "0", and any other value sends "1".
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        if ("1".equals(status)) {
            map.put("status", "0");
        } else {
            map.put("status", "1");
        }
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {

            @Override
            public void onNext(ResultEntity entity) {
                ToastUtil.showMessage(self, entity.getMsg());
                // The local status and the switch flip only when the server answers with status 1.
                // Otherwise only the server's message is shown.
                if (entity.getStatus() == 1) {
                    if ("1".equals(status)) {
                        rbPushConfig.setChecked(false);
                        status = "0";//状态置为关
                    } else {
                        rbPushConfig.setChecked(true);
                        status = "1";//状态置为开
                    }
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "网络异常，请稍后重试");
                // The tap may already have changed the button's checked state, so it is reset to
                // match the last status the server confirmed.
                rbPushConfig.setChecked("1".equals(status));
            }
        }, widgetDataSource.getNetworkService().setPushStatus(Global.getHeaders(json), json));
    }

    /**
     * 获取推送开关
     */
    private void getPushStatus() {
        // The body holds only the uid, or is an empty object when the user is not logged in.
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<PushStatusEntity>() {

            @Override
            public void onNext(PushStatusEntity entity) {
                // A null pushstatus leaves every field and view as it was, so status can stay null
                // and a later tap on the switch fetches again.
                if (entity.getPushstatus() != null) {
                    status = entity.getPushstatus();
                    pushstarttime = entity.getPushstarttime();
                    pushstoptime = entity.getPushstoptime();
                    try {
                        // For example, start "7" and stop "23" show as "每日 07:00 - 23:00". If
                        // either hour fails to parse, the label stays unchanged, but the status
                        // and hours above are already stored.
                        tvPushConfigTime.setText("每日 " + formatTimeUnit(Integer.parseInt(pushstarttime)) + ":00 - " + formatTimeUnit(Integer.parseInt(pushstoptime)) + ":00");
                    } catch (Exception e) {

                    }
                    if ("1".equals(entity.getPushstatus())) {
                        rbPushConfig.setChecked(true);
                    } else {
                        rbPushConfig.setChecked(false);
                    }
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "网络异常，请稍后重试");
            }
        }, widgetDataSource.getNetworkService().getPushStatus(Global.getHeaders(json), json));
    }

    /**
     * 推送时间设置
     */
    private void setPushTime(final String start, final String end) {
        // The picker returns the hours as strings, and they are parsed here so the JSON carries
        // numbers, for example {"uid":…,"start":8,"stop":22}.
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("start", Integer.parseInt(start));
        map.put("stop", Integer.parseInt(end));
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {

            @Override
            public void onNext(ResultEntity entity) {
                ToastUtil.showMessage(self, entity.getMsg());
                // The hours are stored and the label changes only on status 1, and the hours are
                // shown as the picker returned them, without zero padding.
                if (entity.getStatus() == 1) {
                    pushstarttime = start;
                    pushstoptime = end;
                    tvPushConfigTime.setText("每日 " + start + ":00 - " + end + ":00");
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "网络异常，请稍后重试");
            }
        }, widgetDataSource.getNetworkService().setPushTime(Global.getHeaders(json), json));
    }

    /**
     * 小时数小于10时 前面添加0
     */
    private String formatTimeUnit(int unit) {
        // Pads single-digit hours: 7 becomes "07", and 12 stays "12".
        return unit < 10 ? "0" + String.valueOf(unit) : String.valueOf(unit);
    }
}
