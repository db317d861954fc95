/*
 * Settings screen for the nearby feature. It has a radio button that sets the user's chattype to 0
 * or 1 on the server, and an action that clears the user's stored location. isCheckPrivately holds
 * the last confirmed value, and the button is reset to it after every server reply. So a click
 * shows the new state only until the response arrives. A successful clear also resets the saved
 * is_location consent, calls MyApplication.destoryActivity and closes this screen.
 */
package com.ixnemex.huabaike.mine.near;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.MyApplication;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.UtilDialog;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class NearConfigActivity extends MBaseAty {

    RadioButton rbNearConfigPrivately;
    TextView tvNearListBackclear;

    /**
     * Mirrors whether the cached user's chattype is "1". Guests start unchecked.
     */
    private boolean isCheckPrivately = false;

    private NearConfigActivity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_near_config);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setSwipeBackEnable(false);
        setTitle("设置");
        if (UserUtil.getLoginStatus()) {
            // The constant is on the left of equals, so a null chattype counts as unchecked.
            if ("1".equals(UserUtil.getUserInfo().getChattype())) {
                isCheckPrivately = true;
                rbNearConfigPrivately.setChecked(true);
            } else {
                isCheckPrivately = false;
                rbNearConfigPrivately.setChecked(false);
            }
        } else {
            isCheckPrivately = false;
            rbNearConfigPrivately.setChecked(false);
        }

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_near_config_privately:
                if (UserUtil.getLoginStatus()) {
                    // A RadioButton can check itself on click but never uncheck, so the state is
                    // set explicitly from isCheckPrivately before the request goes out.
                    if (isCheckPrivately) {
                        rbNearConfigPrivately.setChecked(false);
                        setPrivatelyPost(0);
                    } else {
                        rbNearConfigPrivately.setChecked(true);
                        setPrivatelyPost(1);
                    }
                } else {
                    // For a guest, the button is forced back off and a login prompt is shown.
                    rbNearConfigPrivately.setChecked(false);
                    UtilDialog.login(this);
                }
                break;
            case R.id.tv_near_list_backclear:
                clearLocation();
                break;
        }
    }

    /**
     * type is 0 or 1. The cached user info and isCheckPrivately change only on status 1. Otherwise
     * the radio button is set back to isCheckPrivately.
     */
    private void setPrivatelyPost(int type) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("uid", UserUtil.getUserID());
        maps.put("chattype", type);
        String s = new Gson().toJson(maps);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                ToastUtil.showMessage(self, entity.getMsg());
                if (entity.getStatus() == 1) {
                    // Stored as "0" or "1" to match the "1".equals test in initWeight.
                    UserUtil.getUserInfo().setChattype("" + type);
                    if (type == 0) {
                        isCheckPrivately = false;
                    } else {
                        isCheckPrivately = true;
                    }
                }
                rbNearConfigPrivately.setChecked(isCheckPrivately);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the button goes back to the last confirmed state.
                rbNearConfigPrivately.setChecked(isCheckPrivately);
                ToastUtil.showMessage(self, "设置失败");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().setPrivately(Global.getHeaders(s), s));
    }

    private void clearLocation() {
        Map<String, Object> maps = new HashMap<>();
        // onError is empty, so a failed clear leaves this screen open with no message.
        maps.put("uid", UserUtil.getUserID());
        String s = new Gson().toJson(maps);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                ToastUtil.showMessage(self, entity.getMsg());
                if (entity.getStatus() == 1) {
                    // Without consent, NearActivity's startLocation shows its permission dialog
                    // again on the next visit.
                    SPHelper.saveBoolean(self, "is_location", false);
                    MyApplication.destoryActivity();
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().clearLocation(Global.getHeaders(s), s));
    }
}
