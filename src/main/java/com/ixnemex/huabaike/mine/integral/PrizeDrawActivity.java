/*
 * Runs a nine-cell prize draw that is limited by counters fetched from the server. pointAdvertList
 * loads the free, usable, ad and wait counters, fills the pan with prize names and images on the
 * first successful load, and starts a countdown whenever a wait is pending. Tapping start picks a
 * draw type from those counters and calls startLottrey. A successful draw stores the result, spins
 * the pan to the returned cell and refreshes the counters. When the spin ends, a dialog shows the
 * prize, and that dialog can trigger another refresh.
 */
package com.ixnemex.huabaike.mine.integral;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.MyApplication;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.AdvertListEntity;
import com.ixnemex.huabaike.mine.entity.StartLottreyEntity;
import com.ixnemex.huabaike.mine.integral.toutiao.TTAdManagerHolder;
import com.ixnemex.huabaike.utils.BitMap;
import com.ixnemex.huabaike.utils.DisplayUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.NineLuckPan;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrizeDrawActivity extends MBaseAty {

    TextView tvPrizeRule;
    NineLuckPan nlPrize;
    TextView tvPrizeNum;
    TextView tvPrizeRecord;
    TextView tvPrizeStart;
    LinearLayout llCenter;
    ImageView ivLotteryGuide;
    RelativeLayout rlLotteryGuide;
    private boolean isFirstLoad = true;
    private StartLottreyEntity startLottreyEntity;
    private LoadingDialog loadingDialog;
    private List<Bitmap> bitmaps;
    /**
     * These hold the latest server counters: firstcount and canusecount decide the draw type,
     * advertcount decides whether the no-draws dialog is offered, and advertrestsecond is the wait
     * in seconds that the timer counts down.
     */
    private int firstcount, canusecount, advertcount, advertrestsecond;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set and the fields are bound before super.onCreate, so they are
        // already filled if the base onCreate goes on to run code such as initWeight that uses
        // them.
        setContentView(R.layout.activity_prize_draw);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("抽奖活动");
        // The guide overlay is shown only when the launching intent carries a true "data" extra;
        // otherwise it starts hidden.
        if (getIntent().getBooleanExtra("data", false))
            rlLotteryGuide.setVisibility(View.VISIBLE);
        else
            rlLotteryGuide.setVisibility(View.GONE);
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        TTAdNative mTTAdNative = ttAdManager.createAdNative(MyApplication.getAppContext());
        bitmaps = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(this);
        // Each grid cell is a third of the screen width left after 110dp of margins. For example,
        // on a 1080px screen at density 3: (1080 - 330) / 3 = 250px, which becomes the centre
        // square's width and height.
        int screenWidth = (DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(110)) / 3;
        llCenter.getLayoutParams().width = screenWidth;
        llCenter.getLayoutParams().height = screenWidth;
        // The prize dialog needs the latest draw result, so nothing is shown if the spin ends
        // before any successful startLottrey.
        nlPrize.setOnLuckPanAnimEndListener((position, ids) -> {
            if (startLottreyEntity != null) {
                PrizeGetDialog prizeGetDialog = new PrizeGetDialog(PrizeDrawActivity.this,
                        R.style.dialog, widgetDataSource, startLottreyEntity, mTTAdNative);
                prizeGetDialog.setAdvert(firstcount, canusecount, advertcount, advertrestsecond);
                prizeGetDialog.setRefreshCountListener(() -> pointAdvertList());
                prizeGetDialog.show();
            }
        });
        // The draw type is chosen in a fixed order: free draws first (type 0), then usable draws
        // (type 1). While an ad wait is counting down, the tap is ignored. After that, the
        // no-draws dialog is offered if ads remain; otherwise a toast says the draws are used up
        // for today.
        nlPrize.setOnStartLotteryDrawListener(() -> {
            if (firstcount > 0) {
                startLottrey(0);
            } else if (canusecount > 0) {
                startLottrey(1);
            } else if (advertrestsecond > 0) {
                return;
            } else {
                if (advertcount > 0) {
                    PrizeNoNumDialog prizeNoNumDialog = new PrizeNoNumDialog(PrizeDrawActivity.this,
                            R.style.dialog, widgetDataSource, canusecount, advertcount, advertrestsecond, mTTAdNative);
                    prizeNoNumDialog.setRefreshCountListener(() -> pointAdvertList());
                    prizeNoNumDialog.show();
                } else {
                    ToastUtil.showMessage(PrizeDrawActivity.this, "抽奖次数用光，明日再来吧！");
                }
            }
        });
        pointAdvertList();
    }

    public void pointAdvertList() {
        // The blocking loading dialog appears only until the prize grid has been filled once;
        // later counter refreshes run silently.
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> addParams = new HashMap<>();
        addParams.put("uid", UserUtil.getUserID());
        String param = new Gson().toJson(addParams);
        widgetDataSource.execute(new DisposableObserver<AdvertListEntity>() {
            @Override
            public void onNext(AdvertListEntity data) {
                if (data != null) {
                    firstcount = data.getFirstcount();
                    canusecount = data.getCanusecount();
                    advertcount = data.getAdvertcount();
                    advertrestsecond = data.getAdvertrestsecond();
                    // A positive wait greys out the start button and counts down once per second
                    // from advertrestsecond * 1000 ms; for example, 30 gives 30000 ms. Any earlier
                    // timer is cancelled first so that two countdowns never write to the same
                    // label.
                    if (advertrestsecond > 0) {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        llCenter.setBackgroundResource(R.mipmap.icon_prize_gray);
                        timer = new CountDownTimer(advertrestsecond * 1000, 1000) {
                            @Override
                            public void onTick(long time) {
                                //time是剩余的秒数*1000
                                advertrestsecond = (int) time / 1000;
                                tvPrizeStart.setText(advertrestsecond + "s后抽奖");
                            }

                            @Override
                            public void onFinish() {
                                advertrestsecond = 0;
                                llCenter.setBackgroundResource(R.mipmap.icon_reward_center);
                                tvPrizeStart.setText("开始抽奖");
                            }
                        };
                        timer.start();
                    }
                    // The remaining count shows free draws while there are any, and otherwise
                    // shows usable draws.
                    if (firstcount > 0) {
                        tvPrizeNum.setText("剩余" + firstcount + "次");
                    } else {
                        tvPrizeNum.setText("剩余" + canusecount + "次");
                    }
                    // The names and images are filled only on the first successful response.
                    // isFirstLoad becomes false only here, so after an error or a null response
                    // the next refresh loads the grid again.
                    if (isFirstLoad) {
                        LoadingUtil.stopLoading(loadingDialog);
                        List<AdvertListEntity.ListBean> list = data.getList();
                        String[] mLuckStr = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            mLuckStr[i] = list.get(i).getName();
                        }
                        // Images are downloaded off the UI thread in list order, so each bitmap
                        // index matches its name in mLuckStr. A type other than 1 is scaled to
                        // 45dp and cut into an oval; type 1 is kept as downloaded.
                        new Thread(() -> {
                            for (int i = 0; i < list.size(); i++) {
                                AdvertListEntity.ListBean listBean = list.get(i);
                                Bitmap bitmap = BitMap.returnBitMap(listBean.getUrl());
                                if (listBean.getType() != 1) {
                                    bitmap = BitMap.getOvalBitmap(BitMap.resizeBitmap(bitmap, DisplayUtil.dp2px(45), DisplayUtil.dp2px(45)));
                                    bitmaps.add(bitmap);
                                } else {
                                    bitmaps.add(bitmap);
                                }
                                // The pan receives the bitmaps only when the count matches the
                                // list size, which is after the last download. With an empty list,
                                // setBitmaps is never called.
                                if (list.size() == bitmaps.size())
                                    runOnUiThread(() -> nlPrize.setBitmaps(bitmaps));
                            }
                        }).start();
                        nlPrize.setmLuckStr(mLuckStr);
                        isFirstLoad = false;
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure, the first-load spinner is dismissed, and isFirstLoad stays true so
                // that a later call retries the full grid setup.
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                }
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().pointAdvertList(Global.getHeaders(param), param));

    }

    public void startLottrey(int type) {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> addParams = new HashMap<>();
        addParams.put("uid", UserUtil.getUserID());
        // The type is 0 for a free draw or 1 for a usable draw, as chosen by the start listener.
        addParams.put("type", type);
        String param = new Gson().toJson(addParams);
        widgetDataSource.execute(new DisposableObserver<StartLottreyEntity>() {
            @Override
            public void onNext(StartLottreyEntity data) {
                LoadingUtil.stopLoading(loadingDialog);
                // Only a status of 1 counts as a successful draw. Any other status simply closes
                // the loading dialog, leaving the pan and counters unchanged.
                if (data.getStatus() == 1) {
                    startLottreyEntity = data;
                    if (data.getData() != null) {
                        // The server index is one-based while the pan's cells are zero-based; for
                        // example, index 3 lands on cell 2.
                        nlPrize.setmLuckNum(data.getData().getIndex() - 1);
                        nlPrize.startAnim();
                    }
                    // The counters are refreshed after every successful draw so that the remaining
                    // count and the choice of draw type reflect the draw just spent.
                    pointAdvertList();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().startLottrey(Global.getHeaders(param), param));
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled here so that onTick and onFinish cannot update views after
        // the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * The rule and record labels open their own screens, and tapping the guide image only hides
     * the overlay.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_prize_rule:
                startActivity(new Intent(this, PrizeRuleActivity.class));
                break;
            case R.id.tv_prize_record:
                startActivity(new Intent(this, PrizeRecordActivity.class));
                break;
            case R.id.iv_lottery_guide:
                rlLotteryGuide.setVisibility(View.GONE);
                break;
        }
    }
}
