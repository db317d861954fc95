/*
 * Shows the user's points page: total points, a level badge, progress toward the next level,
 * spendable points, an optional lottery entry and a paged list of exchangeable products. onCreate
 * binds the views and calls initWeight, which sets up the list, the refresh footer and the
 * scroll-driven title bar, and requests the lottery flag once. Each onResume resets paging to the
 * first page and reloads both the points summary and the product list, so returning from another
 * screen shows fresh data. onLoadMore and the getShopList callbacks share paging state through
 * nowpage and isLoadMore.
 */
package com.ixnemex.huabaike.mine.integral;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.SwipMBaseAty;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.IntegralTaskEntity;
import com.ixnemex.huabaike.mine.entity.OpenAdvertEntity;
import com.ixnemex.huabaike.mine.entity.ProductListEntity;
import com.ixnemex.huabaike.mine.shopping.IntegralIntroActivity;
import com.ixnemex.huabaike.mine.shopping.IntegralShopAdapter;
import com.ixnemex.huabaike.mine.shopping.ProductDetailActivity;
import com.ixnemex.huabaike.mine.shopping.RecordActivity;
import com.ixnemex.huabaike.net.network.YXWidgetDataSource;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.statusbar.StatusBarUtil;
import com.ixnemex.huabaike.wedgit.MyScrollView;
import com.ixnemex.huabaike.wedgit.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's item-click listener and the refresh layout's load-more listener, so
 * list taps and footer pulls call back into this activity.
 */
public class IntegralActivity extends SwipMBaseAty implements RBaseAdapter.OnItemClickListener, OnLoadMoreListener {

    /**
     * These fields have no access modifier, so the binder can fill them from the same package.
     * They are null before ButterKnife.bind runs in onCreate.
     */
    ImageView ivMyIntegralBack;
    ImageView ivMyIntegralAvatar;
    TextView tvRank;
    LinearLayout llMyIntegralRank;
    ImageView ivMyIntegralRank;
    ProgressBar pbMyIntegralRank;
    TextView tvMyIntegralRank;
    TextView tvMyIntegralTotal;
    TextView tvMyIntegralIntegral;
    TextView tvMyIntegralUserIntegral;
    TextView tvMyIntegralSign;
    TextView tvMyIntegralDetail;
    TextView tvMyIntegralRecord;
    TextView tvMyIntegralIntro;

    RecyclerView rlvMyIntegralShop;
    ClassicsFooter cfMyIntegralShop;
    SmartRefreshLayout srlMyIntegralShop;
    MyScrollView scMyIntegral;
    ImageView ivMyIntegralBackF;
    RelativeLayout rlMyIntegralFloat;
    TextView tvTitle;
    TextView tvTitleF;
    RelativeLayout rlBk;
    RoundImageView ivMyIntegralAward;
    ImageView ivLotteryGuide;
    RelativeLayout rlLotteryGuide;

    /**
     * The adapter is handed the same items list each time a page arrives.
     */
    private IntegralShopAdapter adapter;
    /**
     * Accumulates products across pages. onItemClick indexes into it, so it must stay in step with
     * what the adapter shows.
     */
    private List<ProductListEntity> items;
    /**
     * Zero-based page index, sent as "p". Page 0 marks a fresh load that shows the loading dialog
     * and replaces the list.
     */
    private int nowpage = 0;
    /**
     * Holds this activity for use as the context inside callbacks and lambdas.
     */
    private IntegralActivity self;

    /**
     * These four values are filled by getIntegralInfo and passed to the rank screen. Until the
     * first response arrives, jifen is null and the ints are 0.
     */
    private String jifen;//总积分
    private int level;//当前等级
    private int next_level;//下一等级
    private int next_min;//下一等级下限积分
    private LoadingDialog loadingDialog;
    /**
     * Set to true only between onLoadMore and the callback for that request. The callbacks use it
     * to finish the footer animation and, on error, to roll the page back.
     */
    private boolean isLoadMore = false;
    /**
     * Carries the product list requests. It is the only data source unsubscribed in onDestroy.
     */
    private YXWidgetDataSource yxWidgetDataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        // Binding must follow setContentView, because the binder looks up required views in the
        // inflated layout. initWeight then uses those fields.
        ButterKnife.bind(this);
        self = this;
        initWeight();
    }

    public void initWeight() throws NullPointerException {
        yxWidgetDataSource = new YXWidgetDataSource();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items = new ArrayList<>();
        // The boolean extra "data" decides whether the lottery guide overlay shows. A missing
        // extra defaults to false, which hides it.
        if (getIntent().getBooleanExtra("data", false)) {
            rlLotteryGuide.setVisibility(View.VISIBLE);
        } else rlLotteryGuide.setVisibility(View.GONE);
        // Nested scrolling is turned off so the list moves with the enclosing scroll view instead
        // of scrolling on its own.
        rlvMyIntegralShop.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rlvMyIntegralShop.setLayoutManager(layoutManager);

        adapter = new IntegralShopAdapter(this, R.layout.item_shop_list);
        rlvMyIntegralShop.setAdapter(adapter);
        // Row taps come back to onItemClick with the row position.
        adapter.setOnItemClickListener(this);
        srlMyIntegralShop.setEnableRefresh(false);//是否启用下拉刷新功能
        // Pulling the footer calls onLoadMore, which advances the page and requests it.
        srlMyIntegralShop.setOnLoadMoreListener(this);
        srlMyIntegralShop.setHeaderMaxDragRate(1);//设置最大拉伸倍数
        //刷新完成后停止延迟显示更多
        cfMyIntegralShop.setFinishDuration(0);

        GlideUtil.displayCenterCrop(self, R.mipmap.placeholder, ivMyIntegralAvatar, UserUtil.getUserInfo().getAvatar(), -1);
        /**滑动变色*/
        scMyIntegral.setmOnScrollViewListenner((v, l, t, oldl, oldt) -> {
            // The vertical scroll offset t picks one of three title bar states. At or above the
            // top, the page's own title and back button show, and the floating bar hides with a
            // transparent background.
            if (t <= 0) {
                tvTitle.setVisibility(View.VISIBLE);
                ivMyIntegralBack.setVisibility(View.VISIBLE);
                rlMyIntegralFloat.setVisibility(View.GONE);
                rlMyIntegralFloat.setBackgroundColor(Color.argb(0, 0, 0, 0));
                StatusBarUtil.setLightStatusBar(getWindow(), false);
            } else if (t > 0 && t < 120) {
                rlMyIntegralFloat.setVisibility(View.VISIBLE);
                int alpha = (int) (((float) t / 120) * 255);
                tvTitleF.setTextColor(Color.argb(alpha, 0, 0, 0));
                rlMyIntegralFloat.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                tvTitle.setVisibility(View.GONE);
                ivMyIntegralBack.setVisibility(View.GONE);
                StatusBarUtil.setLightStatusBar(getWindow(), true);
            } else {
                rlMyIntegralFloat.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
                ivMyIntegralBack.setVisibility(View.GONE);
                rlMyIntegralFloat.setBackgroundColor(getResources().getColor(R.color.item_bk));
                tvTitleF.setTextColor(getResources().getColor(R.color.c33_70));
                StatusBarUtil.setLightStatusBar(getWindow(), true);
            }
        });
        // The lottery flag is fetched only here, once per creation, unlike the points and
        // products, which reload in every onResume.
        getOpenAdvert();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting both values makes getShopList treat this as a fresh first page: it shows the
        // dialog, clears the old items and drops any unfinished load-more state.
        isLoadMore = false;
        nowpage = 0;
        getIntegralInfo();
        getShopList();
    }

    private void getShopList() {
        // The loading dialog appears only for the first page. Later pages rely on the refresh
        // footer instead.
        if (nowpage == 0) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> rs = new HashMap<>();
        // The request asks for page p with 10 products per page. The same JSON string is passed
        // both to the header builder and as the body.
        rs.put("p", nowpage);
        rs.put("pcount", 10);
        String json = Global.getGson().toJson(rs);

        yxWidgetDataSource.execute(new DisposableObserver<List<ProductListEntity>>() {

            @Override
            public void onNext(List<ProductListEntity> productListEntities) {
                // On page 0 the old items are cleared only when the response arrives, so the
                // previous list stays visible during the request.
                if (nowpage == 0) {
                    LoadingUtil.stopLoading(loadingDialog);
                    items.clear();
                }
                // The footer is finished for every load-more response, even one with no products,
                // so it never stays spinning.
                if (isLoadMore) {
                    //完成本次加载更多
                    srlMyIntegralShop.finishLoadMore();
                    isLoadMore = false;
                }
                // A null or empty page leaves items and the adapter unchanged.
                if (productListEntities != null && productListEntities.size() > 0) {
                    items.addAll(productListEntities);
                    adapter.setDatas(items);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The dialog is closed only for page 0, matching where it was opened.
                if (nowpage == 0) {
                    LoadingUtil.stopLoading(loadingDialog);
                }
                if (isLoadMore) {
                    srlMyIntegralShop.finishLoadMore();
                    isLoadMore = false;
                    // The page is stepped back so the next pull retries it. For example, if
                    // loading page 2 fails, nowpage returns to 1 and the next onLoadMore requests
                    // 2 again.
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {
            }
        }, yxWidgetDataSource.getNetworkService().getProductList(Global.getShopHeaders(json), json));
    }

    public void onClick(View view) {
        // Dispatches on the clicked view's id. Both back ids finish the activity, and both the
        // tasks text and the sign-in text open IntegralTaskActivity.
        switch (view.getId()) {
            case R.id.iv_my_integral_back://返回
            case R.id.iv_my_integral_back_f://悬浮栏返回
                finish();
                break;
            case R.id.iv_my_integral_award://幸运抽奖
                startActivity(new Intent(this, PrizeDrawActivity.class));
                break;
            case R.id.ll_my_integral_rank://点击等级
                // Passes the values stored by the last points response. If it has not arrived yet,
                // the rank screen gets null points and zero levels.
                Intent intent = new Intent(this, RankActivity.class);
                intent.putExtra("jifen", jifen);
                intent.putExtra("level", level);
                intent.putExtra("next_level", next_level);
                intent.putExtra("next_min", next_min);
                startActivity(intent);
                break;
            case R.id.tv_my_integral_integral://积分任务
                startActivity(new Intent(self, IntegralTaskActivity.class));
                break;
            case R.id.tv_my_integral_sign://立刻签到
                startActivity(new Intent(this, IntegralTaskActivity.class));
                break;
            case R.id.tv_my_integral_detail://积分明细
                startActivity(new Intent(this, IntegralDetailsActivity.class));
                break;
            case R.id.tv_my_integral_record://兑换记录
                startActivity(new Intent(self, RecordActivity.class));
                break;
            case R.id.tv_my_integral_intro://积分说明
                startActivity(new Intent(this, IntegralIntroActivity.class));
                break;
            case R.id.iv_lottery_guide://抽奖引导按钮
                // The guide overlay is hidden before the draw screen opens, so it is already gone
                // when the user returns. The extra "data" true tells the draw screen it was
                // reached through the guide.
                rlLotteryGuide.setVisibility(View.GONE);
                Intent intent1 = new Intent(this, PrizeDrawActivity.class);
                intent1.putExtra("data", true);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 获取是否开启积分抽奖
     */
    public void getOpenAdvert() {
        Map<String, Object> rs = new HashMap<>();
        rs.put("uid", UserUtil.getUserID());
        new Gson().toJson(rs);
        // A response with isopen equal to 1 shows the award entry and loads its image from url.
        // Any other value hides it. Errors are ignored, so the entry keeps the visibility set in
        // the layout.
        widgetDataSource.execute(new DisposableObserver<OpenAdvertEntity>() {
            @Override
            public void onNext(OpenAdvertEntity entity) {
                if (entity.getIsopen() == 1) {
                    ivMyIntegralAward.setVisibility(View.VISIBLE);
                    // dontAnimate makes Glide show the image without a transition.
                    RequestOptions requestOptions = new RequestOptions().dontAnimate();
                    Glide.with(self).load(entity.getUrl()).apply(requestOptions).into(ivMyIntegralAward);
                } else ivMyIntegralAward.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        }, widgetDataSource.getNetworkService().getOpenAdvert(Global.getHeaders("")));
    }


    public void getIntegralInfo() {
        Map<String, Object> rs = new HashMap<>();
        rs.put("uid", UserUtil.getUserID());
        // The request carries the user id and index "1". The same JSON string feeds both the
        // headers and the body.
        rs.put("index", "1");
        String json = new Gson().toJson(rs);

        widgetDataSource.execute(new DisposableObserver<IntegralTaskEntity>() {
            @Override
            public void onNext(IntegralTaskEntity entity) {
                // Empty or null points leave the total and rank text as they were. The rank text
                // also needs the level: points "150" with a level max of 200 show "150/200".
                if (entity.getJifen() != null && !entity.getJifen().isEmpty()) {
                    jifen = entity.getJifen();
                    if (entity.getLevel() != null) {
                        tvMyIntegralRank.setText(entity.getJifen() + "/" + entity.getLevel().getMax());
                    }
                    tvMyIntegralTotal.setText(entity.getJifen());
                }
                if (entity.getActionjifen() != null && !entity.getActionjifen().isEmpty()) {
                    // Available points are also saved into the stored user info, so later reads of
                    // that info see the new value.
                    UserUtil.getUserInfo().setActionjifen(entity.getActionjifen());
                    UserUtil.saveUserInfo(UserUtil.getUserInfo());
                    String str = "可用积分：" + entity.getActionjifen() + "分";
                    SpannableString spanSt = new SpannableString(str);
                    // The span starts at index 5, right after the five-character label "可用积分：".
                    // With actionjifen "300", the text "可用积分：300分" has length 9, and indexes 5 to
                    // 9 (the number and the trailing 分) get the system color.
                    spanSt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.system_color)), 5, spanSt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvMyIntegralUserIntegral.setText(spanSt);
                }
                if (entity.getLevel() != null) {
                    // Level indexes 0 to 17 map to badges lv1 to lv18. Any other value calls
                    // setImageResource(0), which leaves the badge empty.
                    level = entity.getLevel().getI();
                    if (level == 0) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv1);
                    } else if (level == 1) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv2);
                    } else if (level == 2) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv3);
                    } else if (level == 3) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv4);
                    } else if (level == 4) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv5);
                    } else if (level == 5) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv6);
                    } else if (level == 6) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv7);
                    } else if (level == 7) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv8);
                    } else if (level == 8) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv9);
                    } else if (level == 9) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv10);
                    } else if (level == 10) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv11);
                    } else if (level == 11) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv12);
                    } else if (level == 12) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv13);
                    } else if (level == 13) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv14);
                    } else if (level == 14) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv15);
                    } else if (level == 15) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv16);
                    } else if (level == 16) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv17);
                    } else if (level == 17) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv18);
                    } else {
                        ivMyIntegralRank.setImageResource(0);
                    }
                }
                // Progress needs the next level, the current level and the points together. If any
                // is missing, the bar keeps its previous value.
                if (entity.getNextlevel() != null && entity.getLevel() != null && entity.getJifen() != null && !entity.getJifen().isEmpty()) {
                    next_level = entity.getNextlevel().getI();
                    next_min = entity.getNextlevel().getMin();
                    int thislevel_base = entity.getLevel().getMin();
                    // Progress is the share of the gap between this level's minimum and the next
                    // level's minimum. For example, 150 points, a minimum of 100 and a next
                    // minimum of 200 give 50 / 100 = 0.5, so the bar shows 50. parseInt requires
                    // the points text to be a plain integer.
                    float pro = (float) (Integer.parseInt(entity.getJifen()) - thislevel_base) / (next_min - thislevel_base);
                    pro = pro * 100;
                    // Casting truncates, so 0.999 of the gap shows as 99 rather than rounding up
                    // to 100.
                    int p = (int) pro;
                    pbMyIntegralRank.setProgress(p);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        }, widgetDataSource.getNetworkService().getIntegralTask(Global.getHeaders(json), json));

    }


    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(self, ProductDetailActivity.class);
        // The position indexes items directly, which matches the rows because the adapter was
        // given this same list. The product id goes to the detail screen under "data".
        intent.putExtra("data", items.get(position).getProid());
        startActivity(intent);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The flag is set before the request so the callback knows to finish the footer. nowpage
        // moves, for example, from 0 to 1 for the second page.
        isLoadMore = true;
        nowpage++;
        getShopList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initWeight has created the data
        // source.
        if (yxWidgetDataSource != null)
            yxWidgetDataSource.unsubscribe();
    }
}
