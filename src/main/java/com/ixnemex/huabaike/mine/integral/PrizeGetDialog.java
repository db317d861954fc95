/*
 * Shows the prize a user won from a lottery draw and, for one prize type, offers a rewarded video
 * in exchange for one more draw. The constructor reads the draw result: type "1" turns on video
 * mode, and any other type shows an address entry that opens PrizeOrderActivity. In video mode the
 * caller then passes counts and a cooldown to setAdvert, whose countdown sets clickable and so
 * enables the submit button. A permitted tap loads and shows an ad, and a finished video makes
 * updateLotteryUserStatus report to the server, which on success fires RefreshCountListener.
 */
package com.ixnemex.huabaike.mine.integral;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.PrizeRecordEntity;
import com.ixnemex.huabaike.mine.entity.StartLottreyEntity;
import com.ixnemex.huabaike.net.Api;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.utils.DisplayUtil;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class PrizeGetDialog extends Dialog implements View.OnClickListener {
    private Activity context;

    private final TextView tv_prize_submit, tv_prize_video_num, tv_prize_address;
    private final LinearLayout ll_video;

    //服务器返回的数据
    private PrizeRecordEntity dataBean = null;

    /**
     * advertcount and canusecount hold the values last passed to setAdvert. shengcount is the
     * number of videos left, and submit only loads an ad while it is above zero.
     */
    private int advertcount, canusecount, shengcount;
    private WidgetDataSource widgetDataSource;

    //视频广告相关
    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    private final LoadingDialog loadingDialog;
    private CountDownTimer timer;

    /**
     * isInter is true only for prize type "1". clickable gates the submit button: it is false by
     * default and turns true only through setAdvert or its countdown's finish.
     */
    private boolean isInter, clickable;

    public PrizeGetDialog(Activity context, int themeResId, WidgetDataSource widgetDataSource, StartLottreyEntity startLottreyEntity,
                          TTAdNative mTTAdNative) {
        super(context, themeResId);
        this.context = context;
        this.widgetDataSource = widgetDataSource;
        this.mTTAdNative = mTTAdNative;
        // 加载布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_get_prize, null);

        ImageView iv_prize_inter = view.findViewById(R.id.iv_prize_inter);
        TextView tv_prize_inter = view.findViewById(R.id.tv_prize_inter);
        tv_prize_submit = view.findViewById(R.id.tv_prize_submit);
        ll_video = view.findViewById(R.id.ll_video);
        tv_prize_video_num = view.findViewById(R.id.tv_prize_video_num);
        tv_prize_address = view.findViewById(R.id.tv_prize_address);
        ImageView iv_prize_close = view.findViewById(R.id.iv_prize_close);
        loadingDialog = LoadingUtil.creatLoadingDialog(context);

        iv_prize_close.setOnClickListener(this);
        tv_prize_address.setOnClickListener(this);
        tv_prize_submit.setOnClickListener(this);

        // 设置布局文件
        setContentView(view);
        // Widens the window to full screen width and centres it; this runs after setContentView,
        // on the dialog's own window.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);

        // If the entity or its data is null, the views keep their layout defaults and dataBean
        // stays null, so the address screen opens with no "data" extra.
        if (startLottreyEntity != null) {
            dataBean = startLottreyEntity.getData();
            if (dataBean != null) {
                // Video mode shows the video area, hides the address entry and uses a 38dp icon;
                // the other branch does the reverse with a 45dp icon.
                if ("1".equals(dataBean.getType())) {
                    isInter = true;
                    ll_video.setVisibility(View.VISIBLE);
                    //倒计时未完成前，看视频按钮不可点击
                    clickable = false;
                    tv_prize_address.setVisibility(View.GONE);
                    //设置图片预占宽高
                    iv_prize_inter.getLayoutParams().height = DisplayUtil.dp2px(38);
                    iv_prize_inter.getLayoutParams().width = DisplayUtil.dp2px(38);
                    GlideUtil.displayCenterCrop(context, 0, iv_prize_inter, dataBean.getUrl(), 0);
                    // This count text only stands until setAdvert writes the real remaining count.
                    tv_prize_video_num.setText("每日24:00重置视频次数（剩余5次）");
                } else {
                    isInter = false;
                    ll_video.setVisibility(View.GONE);
                    tv_prize_address.setVisibility(View.VISIBLE);
                    //设置图片预占宽高
                    iv_prize_inter.getLayoutParams().height = DisplayUtil.dp2px(45);
                    iv_prize_inter.getLayoutParams().width = DisplayUtil.dp2px(45);
                    GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, iv_prize_inter, dataBean.getUrl(), -1);
                }
                tv_prize_inter.setText(dataBean.getName());
            }
        }
    }

    /**
     * Has effect only in video mode. When index is above zero, remaining equals advertcount;
     * otherwise it is advertcount minus canusecount. For example, advertcount 5, canusecount 2 and
     * index 0 gives 3 left. A positive advertrestseconds disables submit and starts a per-second
     * countdown in its label.
     */
    public void setAdvert(int index, int canusecount, int advertcount, int advertrestseconds) {
        this.advertcount = advertcount;
        this.canusecount = canusecount;
        if (isInter) {
            if (index > 0) {
                shengcount = advertcount;
            } else {
                shengcount = advertcount - canusecount;
            }
            tv_prize_video_num.setText("每日24:00重置视频次数（剩余" + shengcount + "次）");
            if (advertrestseconds > 0) {
                //倒计时未完成前，看视频按钮不可点击
                clickable = false;
                tv_prize_submit.setText("看视频再抽一次(" + advertrestseconds + ")");
                // Cancels any earlier countdown so that repeated setAdvert calls do not leave two
                // timers writing the same label.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                // For advertrestseconds 10 this runs 10000 ms and ticks every 1000 ms. The label
                // counts down and onFinish enables the button.
                timer = new CountDownTimer(advertrestseconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tv_prize_submit.setText("看视频再抽一次(" + (int) millisUntilFinished / 1000 + ")");
                    }

                    @Override
                    public void onFinish() {
                        clickable = true;
                        tv_prize_submit.setText("看视频再抽一次");
                    }
                }.start();
            } else {
                // With no wait and index above zero, the video area and address entry are hidden
                // and clickable is left unchanged.
                if (index > 0) {
                    //隐藏看视频区域和地址入口
                    ll_video.setVisibility(View.GONE);
                    tv_prize_address.setVisibility(View.GONE);
                } else {
                    clickable = true;
                    tv_prize_submit.setText("看视频再抽一次");
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each of the three listened views closes the dialog, after its own action.
        switch (view.getId()) {
            case R.id.iv_prize_close:
                closeDialog();
                break;
            case R.id.tv_prize_address:
                Intent intent = new Intent(context, PrizeOrderActivity.class);
                if (dataBean != null) {
                    // The prize record goes in only when the draw result was present.
                    intent.putExtra("data", dataBean);
                }
                context.startActivity(intent);
                closeDialog();
                break;
            case R.id.tv_prize_submit:
                // Taps are ignored until clickable is true. After that, each tap closes the
                // dialog: it either starts the ad load or, when no videos remain, shows a toast.
                if (clickable) {
                    if (shengcount > 0) {
                        LoadingUtil.startLoading(loadingDialog);
                        loadAd();
                    } else {
                        ToastUtil.showMessage(context, "抽奖次数用光，明日再来吧！");
                    }
                    // The dialog is dismissed right after the ad request starts. The ad callbacks
                    // still run on this object afterwards, using its loadingDialog, context and
                    // counts.
                    closeDialog();
                }
                break;
        }
    }

    /**
     * Stops the countdown before dismissing so its ticks no longer write to the label.
     */
    private void closeDialog() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        dismiss();
    }

    /**
     * 创建广告请求参数AdSlot并加载激励视频广告
     */
    private void loadAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945336959")
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500, 500)//期望模板广告view的size
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(10)  //奖励的数量
                .setUserID(UserUtil.getUserID())//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //期望视频的播放方向：竖屏
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error only hides the loading indicator; no message is shown.
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The ad is not shown here. It is kept until onRewardVideoCached, and its listener
                // ties completion to the server update.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        //广告展示时的回调
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        //广告下载栏点击的回调
                    }

                    @Override
                    public void onAdClose() {
                        //广告关闭时的回调
                    }

                    @Override
                    public void onVideoComplete() {
                        //广告播放完毕后的回调
                        updateLotteryUserStatus();
                    }

                    @Override
                    public void onVideoError() {
                        //视频播放错误的回调
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        //奖励验证的回调
                    }

                    @Override
                    public void onSkippedVideo() {
                        //视频播放中跳过播放时的回调
                    }
                });
            }

            @Override

            public void onRewardVideoCached() {//视频缓存完成后的回调
                // Shows the cached ad once and clears the reference, so a later cached callback
                // with no new load gets the toast instead.
                LoadingUtil.stopLoading(loadingDialog);
                if (mttRewardVideoAd != null) {
                    mttRewardVideoAd.showRewardVideoAd(context, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    mttRewardVideoAd = null;
                } else {
                    ToastUtil.showMessage(context, "请先加载广告");
                }
            }


        });
    }

    /**
     * Posts uid and index as a JSON body, with headers built by Global from that same JSON. Index
     * is advertcount minus canusecount, for example 5 − 2 = 3. Only a response status of 1
     * notifies the refresh listener.
     */
    public void updateLotteryUserStatus() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("index", advertcount - canusecount);
        String requestJson = new Gson().toJson(map);
        Api api = widgetDataSource.getNetworkService();
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                if (resultEntity.getStatus() == 1) {
                    if (refreshCountListener != null) {
                        refreshCountListener.onCount();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network failure shows a toast, and the listener is not called.
                ToastUtil.showMessage(context, "网络异常，请稍后重试");
            }

            @Override
            public void onComplete() {

            }
        }, api.updateLotteryUserStatus(Global.getHeaders(requestJson), requestJson));
    }

    /**
     * Callback for the host, so it can reload draw counts after the server accepts the update.
     */
    interface RefreshCountListener {
        void onCount();
    }

    private RefreshCountListener refreshCountListener;

    /**
     * May be left unset, since the response handler checks for null before calling it.
     */
    public void setRefreshCountListener(RefreshCountListener refreshCountListener) {
        this.refreshCountListener = refreshCountListener;
    }
}
