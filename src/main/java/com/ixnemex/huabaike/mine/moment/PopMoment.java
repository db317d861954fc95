/*
 * Shows a full-screen popup of moderation switches for the user whose uid it was built with:
 * adding or removing that user from the signed-in user's black list, banning or unbanning them
 * when the viewer is a super user, and muting or unmuting them when getSetspeak is not 0. The
 * switches are drawn from the static MomentsActivity.speakingStatus, which each click reads to
 * pick a request and each successful response updates, so that object must be set before
 * construction. Each request with a body builds it as JSON and passes the same string to
 * Global.getHeaders. Muting runs in steps: this popup is dismissed, the time and type lists are
 * fetched one after the other, PopSpeakType shows them, and its callback sends the mute request.
 */
package com.ixnemex.huabaike.mine.moment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.entity.DelTypeEntity;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.PopSpeakType;
import com.ixnemex.huabaike.mine.entity.SpeakTimeItemEntity;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.UtilDialog;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:用户详情更多按钮弹框
 */

public class PopMoment extends PopupWindow implements View.OnClickListener, PopSpeakType.PopDelClickListener {
    private Context context;
    /**
     * The mute chooser, null until the first mute is started and reused after that.
     */
    private PopSpeakType popSpeakType;
    /**
     * uid of the user the popup acts on; every request names it.
     */
    private String black_uid;
    private WidgetDataSource widgetDataSource;
    View viewBk;
    ImageView ivPopMomentBlack;
    LinearLayout llPopMomentBlack;
    LinearLayout llPopMomentFh;
    TextView tvPopMomentFh;
    ImageView ivPopMomentSpeak;
    LinearLayout llPopMomentSpeak;
    TextView tvPopMomentCancle;

    /**
     * One dialog shared by the ban, mute and list requests; each path that starts it stops it in
     * onNext or onError.
     */
    private final LoadingDialog loadingDialog;

    public PopMoment(Context a_context, AttributeSet a_attrs, String uid, WidgetDataSource widgetDataSource) {
        super(a_context, a_attrs);
        context = a_context;
        black_uid = uid;
        this.widgetDataSource = widgetDataSource;
        // Inflated with no parent, so the layout root's own params are ignored; the MATCH_PARENT
        // width and height set below make the popup fill the window.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_moment_more, null);
        viewBk = view.findViewById(R.id.view_bk);
        ivPopMomentBlack = view.findViewById(R.id.iv_pop_moment_black);
        llPopMomentBlack = view.findViewById(R.id.ll_pop_moment_black);
        llPopMomentFh = view.findViewById(R.id.ll_pop_moment_fh);
        tvPopMomentFh = view.findViewById(R.id.tv_pop_moment_fh);
        ivPopMomentSpeak = view.findViewById(R.id.iv_pop_moment_speak);
        llPopMomentSpeak = view.findViewById(R.id.ll_pop_moment_speak);
        tvPopMomentCancle = view.findViewById(R.id.tv_pop_moment_cancle);
        setContentView(view);
        loadingDialog = LoadingUtil.creatLoadingDialog(context);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 0x30000000 is black at alpha 0x30 of 0xFF, a dim veil of about 19% over what lies behind
        // the menu.
        ColorDrawable dw = new ColorDrawable(0x30000000);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // Only the backdrop, the ban row, the two switch images and the cancel text take clicks;
        // the rows holding the switch images get no listener of their own.
        viewBk.setOnClickListener(this);
        llPopMomentFh.setOnClickListener(this);
        ivPopMomentBlack.setOnClickListener(this);
        ivPopMomentSpeak.setOnClickListener(this);
        tvPopMomentCancle.setOnClickListener(this);
        // Runs last, after every view is found, and reads speakingStatus, so a null speakingStatus
        // throws NullPointerException here.
        setStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pop_moment_black:
                // State 0 is drawn as switch_off and sends the add request, which sets it to 1 on
                // success; any other state sends the removal, which sets it back to 0, so each tap
                // toggles.
                if (MomentsActivity.speakingStatus.getState() == 0) {
                    addBlackListPost();
                } else {
                    delBlackListPost();
                }
                break;
            case R.id.ll_pop_moment_fh:
                // Lifting an existing ban (isuserclose "1") asks for confirmation first, while
                // imposing one does not. Both send the same request carrying only the uid, and the
                // response tells which state resulted.
                if (("1").equals(MomentsActivity.speakingStatus.getIsuserclose())) {
                    UtilDialog.showAlertDialog(context, "提示", "确定解除封禁该用户", "取消", "确定", null, new UtilDialog.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                            setCloseUserPost();
                        }
                    });
                } else {
                    setCloseUserPost();
                }
                break;
            case R.id.iv_pop_moment_speak:
                // Muting needs a chosen time and type, so this popup closes and the lists are
                // fetched with loading shown; unmuting needs no choice and is sent at once as
                // timeType 0.
                if (MomentsActivity.speakingStatus.getSpeaking() == 0) {
                    dismiss();
                    LoadingUtil.startLoading(loadingDialog);
                    getSpeakingTimePost();
                } else {
                    setSpeakingPost(0, -1);
                }
                break;
            case R.id.view_bk:
            case R.id.tv_pop_moment_cancle:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Redraws every control from speakingStatus and can be called again after that object changes.
     * The mute row is hidden when getSetspeak is 0, and the ban row shows only when getIsSuper is
     * "1", with a red label when the user is already banned.
     */
    public void setStatus() {
        if (MomentsActivity.speakingStatus.getState() == 0) {
            ivPopMomentBlack.setImageResource(R.mipmap.switch_off);
        } else {
            ivPopMomentBlack.setImageResource(R.mipmap.switch_on);
        }
        if (MomentsActivity.speakingStatus.getSetspeak() == 0) {
            llPopMomentSpeak.setVisibility(View.GONE);
        } else {
            llPopMomentSpeak.setVisibility(View.VISIBLE);
            if (MomentsActivity.speakingStatus.getSpeaking() == 0) {
                ivPopMomentSpeak.setImageResource(R.mipmap.switch_off);
            } else {
                ivPopMomentSpeak.setImageResource(R.mipmap.switch_on);
            }
        }
        if (("1").equals(MomentsActivity.speakingStatus.getIsSuper())) {
            llPopMomentFh.setVisibility(View.VISIBLE);
            if (("1").equals(MomentsActivity.speakingStatus.getIsuserclose())) {
                tvPopMomentFh.setTextColor(Color.RED);
                tvPopMomentFh.setText("已封禁，点击解除");
            } else {
                tvPopMomentFh.setTextColor(context.getResources().getColor(R.color.c66_70));
                tvPopMomentFh.setText("点击封禁用户");
            }
        } else {
            llPopMomentFh.setVisibility(View.GONE);
        }
    }

    /**
     * 加入黑名 post方法
     */
    private void addBlackListPost() {
        // Body is {"uid": the signed-in user, "black_uid": the shown user}. On status 1 the shared
        // state becomes 1 and the switch turns on; any other status only shows the message, and an
        // error changes nothing.
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        params.put("black_uid", black_uid);
        String param = new Gson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(@NonNull ResultEntity resultEntity) {
                ToastUtil.showMessage(context, resultEntity.getMsg());
                if (resultEntity.getStatus() == 1) {
                    MomentsActivity.speakingStatus.setState(1);
                    ivPopMomentBlack.setImageResource(R.mipmap.switch_on);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        }, (widgetDataSource.getNetworkService()).addBlackList(Global.getHeaders(param), param));
    }

    /**
     * 移除黑名 post方法
     */
    private void delBlackListPost() {
        // Sends the same body as addBlackListPost; status 1 resets the shared state to 0 and turns
        // the switch off.
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        params.put("black_uid", black_uid);
        String param = new Gson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(@NonNull ResultEntity resultEntity) {
                ToastUtil.showMessage(context, resultEntity.getMsg());
                if (resultEntity.getStatus() == 1) {
                    MomentsActivity.speakingStatus.setState(0);
                    ivPopMomentBlack.setImageResource(R.mipmap.switch_off);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        }, (widgetDataSource.getNetworkService()).delBlackList(Global.getHeaders(param), param));
    }

    /**
     * 封禁用户 post方法
     */
    private void setCloseUserPost() {
        // Starts the loading dialog itself, so both the confirmed and the unconfirmed click paths
        // show it.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, String> params = new HashMap<>();
        params.put("uid", black_uid);
        String param = new Gson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(@NonNull ResultEntity resultEntity) {
                ToastUtil.showMessage(context, resultEntity.getMsg());
                LoadingUtil.stopLoading(loadingDialog);
                if (resultEntity.getStatus() == 1) {
                    // The label follows the returned isuserclose, not the state before the
                    // request.
                    if (("1").equals(resultEntity.getIsuserclose())) {
                        tvPopMomentFh.setTextColor(Color.RED);
                        tvPopMomentFh.setText("已封禁，点击解除");
                    } else {
                        tvPopMomentFh.setTextColor(context.getResources().getColor(R.color.c66_70));
                        tvPopMomentFh.setText("点击封禁用户");
                    }
                    // The shared state is only overwritten when the response carries a non-empty
                    // value.
                    if (resultEntity.getIsuserclose() != null && !resultEntity.getIsuserclose().isEmpty()) {
                        MomentsActivity.speakingStatus.setIsuserclose(resultEntity.getIsuserclose());
                        // When the target is the signed-in user, the cached user info is kept in
                        // step as well.
                        if (black_uid.equals(UserUtil.getUserID())) UserUtil.getUserInfo().setIsuserclose(resultEntity.getIsuserclose());
                    }
                    // The popup closes only on status 1; otherwise it stays open showing the old
                    // switches.
                    dismiss();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {
            }
        }, (widgetDataSource.getNetworkService()).setCloseUser(Global.getHeaders(param), param));
    }

    /**
     * 发言禁言 post方法
     */
    private void setSpeakingPost(int timeType, int speakType) {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> params = new HashMap<>();
        params.put("uid", black_uid);
        // timeType 0 lifts the mute: speaktype goes as the string "0" and stype is left out. Any
        // other timeType goes as a number, with stype added unless speakType is -1; for example
        // (3, 2) sends {"uid": black_uid, "speaktype": 3, "stype": 2}.
        if (timeType == 0) {
            params.put("speaktype", "0");
        } else {
            params.put("speaktype", timeType);
            if (speakType != -1) {
                params.put("stype", speakType);
            }
        }
        String param = new Gson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(@NonNull ResultEntity resultEntity) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(context, resultEntity.getMsg());
                if (resultEntity.getStatus() == 1) {
                    // Any non-zero timeType counts as muted on success, whatever time was chosen.
                    if (timeType == 0) {
                        MomentsActivity.speakingStatus.setSpeaking(0);
                        ivPopMomentSpeak.setImageResource(R.mipmap.switch_off);
                    } else {
                        MomentsActivity.speakingStatus.setSpeaking(1);
                        ivPopMomentSpeak.setImageResource(R.mipmap.switch_on);
                    }
                    dismiss();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {
            }
        }, (widgetDataSource.getNetworkService()).setSpeaking(Global.getHeaders(param), param));
    }

    /**
     * 获取禁言时间
     */
    private void getSpeakingTimePost() {
        // First step of the mute flow: the time options are fetched with an empty string for the
        // headers, and on success the type fetch starts while the loading dialog stays up. On
        // error the loading stops and nothing is shown, since this popup is already dismissed.
        widgetDataSource.execute(new DisposableObserver<List<SpeakTimeItemEntity>>() {
            @Override
            public void onNext(@NonNull List<SpeakTimeItemEntity> userListEntities) {
                getSpeakingTypePost(userListEntities);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {
            }
        }, (widgetDataSource.getNetworkService()).speakTimeType(Global.getHeaders("")));
    }

    /**
     * 获取禁言类型
     */
    private void getSpeakingTypePost(List<SpeakTimeItemEntity> speakTimeItemEntities) {
        // Second step: the loading stops only once both lists are in hand, then both go to the
        // chooser.
        widgetDataSource.execute(new DisposableObserver<List<DelTypeEntity>>() {
            @Override
            public void onNext(@NonNull List<DelTypeEntity> userListEntities) {
                LoadingUtil.stopLoading(loadingDialog);
                showSpeakingTimes(speakTimeItemEntities, userListEntities);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {
            }
        }, (widgetDataSource.getNetworkService()).speakType(Global.getHeaders("")));
    }

    /**
     * 显示禁言时间和文章删除类型弹窗
     */
    private void showSpeakingTimes(List<SpeakTimeItemEntity> speakTimes, List<DelTypeEntity> delTypes) {
        // This popup becomes the chooser's click listener, so its choice arrives in
        // setOnPopDelItemClick.
        if (popSpeakType == null) {
            popSpeakType = new PopSpeakType(context);
            popSpeakType.setPopDelClickListener(this);
        }
        // Each list gets just its first entry checked as the default choice; an empty list ends
        // with none checked.
        for (int i = 0; i < delTypes.size(); i++) {
            if (i == 0) {
                delTypes.get(i).setChecked(true);
            } else {
                delTypes.get(i).setChecked(false);
            }
        }
        for (int i = 0; i < speakTimes.size(); i++) {
            if (i == 0) {
                speakTimes.get(i).setChecked(true);
            } else {
                speakTimes.get(i).setChecked(false);
            }
        }
        // The context passed to the constructor must be an Activity, or the cast below throws
        // ClassCastException.
        if (popSpeakType != null) {
            popSpeakType.setDatas(delTypes, speakTimes);
            // Anchored to the activity's window, because this popup was already dismissed before
            // the lists were fetched.
            popSpeakType.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Called by PopSpeakType with the chosen time and type; the view is not used. The values go
     * unchanged into setSpeakingPost, so a timeType of 0 here would lift the mute.
     */
    @Override
    public void setOnPopDelItemClick(View view, int timeType, int speakType) {
        setSpeakingPost(timeType, speakType);
    }
}
