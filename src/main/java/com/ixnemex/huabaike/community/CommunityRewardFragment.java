/*
 * Shows a paged, pull-to-refresh list of reward posts for the fid passed in, under a collapsing
 * banner, with four filter tabs that choose the rewardfilter sent to the server. initData wires
 * the views, registers for RxBus events and fires the first list and banner requests.
 * getMainListPost then fetches one page of ten posts, and its callback either replaces or extends
 * the items list that RewardListAdapter displays. The fields nowpage, isRefresh, isLoadMore and
 * type carry each request's state between the refresh, load-more, tab and event paths, so every
 * path sets them before calling getMainListPost. Events from elsewhere arrive through rxBusCall to
 * patch one row or force a reload.
 */
package com.ixnemex.huabaike.community;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.base.BaseLazyFragment;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.huabaike.community.entity.CommunityEntity;
import com.ixnemex.huabaike.community.entity.ForumscrollEntity;
import com.ixnemex.huabaike.community.reward.BannerViewHolder;
import com.ixnemex.huabaike.community.reward.RewardActivity;
import com.ixnemex.huabaike.community.reward.RewardDetailActivity;
import com.ixnemex.huabaike.community.reward.RewardListAdapter;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.utils.DisplayUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.NetworkUtil;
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
 * Acts as its own refresh, load-more and item-click listener, so all three paths feed the same
 * request-state fields.
 */
public class CommunityRewardFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener, RewardListAdapter.OnItemClickListener {
    /**
     * The view fields are filled by CommunityRewardFragment$$ViewBinder in onCreateView and nulled
     * in onDestroyView; the tab TextViews come in pairs, one in the header and one suffixed 02 in
     * the pinned title row.
     */
    ImageView ivFmCommunityReward;
    ConvenientBanner cbHeadCommunityPager;
    CollapsingToolbarLayout collapsing;
    LinearLayout llNewQuestion;
    LinearLayout llNoAnswer;
    LinearLayout llWillAccept;
    LinearLayout llAccepted;
    AppBarLayout appbar;
    RecyclerView rlvFmCommunityReward;
    ClassicsFooter cfFmCommunityReward;
    SmartRefreshLayout srlFmCommunityReward;
    LinearLayout llNoContent;
    LinearLayout llNewQuestion02;
    LinearLayout llNoAnswer02;
    LinearLayout llWillAccept02;
    LinearLayout llAccepted02;
    LinearLayout llTitle02;
    TextView tvNewQuestion;
    TextView tvNoAnswer;
    TextView tvWillAccept;
    TextView tvAccepted;
    TextView tvNewQuestion02;
    TextView tvNoAnswer02;
    TextView tvWillAccept02;
    TextView tvAccepted02;
    TextView tvRefresh;
    private RewardListAdapter adapterReward;
    private LoadingDialog loadingDialog;
    /**
     * Kept so onDestroyView can unregister this same subscription from RxBus.
     */
    private Observable observable;
    /**
     * Zero-based page index sent as nowpage; a value of zero also tells the success callback to
     * clear items before adding the page.
     */
    private int nowpage = 0;
    /**
     * Replaced in onCreateView by the "data" argument; it is sent as fid, compared with event
     * payloads in rxBusCall, and the value "29" additionally enables the unread-info update.
     */
    private String fid_top = "29";
    /**
     * The adapter is given this same list instance, so changes made here appear after a notify
     * call; once filled it begins with two placeholder entries ahead of the posts.
     */
    private List<CommunityEntity> items;
    /**
     * True for a pull-to-refresh request, which keeps the loading dialog from opening over the
     * pull header.
     */
    private boolean isRefresh = false;
    private boolean isFirstLoad = true;
    /**
     * True during a load-more request: a success then skips the refresh banner, and onError steps
     * nowpage back.
     */
    private boolean isLoadMore = false;
    /**
     * Position of the last opened item, -1 until one is opened; event 107 uses it to patch that
     * row.
     */
    private int clickPos = -1;
    /**
     * Sent as rewardfilter and set by onViewClicked: 1 for the new-question tab, 4 for no-answer,
     * 2 for will-accept and 3 for accepted.
     */
    private int type = 1;

    /**
     * Create instances here, because onCreateView reads fid_top from the "data" argument and
     * expects the arguments bundle to be present.
     */
    public static CommunityRewardFragment getInstance(String data) {
        CommunityRewardFragment communityRewardFragment = new CommunityRewardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        communityRewardFragment.setArguments(bundle);
        return communityRewardFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_reward, container, false);
        Bundle bundle = getArguments();
        fid_top = bundle.getString("data");
        // Binding has to follow inflation; it fills the view fields that initData dereferences.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // The key is the simple class name, matching the unregister in onDestroyView; events are
        // observed on the main thread because rxBusCall touches views.
        observable = RxBus.getInstance().register(this.getClass().getSimpleName(), MessageSocket.class);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket ms) throws Exception {
                rxBusCall(ms);
            }
        });
        // Created before the adapter so that adapter and fragment share this exact list.
        items = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        // Stays hidden until a successful response that is not a load-more runs the fade in and
        // out in setAnimation.
        tvRefresh.setVisibility(View.GONE);
        srlFmCommunityReward.setOnRefreshListener(this);
        srlFmCommunityReward.setOnLoadMoreListener(this);
        //结束缓冲
        cfFmCommunityReward.setFinishDuration(0);
        //加载动画
        Glide.with(getActivity()).asGif().load(R.mipmap.loading).into(ivFmCommunityReward);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rlvFmCommunityReward.setLayoutManager(layoutManager);
        adapterReward = new RewardListAdapter(getContext(), items);
        adapterReward.setOnItemClickListener(this);
        rlvFmCommunityReward.setAdapter(adapterReward);
        int width = DisplayUtil.getScreenWidth();
        // Keeps the banner at a 69:19 width-to-height ratio using integer math that divides first:
        // a 1080-pixel-wide screen gives 1080 / 69 = 15, then 15 * 19 = 285 pixels high.
        final int height = (width / 69) * 19;
        ViewGroup.LayoutParams params = cbHeadCommunityPager.getLayoutParams();
        params.height = height;
        params.width = width;
        cbHeadCommunityPager.setLayoutParams(params);
        // The list and banner requests are independent and are both sent at once.
        getMainListPost();
        getViewPagerPost();

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero when expanded and grows negative as the bar collapses, so
                // once the scroll reaches the banner height the duplicate tab row llTitle02
                // appears, keeping the filters reachable while the header tabs are scrolled away.
                if (Math.abs(verticalOffset) >= height) {
                    llTitle02.setVisibility(View.VISIBLE);
                } else {
                    llTitle02.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {
    }


    /**
     * Each case restyles all eight tab labels so only the chosen pair is bold with the c33_70
     * color and the oval background, while the rest are plain c99_46 with no background. It then
     * sets type and reloads from page zero. A header tab and its pinned twin share one case, so
     * both rows always show the same selection.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_new_question02:
            case R.id.ll_new_question:
                tvNewQuestion.setTextColor(getResources().getColor(R.color.c33_70));
                tvNewQuestion02.setTextColor(getResources().getColor(R.color.c33_70));
                tvNewQuestion.setBackgroundResource(R.drawable.bg_oval_f5_03);
                tvNewQuestion02.setBackgroundResource(R.drawable.bg_oval_f5_03);
                tvNewQuestion.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                tvNewQuestion02.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                tvNoAnswer.setTextColor(getResources().getColor(R.color.c99_46));
                tvNoAnswer02.setTextColor(getResources().getColor(R.color.c99_46));
                // Resource id 0 removes the background.
                tvNoAnswer.setBackgroundResource(0);
                tvNoAnswer02.setBackgroundResource(0);
                tvNoAnswer.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                tvNoAnswer02.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                tvWillAccept.setTextColor(getResources().getColor(R.color.c99_46));
                tvWillAccept02.setTextColor(getResources().getColor(R.color.c99_46));
                tvWillAccept.setBackgroundResource(0);
                tvWillAccept02.setBackgroundResource(0);
                tvWillAccept.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                tvWillAccept02.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                tvAccepted.setTextColor(getResources().getColor(R.color.c99_46));
                tvAccepted02.setTextColor(getResources().getColor(R.color.c99_46));
                tvAccepted.setBackgroundResource(0);
                tvAccepted02.setBackgroundResource(0);
                tvAccepted.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                tvAccepted02.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                // type has to be set before changeLoad, because getMainListPost reads it into
                // rewardfilter.
                type = 1;
                changeLoad();
                break;
            case R.id.ll_no_answer02:
            case R.id.ll_no_answer:
                tvNewQuestion.setTextColor(getResources().getColor(R.color.c99_46));
                tvNewQuestion02.setTextColor(getResources().getColor(R.color.c99_46));
                tvNewQuestion.setBackgroundResource(0);
                tvNewQuestion02.setBackgroundResource(0);
                tvNewQuestion.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                tvNewQuestion02.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                tvNoAnswer.setTextColor(getResources().getColor(R.color.c33_70));
                tvNoAnswer02.setTextColor(getResources().getColor(R.color.c33_70));
                tvNoAnswer.setBackgroundResource(R.drawable.bg_oval_f5_03);
                tvNoAnswer02.setBackgroundResource(R.drawable.bg_oval_f5_03);
                tvNoAnswer.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                tvNoAnswer02.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                tvWillAccept.setTextColor(getResources().getColor(R.color.c99_46));
                tvWillAccept02.setTextColor(getResources().getColor(R.color.c99_46));
                tvWillAccept.setBackgroundResource(0);
                tvWillAccept02.setBackgroundResource(0);
                tvWillAccept.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                tvWillAccept02.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                tvAccepted.setTextColor(getResources().getColor(R.color.c99_46));
                tvAccepted02.setTextColor(getResources().getColor(R.color.c99_46));
                tvAccepted.setBackgroundResource(0);
                tvAccepted02.setBackgroundResource(0);
                tvAccepted.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                tvAccepted02.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                type = 4;
                changeLoad();
                break;
            case R.id.ll_will_accept02:
            case R.id.ll_will_accept:
                tvNewQuestion.setTextColor(getResources().getColor(R.color.c99_46));
                tvNewQuestion02.setTextColor(getResources().getColor(R.color.c99_46));
                tvNewQuestion.setBackgroundResource(0);
                tvNewQuestion02.setBackgroundResource(0);
                tvNewQuestion.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                tvNewQuestion02.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                tvNoAnswer.setTextColor(getResources().getColor(R.color.c99_46));
                tvNoAnswer02.setTextColor(getResources().getColor(R.color.c99_46));
                tvNoAnswer.setBackgroundResource(0);
                tvNoAnswer02.setBackgroundResource(0);
                tvNoAnswer.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                tvNoAnswer02.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                tvWillAccept.setTextColor(getResources().getColor(R.color.c33_70));
                tvWillAccept02.setTextColor(getResources().getColor(R.color.c33_70));
                tvWillAccept.setBackgroundResource(R.drawable.bg_oval_f5_03);
                tvWillAccept02.setBackgroundResource(R.drawable.bg_oval_f5_03);
                tvWillAccept.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                tvWillAccept02.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                tvAccepted.setTextColor(getResources().getColor(R.color.c99_46));
                tvAccepted02.setTextColor(getResources().getColor(R.color.c99_46));
                tvAccepted.setBackgroundResource(0);
                tvAccepted02.setBackgroundResource(0);
                tvAccepted.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                tvAccepted02.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                type = 2;
                changeLoad();
                break;
            case R.id.ll_accepted02:
            case R.id.ll_accepted:
                tvNewQuestion.setTextColor(getResources().getColor(R.color.c99_46));
                tvNewQuestion02.setTextColor(getResources().getColor(R.color.c99_46));
                tvNewQuestion.setBackgroundResource(0);
                tvNewQuestion02.setBackgroundResource(0);
                tvNewQuestion.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                tvNewQuestion02.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                tvNoAnswer.setTextColor(getResources().getColor(R.color.c99_46));
                tvNoAnswer02.setTextColor(getResources().getColor(R.color.c99_46));
                tvNoAnswer.setBackgroundResource(0);
                tvNoAnswer02.setBackgroundResource(0);
                tvNoAnswer.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                tvNoAnswer02.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                tvWillAccept.setTextColor(getResources().getColor(R.color.c99_46));
                tvWillAccept02.setTextColor(getResources().getColor(R.color.c99_46));
                tvWillAccept.setBackgroundResource(0);
                tvWillAccept02.setBackgroundResource(0);
                tvWillAccept.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                tvWillAccept02.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                tvAccepted.setTextColor(getResources().getColor(R.color.c33_70));
                tvAccepted02.setTextColor(getResources().getColor(R.color.c33_70));
                tvAccepted.setBackgroundResource(R.drawable.bg_oval_f5_03);
                tvAccepted02.setBackgroundResource(R.drawable.bg_oval_f5_03);
                tvAccepted.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                tvAccepted02.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                type = 3;
                changeLoad();
                break;
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // isRefresh keeps getMainListPost from opening the loading dialog, since the pull header
        // already shows progress; resetting nowpage makes the callback clear items.
        isRefresh = true;
        isLoadMore = false;
        // Restores the 1.5 drag rate that rxBusCall briefly lowers to 1 for a programmatic
        // refresh.
        srlFmCommunityReward.setHeaderMaxDragRate(1.5f);
        nowpage = 0;
        getMainListPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isRefresh = false;
        isLoadMore = true;
        // Advanced before the request; onError steps it back so a retry asks for the same page.
        nowpage++;
        getMainListPost();
    }

    @Override
    public void onItemClick(View view, int pos) {
        // The position is stored so that an event 107 sent back later can update this row's like
        // and reply counts in place.
        clickPos = pos;
        CommunityEntity entity = items.get(pos);
        Global.COMMUNITY_SEND_TYPE = 0;
        Intent intent = new Intent(getContext(), RewardDetailActivity.class);
        intent.putExtra("data", entity.getTid());
        startActivity(intent);
    }

    public void rxBusCall(MessageSocket messageSocket) {
        // Event 107 carries the like status in neirong, the like count in imgSize and the reply
        // count in pos. The bounds check skips the update when clickPos was never set or the list
        // has since been reloaded to fewer entries.
        if (messageSocket.id == 107) {//帖子状态更改（点赞数、回复数）
            if (clickPos >= 0 && items.size() > clickPos) {
                CommunityEntity entity = items.get(clickPos);
                entity.setLikestatus(messageSocket.neirong);
                entity.setLike_count(messageSocket.imgSize);
                entity.setReplies(messageSocket.pos);
                if (adapterReward != null) {
                    // Only that row is rebound, so the scroll position is kept.
                    adapterReward.notifyItemChanged(clickPos);
                }
            }
        } else if (messageSocket.id == 101 || (messageSocket.id == 103 && fid_top.equals(messageSocket.neirong))) {
            // srlFmCommunityReward is null after onDestroyView unbinds the views, so events
            // arriving then are ignored.
            if (NetworkUtil.isNetworkAvailable(getContext()) && srlFmCommunityReward != null) {
                rlvFmCommunityReward.scrollToPosition(0);
                // The drag rate is lowered to 1 while any running refresh is finished and
                // autoRefresh starts a new one, which reaches onRefresh. The rate is then set back
                // to 1.5.
                srlFmCommunityReward.setHeaderMaxDragRate(1f);
                srlFmCommunityReward.finishRefresh();
                srlFmCommunityReward.autoRefresh();
                srlFmCommunityReward.setHeaderMaxDragRate(1.5f);
            }
        } else if (messageSocket.id == 104) {
            if (fid_top.equals(messageSocket.neirong)) {
                if (isFirstLoad == false) {
                    if (("29").equals(fid_top) && adapterReward != null) {
                        // getActivity() is cast to MainActivity, so this branch assumes the
                        // fragment is attached to that activity.
                        getUnreadInfoPost(((MainActivity) getActivity()), adapterReward);
                    }
                }
            }
        } else if (messageSocket.id == 105) {
            // Event 105 for this fid reloads the current filter from the first page.
            if (fid_top.equals(messageSocket.neirong)) {
                changeLoad();
            }
        }
    }

    /**
     * Resets paging to the first page with both flags false, so getMainListPost opens the loading
     * dialog and its callback clears items and plays the refresh banner. Scrolling to the top
     * keeps the view from sitting past the end of a shorter list.
     */
    private void changeLoad() {
        nowpage = 0;
        isRefresh = false;
        isLoadMore = false;
        rlvFmCommunityReward.scrollToPosition(0);
        getMainListPost();
    }

    /**
     * Kept so that a new fade-out can cancel one that is still running.
     */
    private AlphaAnimation mHideAnimation = null;

    private AlphaAnimation mShowAnimation = null;

    /**
     * 增加一个隐藏动画
     *
     * @param view     动画控件
     * @param duration 动画时长
     */
    private void setHideAnimation(final View view, int duration) {
        // Null views and negative durations are ignored; a duration of zero still runs and
        // finishes at once.
        if (null == view || duration < 0) {
            return;
        }

        if (null != mHideAnimation) {
            mHideAnimation.cancel();
        }

        // Fades from fully opaque to transparent over duration milliseconds.
        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(duration);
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
                // The animation does not fill after, so the view would snap back to full opacity
                // when it ends; setting GONE here is what keeps it hidden, whichever view was
                // passed in.
                tvRefresh.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 增加一个显示动画
     *
     * @param view     动画控件
     * @param duration 动画时长
     */
    private void setShowAnimation(View view, int duration) {
        if (null == view || duration < 0) {
            return;
        }
        if (null != mShowAnimation) {
            mShowAnimation.cancel();
        }
        // Fades from transparent to fully opaque over duration milliseconds.
        mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mShowAnimation.setDuration(duration);
        view.startAnimation(mShowAnimation);
    }


    /**
     * Shows tvRefresh for about two seconds: a 500 ms fade-in starts now, and 1000 ms later a 500
     * ms fade-out begins that ends with the view gone.
     */
    private void setAnimation() {
        if (tvRefresh != null) {
            tvRefresh.setVisibility(View.VISIBLE);
            setShowAnimation(tvRefresh, 500);

            // Handler() binds to the calling thread's Looper, so the delayed fade-out runs on the
            // thread that called setAnimation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setHideAnimation(tvRefresh, 500);
                }
            }, 1000);
        }
    }

    private void getMainListPost() {
        // The dialog opens only for a first page that is not a pull-to-refresh, such as the
        // initial load, a tab change or event 105.
        if (nowpage == 0 && !isRefresh) {
            LoadingUtil.startLoading(loadingDialog);
        }
        // The body is a JSON object of nowpage, pagecount 10, uid when logged in, the constant
        // type 1, fid and rewardfilter; the same JSON string is passed to Global.getHeaders and
        // sent as the body.
        Map<String, Object> map = new HashMap<>();
        map.put("nowpage", nowpage);
        map.put("pagecount", 10);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("type", 1);
        map.put("fid", fid_top);
        map.put("rewardfilter", type);
        Gson gson = new Gson();
        String strJson = gson.toJson(map);
        DisposableObserver disposableObserver = new DisposableObserver<List<CommunityEntity>>() {
            @Override
            public void onNext(List<CommunityEntity> lists) {
                // A load-more success skips the refresh banner, and every other success plays it.
                if (!isLoadMore) {
                    setAnimation();
                }
                // When Global.unread reports getBbs_self() at or below zero, the badgeView1 count
                // on the hosting MainActivity is set to 0.
                if (UserUtil.getLoginStatus() && Global.unread != null) {
                    if (Global.unread.getBbs_self() <= 0) {
                        ((MainActivity) getActivity()).badgeView1.setBadgeNumber(0);
                    }
                }
                // The dialog and both pull indicators are closed, whichever path started the
                // request.
                LoadingUtil.stopLoading(loadingDialog);
                if (srlFmCommunityReward != null) {
                    srlFmCommunityReward.finishLoadMore();
                    srlFmCommunityReward.finishRefresh();
                }
                // A first page replaces the list, and later pages append to it.
                if (nowpage == 0) {
                    items.clear();
                }
                if (isLoadMore) {
                    isLoadMore = false;
                }
                if (lists != null && getContext() != null) {
                    // After a clear, two placeholder entries of type STICKTYPE and PAGERTYPE are
                    // inserted first. Posts therefore start at index 2, and a list holding only
                    // these two means the response had no posts.
                    if (items == null || items.size() == 0) {
                        CommunityEntity entity = new CommunityEntity();
                        entity.setType(CommunityEntity.STICKTYPE);
                        items.add(entity);

                        CommunityEntity entity2 = new CommunityEntity();
                        entity2.setType(CommunityEntity.PAGERTYPE);
                        items.add(entity2);
                    }
                    // Drops from the new page any post whose tid matches one of the last ten
                    // entries already listed, so a post that shifted across a page boundary
                    // between requests is not shown twice. Example: after page 0, items holds 2
                    // placeholders plus 10 posts (size 12), so indices 2 to 11 are checked;
                    // removing at j and then j-- makes the element that slid into j get checked
                    // too.
                    if (items != null && items.size() > 10 && lists != null && lists.size() > 0) {
                        for (int i = items.size() - 10; i < items.size(); i++) {
                            String tid = items.get(i).getTid();
                            for (int j = 0; j < lists.size(); j++) {
                                if (tid != null && tid.equals(lists.get(j).getTid())) {
                                    lists.remove(j);
                                    j--;
                                }
                            }
                        }
                    }

                    items.addAll(lists);
                    // Size 2 means only the placeholders remain, so the empty view is shown and
                    // load-more is disabled until a later response brings posts.
                    if (items.size() == 2) {
                        llNoContent.setVisibility(View.VISIBLE);
                        srlFmCommunityReward.setEnableLoadMore(false);
                    } else {
                        if (llNoContent != null) {
                            llNoContent.setVisibility(View.GONE);
                        }
                        srlFmCommunityReward.setEnableLoadMore(true);
                    }
                }
                // Runs even when lists is null, so a first page that was cleared is still redrawn.
                adapterReward.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                if (srlFmCommunityReward != null) {
                    // Passing false marks the load-more as failed in the footer.
                    srlFmCommunityReward.finishLoadMore(false);
                    srlFmCommunityReward.finishRefresh();
                }
                if (isLoadMore) {
                    isLoadMore = false;
                    // Undoes the increment from onLoadMore so the next load-more requests the same
                    // page again.
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {
            }
        };
        widgetDataSource.execute(disposableObserver, widgetDataSource.getNetworkService().getCommunityList(Global.getHeaders(strJson), strJson));
    }


    /**
     * Fetches the banner entries using a JSON body of just fid; failures are ignored and leave the
     * banner as it was.
     */
    private void getViewPagerPost() {
        Map<String, Object> map = new HashMap<>();
        map.put("fid", fid_top);
        Gson gson = new Gson();
        String strJson = gson.toJson(map);
        DisposableObserver disposableObserver = new DisposableObserver<List<ForumscrollEntity>>() {
            @Override
            public void onNext(List<ForumscrollEntity> lists) {
                if (lists != null && lists.size() > 0) {
                    cbHeadCommunityPager.setVisibility(View.GONE);
                    if (lists != null && lists.size() > 0) {
                        // The banner is shown only for a non-empty list; with one entry it stays
                        // still, and with several it turns pages every 2500 ms.
                        cbHeadCommunityPager.setVisibility(View.VISIBLE);
                        if (lists.size() > 1) {
                            cbHeadCommunityPager.startTurning(2500);
                        }
                        // Each page is drawn by a new BannerViewHolder; the two indicator
                        // drawables mark the unselected and selected dots.
                        cbHeadCommunityPager.setPages(() -> {
                            return new BannerViewHolder();
                        }, lists)
                                .setPageIndicator(new int[]{R.drawable.dot_tran, R.drawable.dot_white})
                                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT)//设置指示点的位置
                                .setPointViewVisible(true)
                                .setOnItemClickListener((position) -> {
                                    ForumscrollEntity entity = lists.get(position);
                                    String tid = entity.getTid();
                                    // Entries with isreward "1" and tid "0", "1" or "2" open
                                    // RewardActivity, other reward entries open
                                    // RewardDetailActivity, and the rest open
                                    // CommunityDetailActivity; each target receives the tid as
                                    // "data".
                                    if ("1".equals(entity.getIsreward())) {
                                        if ("0".equals(tid) || "1".equals(tid) || "2".equals(tid)) {
                                            Intent intent = new Intent(getContext(), RewardActivity.class);
                                            intent.putExtra("data", tid);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(getContext(), RewardDetailActivity.class);
                                            intent.putExtra("data", tid);
                                            startActivity(intent);
                                        }
                                    } else {
                                        Intent intent = new Intent(getContext(), CommunityDetailActivity.class);
                                        intent.putExtra("data", tid);
                                        startActivity(intent);
                                    }

                                }).setManualPageable(true);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        };
        widgetDataSource.execute(disposableObserver, widgetDataSource.getNetworkService().getViewPagerPost(Global.getHeaders(strJson), strJson));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every bound view field is null, which the null checks on
        // srlFmCommunityReward and tvRefresh in the callbacks rely on; the unregister uses the
        // same simple-name key as the register call in initData.
        ButterKnife.unbind(this);
        if (observable != null) {
            RxBus.getInstance().unregister(this.getClass().getSimpleName(), observable);
        }
    }
}
