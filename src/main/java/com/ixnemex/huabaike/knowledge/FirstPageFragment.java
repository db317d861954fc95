/*
 * Shows a home feed: a paged list of moments below a head view that holds a banner, a horizontal
 * label row and five shortcut icons. initData wires up the views bound by the ViewBinder, listens
 * on RxBus and starts three network requests. Pull-to-refresh repeats all three from page zero,
 * while load-more asks only for the next page of the list. The page number nowpage, the isLoadMore
 * and isFirstLoad flags and the items list are shared by these callbacks, and a failed load-more
 * steps nowpage back. Item and banner taps open screens chosen by a type code, and the like, share
 * and follow taps call the server for the logged-in user.
 */
package com.ixnemex.huabaike.knowledge;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.MyApplication;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.base.BaseLazyFragment;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.huabaike.community.entity.CommunityShareEntity;
import com.ixnemex.huabaike.community.reward.RewardDetailActivity;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.flower.FlowerDetailActivity;
import com.ixnemex.huabaike.knowledge.entity.HomePageLableEntity;
import com.ixnemex.huabaike.knowledge.entity.HomePageMomentEntity;
import com.ixnemex.huabaike.knowledge.entity.HomePageScrollEntity;
import com.ixnemex.huabaike.knowledge.floweridentifiy.FlowerIdentificationActivity;
import com.ixnemex.huabaike.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.huabaike.login.WebViewActivity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.draft.OpuDetailsActivity;
import com.ixnemex.huabaike.mine.entity.IntegralEntity;
import com.ixnemex.huabaike.mine.integral.PrizeDrawActivity;
import com.ixnemex.huabaike.update.AppUpgradeManager;
import com.ixnemex.huabaike.utils.DialogShare;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.NetworkUtil;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirstPageFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener, HomePageAdapter.OnItemClickListener, HomePageAdapter.CommunityInteractListener {

    /**
     * Assigned by the ViewBinder when ButterKnife.bind runs in onCreateView and set to null by
     * ButterKnife.unbind in onDestroyView, which is why later callbacks check srlFirstPage and
     * tvRefresh for null.
     */
    ImageView ivFirstPage;
    RecyclerView rvFirstPage;
    ClassicsFooter cfFirstPage;
    SmartRefreshLayout srlFirstPage;
    TextView tvRefresh;

    private DialogShare popShare;
    /**
     * Zero-based page sent with the list request; page 0 replaces the contents of items and any
     * later page is appended to it.
     */
    private int nowpage = 0;
    private int cat_id;
    private String cat_name;
    private ConvenientBanner cbHeadFirstPage;
    /**
     * Created once in initData and handed to HomePageAdapter; later loads clear and refill this
     * same list rather than assigning a new one, then notify the adapter.
     */
    private List<HomePageMomentEntity> items;
    private HomepageLableAdapter lableAdapter;
    private MainActivity mainActivity;
    private RecyclerView rlvHeadKeyword;
    private HomePageAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Set by onLoadMore and cleared by onRefresh or a failed load-more; while it is true, a
     * successful list load skips the refresh hint and a failure steps nowpage back.
     */
    private boolean isLoadMore = false;
    private Observable<MessageSocket> observable;
    /**
     * Cleared only by the first successful list response, so the loading dialog comes back on
     * every list request until one of them succeeds.
     */
    private boolean isFirstLoad = true;
    /**
     * Kept in a field so onRequestPermissionsResult can run the version check on the same manager
     * that showUpdate set up.
     */
    private AppUpgradeManager instance;

    /**
     * Stores the id under data and the name under data2, the keys onCreateView reads back;
     * onCreateView expects these arguments to be present.
     */
    public static FirstPageFragment getInstance(int id, String name) {
        FirstPageFragment fragment = new FirstPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data", id);
        bundle.putString("data2", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_firstpage, container, false);
        Bundle bundle = getArguments();
        cat_id = bundle.getInt("data");
        cat_name = bundle.getString("data2");

        // Fills the view fields listed above; initData and every callback that touches those views
        // depend on this having run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // Registered under the class's simple name, the same key onDestroyView uses to unregister;
        // messages are delivered on the main thread because rxBusCall scrolls and refreshes views.
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageSocket -> {
                    rxBusCall(messageSocket);
                });

        // Built once here and reused by sharePost, which fills it with each share response before
        // showing it.
        popShare = new DialogShare(getContext(), 3,
                R.style.dialog_invite_share, widgetDataSource);
        // Stays hidden until a list response starts setAnimation.
        tvRefresh.setVisibility(View.GONE);
        mainActivity = (MainActivity) getActivity();
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        items = new ArrayList<>();
        // Inflated without a parent and handed to the adapter as its head view, so its children
        // are looked up here by hand rather than through the binder.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.head_first_page, null, false);
        ImageView ivHeadidentifiy = headView.findViewById(R.id.iv_head_floweridentifiy);
        ImageView ivHeadfindflower = headView.findViewById(R.id.iv_head_findflower);
        rlvHeadKeyword = headView.findViewById(R.id.rlv_head_lable);
        ImageView ivHeadreward = headView.findViewById(R.id.iv_head_reward);
        ImageView ivHeadcommunity = headView.findViewById(R.id.iv_head_community);
        ImageView ivHeadflower = headView.findViewById(R.id.iv_head_flower);
        cbHeadFirstPage = headView.findViewById(R.id.cb_head_first_page);
        ivHeadidentifiy.setOnClickListener(this);
        ivHeadfindflower.setOnClickListener(this);
        ivHeadreward.setOnClickListener(this);
        ivHeadcommunity.setOnClickListener(this);
        ivHeadflower.setOnClickListener(this);

        // A horizontal manager makes the label row scroll sideways inside the head view.
        LinearLayoutManager lineManager = new LinearLayoutManager(getContext());
        lineManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvHeadKeyword.setLayoutManager(lineManager);
        lableAdapter = new HomepageLableAdapter(getContext(), R.layout.item_home_page_lable);
        rlvHeadKeyword.setAdapter(lableAdapter);


        srlFirstPage.setOnRefreshListener(this);
        srlFirstPage.setOnLoadMoreListener(this);
        cfFirstPage.setFinishDuration(0);

        Glide.with(getActivity()).asGif()
                .load(R.mipmap.loading)
                .into(ivFirstPage);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvFirstPage.setLayoutManager(linearLayoutManager);
        // The adapter receives the same items list that the network callbacks fill, and the
        // fragment itself acts as its click and interaction listener.
        adapter = new HomePageAdapter(getContext(), "recommend", items);
        rvFirstPage.setAdapter(adapter);
        adapter.setHeadView(headView);
        adapter.setOnItemClickListener(this);
        adapter.setInteractListener(this);
        // The three requests run independently; only the list request drives the loading dialog
        // and the end of refresh or load-more.
        getMianListPost();
        getScrollList();
        getHomePageLable();
    }

    private AlphaAnimation mHideAnimation = null;
    private AlphaAnimation mShowAnimation = null;

    /**
     * 刷新时显示刷新提示
     */
    private void setAnimation() {
        if (tvRefresh != null) {
            tvRefresh.setVisibility(View.VISIBLE);
            setShowAnimation(tvRefresh, 500);
            new Handler().postDelayed(() -> setHideAnimation(tvRefresh, 500), 1000);
        }
    }

    /**
     * 使控件从visible的状态逐渐消失, 并设置Visibility为gone
     *
     * @param view     需要做动画的控件
     * @param duration 需要做动画的时长
     */
    private void setHideAnimation(View view, int duration) {
        // A null view or a negative duration leaves the view untouched.
        if (null == view || duration < 0) {
            return;
        }
        // Cancels the previous fade so two hide animations do not run on the view at once when
        // refreshes arrive close together.
        if (null != mHideAnimation) {
            mHideAnimation.cancel();
        }
        // 生成相应的透明度变化 ，透明度由不透明变为透明
        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(duration);// 动画时间
        view.startAnimation(mHideAnimation);

        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // An AlphaAnimation does not keep its end alpha, so without setting GONE the hint
                // would reappear once the fade ends; this acts on tvRefresh, the view the only
                // caller passes.
                tvRefresh.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 设置一个渐现动画
     *
     * @param view     需要做动画的控件
     * @param duration 需要做动画的时长
     */
    private void setShowAnimation(View view, int duration) {
        if (null == view || duration < 0) {
            return;
        }
        // Cancels any earlier fade-in before starting a new one, the same way as the hide
        // animation.
        if (null != mShowAnimation) {
            mShowAnimation.cancel();
        }
        mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mShowAnimation.setDuration(duration);
        view.startAnimation(mShowAnimation);
    }

    /**
     * 获取该界面话知识内容列表数据
     */
    private void getMianListPost() {
        // The dialog is only for the first load; refreshes and load-more show their own header and
        // footer instead.
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }

        // The body holds page, isad set to 1 and, only for a logged-in user, uid; for example, a
        // guest asking for page 2 sends page 2 and isad 1 with no uid.
        Map<String, Object> map = new HashMap<>();
        map.put("page", nowpage);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());

        }
        map.put("isad", 1);
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<HomePageMomentEntity>>() {
            @Override
            public void onNext(List<HomePageMomentEntity> values) {
                // Only a refresh or the initial load shows the refresh hint; load-more results
                // arrive without it.
                if (!isLoadMore) setAnimation();
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                // Both finish calls run whichever gesture started the request; the null check
                // covers a response that arrives after onDestroyView has unbound the layout.
                if (srlFirstPage != null) {
                    srlFirstPage.finishLoadMore();
                    srlFirstPage.finishRefresh();
                }

                if (values != null) {
                    // Page 0 means a fresh load, so old items are dropped before the new ones are
                    // added; a null list leaves both items and nowpage unchanged.
                    if (nowpage == 0) {
                        items.clear();
                    }
                    items.addAll(values);
                    adapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onError(Throwable t) {
                ToastUtil.showMessage(getContext(), t.getMessage());
                if (isFirstLoad) LoadingUtil.stopLoading(loadingDialog);
                if (srlFirstPage != null) {
                    srlFirstPage.finishLoadMore();
                    srlFirstPage.finishRefresh();
                }
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; for example, if page 3 fails, nowpage returns to 2 and the next pull
                // requests 3 again.
                if (isLoadMore) {
                    isLoadMore = false;
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getRecommendList(Global.getHeaders(json), json));
    }

    /**
     * 获取该界面轮播图数据
     */
    private void getScrollList() {
        // The banner request sends only isad set to 1 and no user id.
        Map<String, Object> map2 = new HashMap<>();
        map2.put("isad", 1);
        String json2 = new Gson().toJson(map2);
        widgetDataSource.execute(new DisposableObserver<List<HomePageScrollEntity>>() {
            @Override
            public void onNext(List<HomePageScrollEntity> values) {
                // A null or empty list hides the whole banner; a later refresh that returns pages
                // sets them but does not make the banner visible again.
                if (values != null && values.size() > 0) {
                    // Each page is drawn by a new HomePageBannerViewHolder, and the click callback
                    // indexes the same values list, so position matches the tapped page.
                    cbHeadFirstPage.setPages(() -> new HomePageBannerViewHolder(), values)
                            //设置指示器的方向
                            .setPageIndicator(new int[]{R.drawable.dot_tran, R.drawable.dot_white})
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT)
                            .setPointViewVisible(true)
                            .setOnItemClickListener(position -> {
                                    HomePageScrollEntity entity = values.get(position);
                                    String id = entity.getTid();
                                    String reward = entity.getIsreward();
                                    String type = entity.getType();
                                    // Type 0 opens the knowledge detail, 1 opens the reward detail
                                    // when isreward is 1 and the community detail otherwise, 2 is
                                    // an advert handled by adverttype, and any other type does
                                    // nothing.
                                    if ("0".equals(type)) {
                                        KnowledgeDetailActivity.qiDongKnowledgeDetailActivity(getContext(),
                                                id, "0", entity.getDomain(), entity.getHtmlurl());
                                    } else if ("1".equals(type)) {
                                            if ("1".equals(reward)) {
                                                Intent i = new Intent(getContext(), RewardDetailActivity.class);
                                                i.putExtra("data", id);
                                                startActivity(i);
                                            } else {
                                                Intent it = new Intent(getContext(), CommunityDetailActivity.class);
                                                it.putExtra("data", id);
                                                startActivity(it);
                                            }
                                    } else if ("2".equals(type)){
                                        // Advert type 0 opens the url in WebViewActivity and 1
                                        // opens the prize draw for a logged-in user or the login
                                        // dialog for a guest; any other value, null included,
                                        // starts the upgrade check.
                                        if ("0".equals(entity.getAdverttype())){
                                            Intent intent = new Intent(getContext(), WebViewActivity.class);
                                            intent.putExtra("data", "advert");
                                            intent.putExtra("data2",entity.getUrl());
                                            startActivity(intent);
                                        }else if ("1".equals(entity.getAdverttype())){
                                            if (UserUtil.getLoginStatus()){
                                                Intent intent = new Intent(getContext(), PrizeDrawActivity.class);
                                                startActivity(intent);
                                            }else {
                                                UtilDialog.login(getContext());
                                            }
                                        }else {
                                            //跳转更新界面
                                            showUpdate();
                                        }

                                    }
                            })
                            .setManualPageable(true);
                } else {
                    cbHeadFirstPage.setVisibility(View.GONE);
                }
            }

            // A failed banner request changes nothing, so the banner keeps whatever it showed
            // before.
            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getScrollList(Global.getHeaders(json2), json2));
    }

    /**
     * 获取首页标签数据
     */
    private void getHomePageLable() {
        // Sends headers built from an empty string and no body, unlike the other requests.
        widgetDataSource.execute(new DisposableObserver<List<HomePageLableEntity>>() {
            @Override
            public void onNext(List<HomePageLableEntity> values) {
                // A null list hides the label row; an empty list is still passed to the adapter
                // and leaves the row visible.
                if (values != null) {
                    lableAdapter.setDatas(values);
                } else {
                    rlvHeadKeyword.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getHomePageLable(Global.getHeaders("")));
    }

    @Override
    public void onClick(View view) {
        // Dispatches the five head-view shortcuts by view id; any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_head_floweridentifiy:
                startActivity(new Intent(getContext(), FlowerIdentificationActivity.class));
                break;
            case R.id.iv_head_findflower:
                try {
                    // Treats the first fragment in this fragment manager as a KnowledgeFragment
                    // and moves its pager to index 2; if that cast or lookup throws, the message
                    // is printed and the tap has no effect.
                    KnowledgeFragment knowledgeFragment =
                            (KnowledgeFragment) getFragmentManager().getFragments().get(0);
                    if (knowledgeFragment != null)
                        if (knowledgeFragment.vpKonwledge != null) {
                            knowledgeFragment.vpKonwledge.setCurrentItem(2);
                        }
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
                break;
            case R.id.iv_head_reward:
                // Each of the last three shortcuts hands MainActivity a callback and then calls
                // skipToFragment; reward and community both click buttonTwo and differ only in the
                // setWhere value, 29 against 0, while the flower shortcut clicks buttonOne.
                mainActivity.setFragmentSkipInterface((buttonOne, buttonTwo) -> {
                    mainActivity.setWhere(true, 29);
                    buttonTwo.performClick();
                });
                mainActivity.skipToFragment();
                break;
            case R.id.iv_head_community:
                mainActivity.setFragmentSkipInterface((buttonOne, buttonTwo) -> {
                    mainActivity.setWhere(true, 0);
                    buttonTwo.performClick();
                });
                mainActivity.skipToFragment();
                break;
            case R.id.iv_head_flower:
                mainActivity.setFragmentSkipInterface((buttonOne, buttonTwo) -> {
                    mainActivity.setWhere(true, 0);
                    buttonOne.performClick();
                });
                mainActivity.skipToFragment();
                break;
        }
    }

    /**
     * The lazy-loading hooks are left empty; all loading starts from initData and the refresh
     * listeners.
     */
    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void initPrepare() {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page moves forward before the request is sent, and onError moves it back if the
        // request fails.
        isLoadMore = true;
        nowpage++;
        getMianListPost();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh starts from page 0, so the list callback replaces items, and it also reloads
        // the banner and labels.
        isLoadMore = false;
        nowpage = 0;
        // Sets the header drag rate to 1.5, the same value rxBusCall restores after its
        // auto-refresh.
        srlFirstPage.setHeaderMaxDragRate(1.5f);
        getMianListPost();
        getScrollList();
        getHomePageLable();
    }

    /**
     * rxbus总线(参数类)
     */
    public void rxBusCall(final MessageSocket messageSocket) {
        // Only message id 103 is handled; any other id is ignored.
        switch (messageSocket.id) {
            case 103: {
                // 回到顶部并自动刷新
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    // Scrolls to the top, ends any refresh still showing, then starts an automatic
                    // refresh with the drag rate at 1 and sets it back to 1.5 afterwards; without
                    // a network connection a toast is shown and the list is left untouched.
                    rvFirstPage.scrollToPosition(0);
                    srlFirstPage.setHeaderMaxDragRate(1f);
                    srlFirstPage.finishRefresh();
                    srlFirstPage.autoRefresh();
                    srlFirstPage.setHeaderMaxDragRate(1.5f);
                } else {
                    ToastUtil.showMessage(MyApplication.getAppContext(), "网络异常");
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int pos) {
        // pos indexes items directly, and the size check ignores a position past the end, such as
        // a tap that arrives while the list is being replaced.
        if (items != null) {
            if (items.size() > pos) {
                HomePageMomentEntity entity = items.get(pos);
                // Type 0 opens the knowledge detail, 1 the reward or community detail, 2 the
                // flower detail, 3 the work detail and 4 an advert routed as in the banner; other
                // values do nothing.
                int type = entity.getType();
                if (type == 0) {     // 跳转花百科
                    KnowledgeDetailActivity.qiDongKnowledgeDetailActivity(getContext(),
                            entity.getId(), "0", entity.getDomain(), entity.getHtmlurl());
                } else if (type == 1) {     // 跳转论坛
                    // The global flag is set to 1 before either community screen opens; banner
                    // taps of the same type do not set it.
                    Global.COMMUNITY_SEND_TYPE = 1;
                        // A null isreward is treated like any value other than 1 and opens the
                        // community detail.
                        if (entity.getIsreward() != null) {
                            if ("1".equals(entity.getIsreward())) {
                                Intent i = new Intent(getContext(), RewardDetailActivity.class);
                                i.putExtra("data", entity.getTid());
                                startActivity(i);
                            } else {
                                Intent it = new Intent(getContext(), CommunityDetailActivity.class);
                                it.putExtra("data", entity.getTid());
                                startActivity(it);
                            }
                        } else {
                            Intent it = new Intent(getContext(), CommunityDetailActivity.class);
                            it.putExtra("data", entity.getTid());
                            startActivity(it);
                        }
                } else if (type == 2) {     // 跳转花卉详情
                    Intent it = new Intent(getContext(), FlowerDetailActivity.class);
                    it.putExtra("data", entity.getTid());
                    startActivity(it);
                } else if (type == 3) { // 跳转作品详情
                    Intent it = new Intent(getContext(), OpuDetailsActivity.class);
                    it.putExtra("data", entity.getTid());
                    startActivity(it);
                } else if (type == 4){
                    if ("0".equals(entity.getAdverttype())){
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("data", "advert");
                        intent.putExtra("data2",entity.getUrl());
                        startActivity(intent);
                    }else if ("1".equals(entity.getAdverttype())){
                        if (UserUtil.getLoginStatus()){
                            Intent intent = new Intent(getContext(), PrizeDrawActivity.class);
                            startActivity(intent);
                        }else {
                            UtilDialog.login(getContext());
                        }
                    }else {
                        //跳转更新界面
                        showUpdate();
                    }
                }
            }
        }
    }

    /**
     * Gets the manager and runs init before any permission check, so the stored instance is ready
     * when onRequestPermissionsResult calls it.
     */
    private void showUpdate() {
        instance = AppUpgradeManager.getInstance(widgetDataSource);
        instance.init(getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //6.0才用动态权限

            String[] strings = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

            // From Android 8.0 the request list also includes REQUEST_INSTALL_PACKAGES; on 6.0 and
            // 7.x only storage is requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                strings = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES};
            }

            // Checks storage on 6.0 and later, and also install permission from 8.0; if either is
            // missing, both are requested under code 1003, which onRequestPermissionsResult
            // matches.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.O || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.REQUEST_INSTALL_PACKAGES) == PackageManager.PERMISSION_GRANTED)
                    && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                //已有权限
                instance.checkLatestVersion(getContext());
            } else {
                //没有权限，申请权限
                requestPermissions(strings, 1003);
            }
        } else {
            //6.0以下
            instance.checkLatestVersion(getContext());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array leaves the loop without checking for a new version.
        if (requestCode == 1003) {
            // 任一权限获准即检查新版本
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    instance.checkLatestVersion(getContext());
                    return;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is what the null checks in the network callbacks
        // guard against; the RxBus listener is removed under the key used in initData.
        ButterKnife.unbind(this);
        if (observable != null) RxBus.getInstance().unregister(getClass().getSimpleName(), observable);
    }

    @Override
    public void onPraiseClickListener(LottieAnimationView view, int pos) {
        // Guests get the login dialog and no request is sent.
        if (UserUtil.getLoginStatus()) {
            praisePost(view, pos);
        } else {
            UtilDialog.login(getContext());
        }
    }

    /**
     * 点赞接口
     *
     * @param view 点击点赞的图标
     * @param pos  点击点赞的图标在列表中的位子
     */
    private void praisePost(LottieAnimationView view, int pos) {
        // The entity is read from items when the tap happens and is updated in the callback once
        // the server answers.
        HomePageMomentEntity entity = items.get(pos);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", entity.getTid());
        String json = Global.getGson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity values) {
                // The count is parsed from the entity's string field, with null counted as 0;
                // status 1 adds one and sets likestatus 1, status 2 subtracts one and sets 0, so
                // "12" becomes "13" or "11", and any other status leaves the entity as it was.
                int count = 0;
                String like_count = entity.getLike_count();
                if (like_count != null) {
                    count = Integer.parseInt(like_count);
                }
                if (values.getStatus() == 1) {
                    IntegralEntity jf_res = values.getJf_res();
                    if (jf_res != null) {
                        String message = jf_res.getMessage();
                        // The points toast appears only when the returned message is not empty.
                        if (!message.isEmpty()) {
                            ToastUtil.showMessageBottom(getContext(), jf_res.getName(), jf_res.getJifen());
                        }
                    }
                    entity.setLike_count(String.valueOf(count + 1));
                    entity.setLikestatus(1);
                    view.playAnimation();
                } else if (values.getStatus() == 2) {
                    entity.setLike_count(String.valueOf(count - 1));
                    entity.setLikestatus(0);
                    view.playAnimation();
                }
                // The redraw waits for the Lottie animation's duration so the animation is not cut
                // short; pos + 1 skips past the head view set on the adapter, and the payload asks
                // for a partial rebind.
                new Handler().postDelayed(() -> adapter.notifyItemChanged(pos + 1, "123"), view.getDuration());
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().praisePost(Global.getHeaders(json), json));
    }

    @Override
    public void onShareClickListener(int pos) {
        if (UserUtil.getLoginStatus()) {
            // Shares the tid of the tapped item; guests get the login dialog instead.
            sharePost(items.get(pos).getTid());
        } else {
            UtilDialog.login(getContext());
        }
    }

    /**
     * 分享的接口方法
     *
     * @param tid 话的id
     */
    private void sharePost(String tid) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        // The uid is included only for a logged-in user; the one caller has already checked login.
        if (UserUtil.getLoginStatus())
            map.put("uid", UserUtil.getUserID());
        String json = Global.getGson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<CommunityShareEntity>() {
            @Override
            public void onNext(CommunityShareEntity values) {
                LoadingUtil.stopLoading(loadingDialog);
                // The dialog is filled with the tid and the response before it is shown; a null
                // response shows nothing.
                if (values != null) {
                    popShare.setInfo(tid, values);
                    popShare.show();
                }
            }

            @Override
            public void onError(Throwable t) {
                ToastUtil.showMessage(getContext(), "请重试");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getSharePost(Global.getHeaders(json), json));
    }

    @Override
    public void onFollowClickListener(int pos) {
        // Only a guest gets the login dialog; a logged-in user who fails either Global check gets
        // no request and no message.
        if (UserUtil.getLoginStatus()) {
            if(Global.onCloseUser()) {
                if(Global.onNotSpeak()) {
                    LoadingUtil.startLoading(loadingDialog);
                    Map<String, Object> map = new HashMap<>();
                    // The author id is captured once, and the callback compares every item against
                    // it.
                    final String authorid = items.get(pos).getAuthorid();
                    map.put("uid", UserUtil.getUserID());
                    map.put("fid", authorid);
                    String json = new Gson().toJson(map);
                    widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
                        @Override
                        public void onNext(ResultEntity value) {
                            LoadingUtil.stopLoading(loadingDialog);
                            ToastUtil.showMessage(getContext(), value.getMsg());
                            // Every item by the same author gets the new state, not just the
                            // tapped one, and then the whole list is redrawn; status 1 sets
                            // isfollow to 1, status 2 sets it to 2, and any other status only
                            // shows the server's message.
                            for (int i = 0; i < items.size(); i++) {
                                if (authorid.equals(items.get(i).getAuthorid())) {
                                    if (value.getStatus() == 1) { // 关注成功
                                        items.get(i).setIsfollow(1);
                                    } else if (value.getStatus() == 2) { // 取消关注成功
                                        items.get(i).setIsfollow(2);
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable t) {
                            // A failed follow only closes the loading dialog; no message is shown
                            // and the items are unchanged.
                            LoadingUtil.stopLoading(loadingDialog);
                        }

                        @Override
                        public void onComplete() {

                        }
                    }, widgetDataSource.getNetworkService().followFriend(Global.getHeaders(json), json));
                }
            }
        } else {
            UtilDialog.login(getContext());
        }
    }
}
