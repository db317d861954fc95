/*
 * Shows the follow tab of the home page while a user is logged in: a horizontal strip of followed
 * users used as the head view, and below it a paged feed of posts. Pull-to-refresh resets nowpage
 * to 0 and reloads both the strip and the feed. Load-more raises nowpage and appends the next feed
 * page, and a failed load-more steps the page back. Praise, share and follow taps from either
 * adapter send requests through the inherited widgetDataSource, then patch the local items or
 * followList and notify the adapter. An RxBus subscription, registered in initData and released in
 * onDestroyView, lets a bus message with id 103 trigger a scroll-to-top refresh.
 */
package com.ixnemex.huabaike.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MyApplication;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.base.BaseLazyFragment;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.huabaike.community.entity.CommunityShareEntity;
import com.ixnemex.huabaike.community.reward.RewardDetailActivity;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.flower.FlowerDetailActivity;
import com.ixnemex.huabaike.knowledge.entity.HomePageMomentEntity;
import com.ixnemex.huabaike.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.huabaike.login.LoginActivity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.draft.OpuDetailsActivity;
import com.ixnemex.huabaike.mine.entity.IntegralEntity;
import com.ixnemex.huabaike.mine.entity.NearEntity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.mine.near.NearListActivity;
import com.ixnemex.huabaike.utils.DialogShare;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.LoginView;
import com.ixnemex.huabaike.utils.NetworkUtil;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to both adapters, the refresh layout and the login view, so every tap and refresh
 * gesture ends in one of the methods below.
 */
public class FollowFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener, FollowHeadAdapter.FollowListener,
        HomePageAdapter.CommunityInteractListener, HomePageAdapter.OnItemClickListener, LoginView.LoginListener {

    /**
     * These six fields are package-visible so the binder in the same package can assign them. They
     * are null before onCreateView and after onDestroyView.
     */
    ImageView ivList;
    RecyclerView rlvList;
    ClassicsFooter cfList;
    SmartRefreshLayout srlList;
    LoginView lovNoLogin;
    TextView tvRefresh;
    private HomePageAdapter adapter;
    /**
     * Zero-based feed page, sent as "page". When it is 0, the next response replaces items instead
     * of appending to them.
     */
    private int nowpage = 0;
    /**
     * Backing list shared with HomePageAdapter. It is only cleared and refilled in place, never
     * reassigned, so the adapter always sees the same instance.
     */
    private List<HomePageMomentEntity> items;
    private View headView;
    private FollowHeadAdapter adapterH;
    /**
     * Users shown in the head strip. Positions from onFollow and from the strip's item clicks
     * index into this list, and its entries store the follow flag as a string.
     */
    private List<NearEntity> followList;
    /**
     * Kept so onDestroyView can unregister it from RxBus under the same key.
     */
    private Observable observable;
    /**
     * True while the pending feed request is a load-more. It decides whether the refresh hint is
     * shown and whether a failure rolls nowpage back.
     */
    private boolean isLoadMore = false;
    /**
     * Set by onFollow or onFollowClickListener just before calling follow. It tells follow whether
     * pos indexes followList or items.
     */
    private boolean isHead = true;
    private DialogShare popShare;
    /**
     * Held so that starting a new fade can cancel the previous fade of the same kind.
     */
    private AlphaAnimation mHideAnimation = null;
    private AlphaAnimation mShowAnimation = null;


    public FollowFragment() {

    }

    public static FollowFragment getInstance() {
        return new FollowFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first_page_follow, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onVisible() {
        // Reloads only when Global.LOGIN_CHANGE is set and a user is logged in, then clears the
        // flag so later visits don't fetch again. The second check, on its own, swaps in the login
        // prompt whenever nobody is logged in.
        if (Global.LOGIN_CHANGE && UserUtil.getLoginStatus()) {
            isLoadMore = false;
            nowpage = 0;
            getHomePageFollow();
            getHomePageRecommendList();
            Global.LOGIN_CHANGE = false;
            srlList.setVisibility(View.VISIBLE);
            lovNoLogin.setVisibility(View.GONE);
        }
        if (!UserUtil.getLoginStatus()) {
            srlList.setVisibility(View.GONE);
            lovNoLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void initData() {
        // The registration key is the simple class name. onDestroyView unregisters with the same
        // string, so the two must stay in step.
        observable = RxBus.getInstance().register(this.getClass().getSimpleName(), MessageSocket.class);
        // Messages are delivered on the main thread because rxBusCall touches views.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket msg) throws Exception {
                rxBusCall(msg);
            }
        });
        popShare = new DialogShare(getContext(), 3, R.style.dialog_invite_share, widgetDataSource);
        // The refresh hint starts hidden; setAnimation shows it after a feed response that is not
        // a load-more.
        tvRefresh.setVisibility(View.GONE);

        Glide.with(getContext()).asGif().load(R.mipmap.loading).into(ivList);
        srlList.setOnRefreshListener(this);
        srlList.setOnLoadMoreListener(this);
        cfList.setFinishDuration(0);
        // Both lists are created before the adapters that hold them. getHomePageFollow and
        // getHomePageRecommendList later fill them in place.
        items = new ArrayList<>();
        followList = new ArrayList<>();
        lovNoLogin.setOnLoginListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        rlvList.setLayoutManager(llm);
        adapter = new HomePageAdapter(getContext(), "follow", items);
        adapter.setInteractListener(this);
        adapter.setOnItemClickListener(this);
        rlvList.setAdapter(adapter);

        // Inflated against rlvList to get layout params but not attached. setHeadView below hands
        // it to HomePageAdapter.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.head_first_page_follow, rlvList, false);
        TextView tvMore = headView.findViewById(R.id.tv_head_follow_more);
        RecyclerView rlvHead = headView.findViewById(R.id.rlv_head_follow_list);
        LinearLayoutManager llmHead = new LinearLayoutManager(getContext());
        llmHead.setOrientation(RecyclerView.HORIZONTAL);
        rlvHead.setLayoutManager(llmHead);
        adapterH = new FollowHeadAdapter(getContext(), R.layout.item_head_first_page_follow);
        adapterH.setOnfollowListener(this);
        // postion indexes followList, which adapterH shows after setDatas.
        adapterH.setOnItemClickListener((view, postion) -> {
            Intent intent = new Intent(getContext(), MomentsActivity.class);
            intent.putExtra("data", followList.get(postion).getUid());
            getContext().startActivity(intent);
        });
        rlvHead.setAdapter(adapterH);
        // The "more" link opens the followed-users list when logged in, and otherwise shows the
        // login dialog.
        tvMore.setOnClickListener(view -> {
            if (UserUtil.getLoginStatus()) {
                Intent intent = new Intent(getContext(), NearListActivity.class);
                intent.putExtra("data", "follow");
                startActivity(intent);
            } else {
                UtilDialog.login(getContext());
            }
        });
        adapter.setHeadView(headView);
        // When logged out no request is made, so the shared KnowledgeFragment loading dialog is
        // stopped here rather than in a response handler.
        if (UserUtil.getLoginStatus()) {
            getHomePageFollow();
            getHomePageRecommendList();
            srlList.setVisibility(View.VISIBLE);
            lovNoLogin.setVisibility(View.GONE);
        } else {
            LoadingUtil.stopLoading(KnowledgeFragment.loadingDialog);
            srlList.setVisibility(View.GONE);
            lovNoLogin.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Full reload: resets paging, re-enables load-more with setNoMoreData(false), and fetches
        // both the head strip and page 0 of the feed.
        isLoadMore = false;
        nowpage = 0;
        srlList.setHeaderMaxDragRate(1.5f);
        srlList.setNoMoreData(false);
        getHomePageFollow();
        getHomePageRecommendList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the next page. For example, after pages 0 and 1 nowpage becomes 2, and onError
        // sets it back to 1 if that request fails.
        isLoadMore = true;
        nowpage++;
        getHomePageRecommendList();
    }

    /**
     * 显示刷新提示后淡出
     */
    private void setAnimation() {
        // Timeline: the hint fades in over 0–500 ms, the fade-out starts 1000 ms after posting,
        // and it ends at 1500 ms, when the hide listener sets tvRefresh to GONE. The null check
        // covers a response that arrives after unbind.
        if (tvRefresh!=null){
            tvRefresh.setVisibility(View.VISIBLE);
            setShowAnimation(tvRefresh, 500);
            new Handler().postDelayed(() -> setHideAnimation(tvRefresh, 500), 1000);
        }

    }

    private void setHideAnimation(View view, int duration) {
        // Returns early on a null view or a negative duration. Otherwise it cancels the previous
        // hide fade and runs an alpha fade from 1.0 to 0.0.
        if (view == null || duration < 0) {
            return;
        }

        if (null != mHideAnimation) {
            mHideAnimation.cancel();
        }
        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(duration);
        view.startAnimation(mHideAnimation);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Acts on tvRefresh itself, the only view that setAnimation passes in.
                tvRefresh.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void setShowAnimation(View view, int duration) {
        // Mirrors setHideAnimation with an alpha fade from 0.0 to 1.0. It has no end listener
        // because the caller has already made the view visible.
        if (view == null || duration < 0) {
            return;
        }
        if (null != mShowAnimation) {
            mShowAnimation.cancel();
        }
        mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mShowAnimation.setDuration(duration);
        view.startAnimation(mShowAnimation);
    }

    /**
     * 首页 关注 推荐列表
     */
    public void getHomePageRecommendList() {
        // uid is added only when logged in, while page always carries nowpage. Callers must
        // therefore set nowpage and isLoadMore before calling.
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("page", nowpage);
        String postData = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<HomePageMomentEntity>>() {
            @Override
            public void onNext(List<HomePageMomentEntity> data) {
                // Only refreshes and the first load show the hint.
                if (!isLoadMore) {
                    setAnimation();
                }
                LoadingUtil.stopLoading(KnowledgeFragment.loadingDialog);
                // srlList is null if the view was unbound before the response arrived.
                if (srlList != null) {
                    srlList.finishLoadMore();
                    srlList.finishRefresh();
                }
                // A null list leaves items untouched. On page 0 the list is replaced: a refresh
                // returning 10 posts leaves exactly 10, while a later page of 10 grows the list to
                // 20.
                if (data != null) {
                    if (nowpage == 0) {
                        items.clear();
                    }
                    items.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(getContext(), e.getMessage());
                LoadingUtil.stopLoading(KnowledgeFragment.loadingDialog);
                if (srlList != null) {
                    srlList.finishLoadMore();
                    srlList.finishRefresh();
                }
                // Only a failed load-more rolls back, so the next load-more asks for the same page
                // again. A failed refresh keeps nowpage at 0.
                if (isLoadMore) {
                    isLoadMore = false;
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {

            }
        }, (widgetDataSource.getNetworkService())
                .getHomePageFollowList(Global.getHeaders(postData), postData));
    }

    /**
     * header 关注列表
     */
    public void getHomePageFollow() {
        // Sends no page parameter: the whole head strip arrives in one response and replaces
        // followList in place.
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String postData = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<NearEntity>>() {
            @Override
            public void onNext(List<NearEntity> data) {
                // A null result or an error keeps the current strip unchanged.
                if (data != null) {
                    followList.clear();
                    followList.addAll(data);
                    adapterH.setDatas(followList);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, (widgetDataSource.getNetworkService()).getHomePageFollow(Global.getHeaders(postData), postData));
    }

    /**
     * header 关注
     */
    @Override
    public void onFollow(int pos) {
        // isHead must be set before follow reads it.
        isHead = true;
        follow(pos);
    }

    /**
     * 点赞
     *
     * @param view
     * @param pos
     */
    @Override
    public void onPraiseClickListener(LottieAnimationView view, int pos) {
        if (UserUtil.getLoginStatus()) {
            praisePost(view, pos);
        } else {
            UtilDialog.login(getContext());
        }
    }

    private void praisePost(final LottieAnimationView view, final int pos) {
        // pos indexes items directly, while the row refreshed afterwards is pos + 1.
        final HomePageMomentEntity item = items.get(pos);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", item.getTid());
        String postData = Global.getGson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity data) {
                // A missing count reads as 0. For example, like_count "5" with status 1 becomes
                // "6" with likestatus 1, and with status 2 becomes "4" with likestatus 0. Any
                // other status leaves the item unchanged but still refreshes the row.
                int likeCount = 0;
                if (item.getLike_count() != null) {
                    likeCount = Integer.parseInt(item.getLike_count());
                }
                if (data.getStatus() == 1) {
                    IntegralEntity ig = data.getJf_res();
                    // A points toast is shown only when jf_res is present and its message is
                    // non-empty.
                    if (ig != null && !ig.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(getContext(), ig.getName(), ig.getJifen());
                    }
                    item.setLike_count("" + (likeCount + 1));
                    item.setLikestatus(1);
                    view.playAnimation();
                } else if (data.getStatus() == 2) {
                    item.setLike_count("" + (likeCount - 1));
                    item.setLikestatus(0);
                    view.playAnimation();
                }
                // The row update, with payload "123", is delayed by view.getDuration(), so the row
                // is rebound only after the Lottie animation's length has passed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemChanged(pos + 1, "123");
                    }
                }, view.getDuration());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().praisePost(Global.getHeaders(postData), postData));
    }

    /**
     * 分享弹窗
     *
     * @param pos
     */
    @Override
    public void onShareClickListener(int pos) {
        if (UserUtil.getLoginStatus() == true) {
            // pos indexes items; only the post's tid is passed on to sharePost.
            final String tid = items.get(pos).getTid();
            sharePost(tid);
        } else {
            UtilDialog.login(getContext());
        }
    }

    private void sharePost(final String tid) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        // Repeats the login check; callers arriving through onShareClickListener are already
        // logged in.
        if (UserUtil.getLoginStatus()){
            map.put("uid", UserUtil.getUserID());
        }
        String data = Global.getGson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<CommunityShareEntity>() {
            @Override
            public void onNext(CommunityShareEntity data) {
                // The dialog is filled with the tid and the response before it is shown. A null
                // response shows nothing.
                if (data != null) {
                    popShare.setInfo(tid, data);
                    popShare.show();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(getContext(), "请重试");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getSharePost(Global.getHeaders(data), data));
    }

    /**
     * 关注
     */
    @Override
    public void onFollowClickListener(int postion) {
        // Feed rows set isHead to false, so follow reads the author id from items.
        isHead = false;
        follow(postion);
    }

    private void follow(final int pos) {
        // Proceeds only when logged in and both Global.onCloseUser and Global.onNotSpeak return
        // true. If either returns false, nothing is sent and no dialog appears.
        if (UserUtil.getLoginStatus() == true) {
            if(Global.onCloseUser()){
                if(Global.onNotSpeak()){
                    LoadingUtil.stopLoading(KnowledgeFragment.loadingDialog);
                    Map<String, Object> maps = new HashMap<>();
                    String tid;
                    if (isHead == true) {
                        // The fid sent is either the head user's uid or the post's author id,
                        // depending on isHead.
                        tid = followList.get(pos).getUid();
                    } else {
                        tid = items.get(pos).getAuthorid();
                    }
                    maps.put("uid", UserUtil.getUserID());
                    maps.put("fid", tid);
                    String postData = new Gson().toJson(maps);
                    // Copies are taken now because isHead is a field that the next tap may change
                    // before this response arrives.
                    final String authorid = tid;
                    final boolean head = isHead;
                    widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
                        @Override
                        public void onNext(ResultEntity data) {
                            LoadingUtil.stopLoading(KnowledgeFragment.loadingDialog);
                            ToastUtil.showMessage(getContext(), data.getMsg());
                            // The list chosen when the request was sent is used here. The head list
                            // stores its flag as the string "1" or "0".
                            if (head == true) {
                                if (data.getStatus() == 1) {
                                    followList.get(pos).setIsfollow("1");
                                } else if (data.getStatus() == 2) {
                                    followList.get(pos).setIsfollow("0");
                                }
                                adapterH.notifyItemChanged(pos, "123");
                            } else {
                                // Every post by the same author is updated, not just the tapped
                                // one. Following author A from one row marks all of A's rows,
                                // which is why the whole adapter is notified.
                                for (int i = 0; i < items.size(); i++) {
                                    if (authorid.equals(items.get(i).getAuthorid())) {
                                        if (data.getStatus() == 1) {
                                            items.get(i).setIsfollow(1);
                                        } else if (data.getStatus() == 2) {
                                            items.get(i).setIsfollow(2);
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LoadingUtil.stopLoading(KnowledgeFragment.loadingDialog);
                        }

                        @Override
                        public void onComplete() {

                        }
                    }, widgetDataSource.getNetworkService().followFriend(Global.getHeaders(postData), postData));
                }
            }

        } else {
            UtilDialog.login(getContext());
        }
    }

    /**
     * 点击事件
     *
     * @param view
     * @param pos
     */
    @Override
    public void onItemClick(View view, int pos) {
        // Out-of-range positions are ignored. type picks the screen: 0 opens knowledge detail, 1
        // opens reward or community detail depending on whether isreward is "1", 2 opens flower
        // detail and 3 opens OpuDetailsActivity. Any other type does nothing.
        if (items != null && items.size() > pos) {
            HomePageMomentEntity data = items.get(pos);
            int type = data.getType();
            if (type == 0) {
                KnowledgeDetailActivity.qiDongKnowledgeDetailActivity(getContext(), data.getId(), "0",data.getDomain(),data.getHtmlurl());
            } else if (type == 1) {
                // Set before either type-1 detail screen is opened.
                Global.COMMUNITY_SEND_TYPE = 1;
                if (data.getIsreward() != null && "1".equals(data.getIsreward())) {
                    Intent intent = new Intent(getContext(), RewardDetailActivity.class);
                    intent.putExtra("data", data.getTid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), CommunityDetailActivity.class);
                    intent.putExtra("data", data.getTid());
                    startActivity(intent);
                }
            } else if (type == 2) {
                Intent intent = new Intent(getContext(), FlowerDetailActivity.class);
                intent.putExtra("data", data.getTid());
                startActivity(intent);
            } else if (type == 3) {
                Intent intent = new Intent(getContext(), OpuDetailsActivity.class);
                intent.putExtra("data", data.getTid());
                startActivity(intent);
            }
        }
    }


    public void rxBusCall(MessageSocket msg) {
        // Only bus messages with id 103 are handled; all others are ignored.
        if (msg.id == 103) {
            if (NetworkUtil.isNetworkAvailable(getContext())) {
                // Scrolls to the top and ends any running refresh, then autoRefresh starts a new
                // refresh that reaches onRefresh. The drag rate is 1 for that call and is put back
                // to 1.5, the same value onRefresh sets.
                rlvList.scrollToPosition(0);
                srlList.setHeaderMaxDragRate(1f);
                srlList.finishRefresh();
                srlList.autoRefresh();
                srlList.setHeaderMaxDragRate(1.5f);
            } else {
                ToastUtil.showMessage(MyApplication.getAppContext(), "网络异常");
            }
        }
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound views, so network callbacks still pending rely on their null
        // checks. The RxBus registration is released under the same class-name key used in
        // initData.
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (observable != null) {
            RxBus.getInstance().unregister(this.getClass().getSimpleName(), observable);
        }
    }

    @Override
    public void onLoginListener() {
        // Called by LoginView's listener; it opens LoginActivity.
        startActivity(new Intent(getContext(), LoginActivity.class));
    }
}
