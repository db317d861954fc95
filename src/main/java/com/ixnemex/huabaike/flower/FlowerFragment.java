/*
 * Shows a paged feed of posts under four tabs and handles likes, follows, comments, shares and
 * deletions on its entries. Tab taps set type and call change, which resets paging and calls
 * getFlowerListPost. Pull-to-refresh and load-more reach the same method, and isRefresh,
 * isLoadMore and nowpage decide whether the loading dialog shows, whether items is cleared and how
 * a failed page is undone. items is passed to the FlowerAdapter constructor, and handlers edit it
 * in place before notifying the adapter. Comment, reply and delete taps store their targets in
 * fields that the dialog's later callback reads back. Scrolling picks playPosition for
 * autoPlayVideo1.
 */
package com.ixnemex.huabaike.flower;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.base.BaseLazyLoadFragment;
import com.ixnemex.huabaike.community.entity.CommunityShareEntity;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.flower.entity.FlowerCommentEntity;
import com.ixnemex.huabaike.flower.entity.FlowerListEntity;
import com.ixnemex.huabaike.flower.entity.MentionEntity;
import com.ixnemex.huabaike.flower.entity.PraiseEntity;
import com.ixnemex.huabaike.flower.entity.TMEntity;
import com.ixnemex.huabaike.flower.entity.TopicEntity;
import com.ixnemex.huabaike.flower.flowersend.AtListActivity;
import com.ixnemex.huabaike.flower.flowersend.FlowerSendActivity;
import com.ixnemex.huabaike.flower.flowersend.User;
import com.ixnemex.huabaike.knowledge.floweridentifiy.FlowerIdentificationActivity;
import com.ixnemex.huabaike.login.LoginActivity;
import com.ixnemex.huabaike.login.WebViewActivity;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mentions.utils.AtFormat;
import com.ixnemex.huabaike.mine.entity.IntegralEntity;
import com.ixnemex.huabaike.mine.integral.PrizeDrawActivity;
import com.ixnemex.huabaike.search.SearchActivity;
import com.ixnemex.huabaike.update.AppUpgradeManager;
import com.ixnemex.huabaike.utils.CeShiShuChu;
import com.ixnemex.huabaike.utils.DialogShare;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.LoginView;
import com.ixnemex.huabaike.utils.NetworkAnomaly;
import com.ixnemex.huabaike.utils.NetworkUtil;
import com.ixnemex.huabaike.utils.ProgressView;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.wedgit.JCVideoPlayerStandard;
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
 * The class implements the adapter, comment dialog, network-error view, login view, delete dialog
 * and refresh-layout callbacks itself, so each registration, both in initData and in the delete
 * dialogs, passes this.
 */
public class FlowerFragment extends BaseLazyLoadFragment implements OnRefreshListener, OnLoadMoreListener, FlowerAdapter.OnCommentItemClickListener, FlowerAdapter.OnCommentItemLongClickListener, FlowerAdapter.FlowerInteractListener, FlowerCommentDialog.FlowerCommentReplyListener, NetworkAnomaly.ReloadListener, FlowerAdapter.OnItemClickListener, UtilDialog.ConfirmListener, FlowerCommentDialog.FlowerCommentAtListener, LoginView.LoginListener {
    /**
     * These fields are filled by the generated ViewBinder when initView calls ButterKnife.bind,
     * and set back to null by ButterKnife.unbind in onDestroyView. Code that can run after the
     * view is gone checks them for null first.
     */
    TextView tvFlowerNew;
    ImageView ivFlowerNewLine;
    LinearLayout llFlowerNew;
    TextView tvFlowerFollow;
    ImageView ivFlowerFollowLine;
    LinearLayout llFlowerFollow;
    TextView tvFlowerChoice;
    ImageView ivFlowerChoiceLine;
    LinearLayout llFlowerChoice;
    TextView tvFlowerTopic;
    ImageView ivFlowerTopicLine;
    LinearLayout llFlowerTopic;
    LinearLayout rlTop;
    ImageView ivFlowerSend;
    TextView tvFlowerRefresh;
    ImageView ivFlower;
    RecyclerView rlvFlower;
    ClassicsFooter cfFlower;
    SmartRefreshLayout srlFlower;
    NetworkAnomaly naFlower;
    ImageView ivFlowerSearch;
    ImageView ivFlowerShihua;
    LoginView lovNoLogin;
    ProgressView pvUpProgress;

    /**
     * Zero-based page index sent as nowpage. change and onRefresh reset it to 0, and onLoadMore
     * increments it before the request. A failed or login-blocked load-more decrements it again.
     */
    private int nowpage = 0;
    /**
     * Page size sent with every list request. The duplicate check in onNext uses a literal 10 that
     * matches it.
     */
    private int pagecount = 10;
    /**
     * Index into items of the post targeted by the last comment, reply, delete or comment-delete
     * tap. addCommentPost, delThemePost and delCommentPost read it once their dialog confirms.
     */
    private int flower_pos;
    private int del_pos_comment;
    private TextPaint tp_tvFlowerNew;
    private LoadingDialog loadingDialog;
    /**
     * Tab code sent to the server: 2 for ll_flower_new (the default), 3 for ll_flower_follow and 1
     * for ll_flower_choice. 0 is for ll_flower_topic, which sends topic "0" instead of a type.
     */
    private int type = 2;
    /**
     * Backing list given to the FlowerAdapter. It holds the fetched posts, with a type-2
     * FlowerListEntity inserted at the start of every first page.
     */
    private List<FlowerListEntity> items;
    private FlowerAdapter adapter;
    private FlowerCommentDialog flowerCommentDialog;
    private String repid;
    private String repname;
    private String repPeId;
    private DialogShare popShare;
    /**
     * True only while a pull-to-refresh request runs, so getFlowerListPost does not start the
     * loading dialog for it.
     */
    private boolean isRefresh = false;
    /**
     * True for a load-more request. It suppresses the lasttime read and getNewNum's banner, and
     * marks the page step that failure must undo.
     */
    private boolean isLoadMore = false;
    /**
     * Chooses which delete runs in onConfirmClick: true deletes the whole post, false deletes a
     * single comment.
     */
    private boolean del_flower = false;
    /**
     * Topic entries for the topic tab, set by getTopics: up to three from the server followed by
     * an empty TopicEntity.
     */
    private List<TopicEntity> entities;
    /**
     * Set by onReloadListener so that the next successful list response hides the network-error
     * view.
     */
    private boolean isReLoad = false;
    private Observable observable;
    private AppUpgradeManager instance;
    private int newmsg = 0;
    /**
     * Seconds value last saved under currenttimemillis_new. It is read only for a non-load-more
     * request on type 2, and is 0, the default, when nothing has been saved.
     */
    private int lasttime_new;

    /**
     * Binds the view fields through the generated ViewBinder before the inflated view is returned;
     * inflating with attachToRoot false leaves attaching to the fragment framework.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_flower, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Refreshes the unread information each time the fragment becomes visible, but only once
     * initData has created the adapter. The cast requires the host activity to be MainActivity.
     */
    @Override
    protected void onVisible() {
        if (adapter != null) {
            getUnreadInfoPost(((MainActivity) getActivity()), adapter);
        }
    }

    @Override
    protected void onInvisible() {
    }

    /**
     * Wires the whole screen: the RxBus subscription, the dialogs, the refresh callbacks, the
     * adapter over items and the scroll-driven autoplay. The first page is requested only when the
     * network is reachable. Otherwise naFlower stays visible, and its reload callback,
     * onReloadListener, starts loading later.
     */
    @Override
    protected void initData() {
        //注册rxbus
        observable = RxBus.getInstance().register(FlowerFragment.class.getSimpleName(), MessageSocket.class);
        // Messages are delivered on the main thread. pvUpProgress is null once onDestroyView has
        // unbound the views, so a message arriving after that is dropped.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket info) throws Exception {
                if (pvUpProgress != null) {
                    pvUpProgress.rxBusCall(0, info);
                }
            }
        });
        // The ll_flower_new tab starts selected, so its paint is made bold here and kept in a
        // field for onViewClicked to toggle.
        tp_tvFlowerNew = tvFlowerNew.getPaint();
        tp_tvFlowerNew.setFakeBoldText(true);
        popShare = new DialogShare(getContext(), 3, R.style.dialog_invite_share, widgetDataSource);
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        tvFlowerRefresh.setVisibility(View.GONE);
        Glide.with(getActivity()).asGif().load(R.mipmap.loading).into(ivFlower);
        srlFlower.setOnRefreshListener(this);
        srlFlower.setOnLoadMoreListener(this);
        // A zero finish duration makes the footer leave its load-more state without a delay.
        cfFlower.setFinishDuration(0);
        items = new ArrayList<>();
        entities = new ArrayList<>();
        Jzvd.setVideoImageDisplayType(2);
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rlvFlower.setLayoutManager(manager);
        // The adapter is given items. The response handlers below edit items in place and then
        // call notifyDataSetChanged or notifyItemChanged.
        adapter = new FlowerAdapter(getContext(), items);
        adapter.setOnCommentItemClickListener(this);
        adapter.setOnCommentItemLongClickListener(this);
        adapter.setInteractListener(this);
        adapter.setOnItemClickListener(this);
        rlvFlower.setAdapter(adapter);
        flowerCommentDialog = new FlowerCommentDialog(getContext(), R.style.dialog_comment);
        flowerCommentDialog.setOnFlowerCommentReplyListener(this);
        flowerCommentDialog.setOnFlowerCommentAtListener(this);
        naFlower.setOnReloadListener(this);
        lovNoLogin.setOnLoginListener(this);
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            naFlower.setVisibility(View.GONE);
            loadData();
        } else {
            naFlower.setVisibility(View.VISIBLE);
        }


        // Chooses which row's video should play as the list scrolls, by comparing how much of the
        // first visible row is still on screen. playPosition caches the chosen index, so the
        // player is not restarted while the choice stays the same.
        rlvFlower.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int a = recyclerView.getBaseline();
                //获取第一个可见的itemView
                if (manager != null) {
                    int currentposition = manager.findFirstVisibleItemPosition();
                    View currentView = manager.findViewByPosition(currentposition);
                    if (currentView != null) {
                        if (dy > 0) {// 向下滑动
                            // With dy > 0, the first row's visible height is its height plus its
                            // negative top. With height 900 and top -650, 250 ≤ 300, so a third or
                            // less remains and currentposition + 1 becomes playPosition. With top
                            // -300, 600 remains, so the first row is chosen.
                            if (currentView.getHeight() + currentView.getTop() <= currentView.getHeight() / 3) {
                                // 该区域可见的最后一个itemView
                                if (manager.getChildCount() < 2) {
                                    // With fewer than two attached rows there is no following row
                                    // to switch to.
                                    return;
                                }
                                // Returning when playPosition already matches keeps autoPlayVideo1
                                // from releasing and restarting the row that is already chosen.
                                if (playPosition == currentposition + 1) {
                                    return;
                                }
                                // 该区域可见的倒数第二个，为要播放的视频
                                playPosition = currentposition + 1;
                                View playView = manager.findViewByPosition(playPosition);
                                autoPlayVideo1(recyclerView);
                            } else {
                                // 大于1/3之前，播放当前
                                // playPosition 主要用来取值
                                if (playPosition == currentposition) {
                                    // 这是一个 当前缓存position
                                    return;
                                }
                                // 当前可见没超过，则播放当前
                                playPosition = currentposition;
                                autoPlayVideo1(recyclerView);
                            }

                        }

                        if (dy < 0) {// 向上滑动
                            // With dy < 0 the threshold is two thirds: height 900 gives 600. Top
                            // -200 leaves 700 visible, so the first row plays; top -400 leaves
                            // 500, so the row below it plays.
                            if (currentView.getHeight() + currentView.getTop() >= currentView.getHeight() * 2 / 3) {
                                // 该区域可见的第一个itemView
                                if (manager.getChildCount() < 2) {
                                    return;
                                }
                                if (playPosition == currentposition) {
                                    return;
                                }
                                playPosition = currentposition;
                                autoPlayVideo1(recyclerView);
                            } else {
                                if (playPosition == currentposition + 1) {
                                    return;
                                }
                                playPosition = currentposition + 1;
                                autoPlayVideo1(recyclerView);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Adapter position of the row chosen to play. It starts at 0 and only the scroll listener
     * changes it.
     */
    int playPosition = 0;

    /**
     * Every player is released first, so scrolling onto a row without a video stops the previous
     * one. Playback then starts only when all of these hold: the row's attachment is "1"; autoplay
     * is set in Global or NetworkUtil.isYiDong is false; the row is attached; and its
     * sjp_flower_video_only player is visible.
     */
    void autoPlayVideo1(RecyclerView view) {
        // 初始化释放当前播放器，
        Jzvd.releaseAllVideos();
        // 判空
        if (items != null && items.size() > playPosition) {
            if ("1".equals(items.get(playPosition).getAttachment())) {
                // 有视频，根据播放器的布局适配器，重新刷新显示
                if (Global.isAutoPlay || !NetworkUtil.isYiDong(getContext())) {// 允许wifi自动播放
                    // 获取对应的播放器
                    RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                    // 当前第几个显示，是否为视频
                    if (layoutManager != null && layoutManager.findViewByPosition(playPosition) != null && layoutManager.findViewByPosition(playPosition).findViewById(R.id.sjp_flower_video_only) != null) {
                        // 获取到播放器
                        JCVideoPlayerStandard player = layoutManager.findViewByPosition(playPosition).findViewById(R.id.sjp_flower_video_only);

                        // Only a player in state 0, 1 or 7 is started, by clicking its start
                        // button as a user would; any other state is left alone.
                        if (player.getVisibility() == View.VISIBLE) {
                            if (player.currentState == 0
                                    || player.currentState == 7
                                    || player.currentState == 1) {
                                player.startButton.performClick();
                            }
                        }

                    }
                }
            }
        }
    }

    @Override
    protected void initPrepare() {

    }

    /**
     * Sends one page request for the current type and nowpage, so callers must set isRefresh,
     * isLoadMore and nowpage beforehand. A successful response clears items on page 0, appends the
     * page and updates the banner. A failure only stops the indicators and undoes a load-more page
     * step.
     */
    private void getFlowerListPost() {
        // The follow tab needs a logged-in user. Without one, the request is skipped, the login
        // prompt is shown and both refresh indicators are stopped. A pending load-more page step
        // is undone, so the next load-more asks for the same page.
        if (type == 3 && !UserUtil.getLoginStatus()) {
            lovNoLogin.setVisibility(View.VISIBLE);
            if (srlFlower != null) {
                srlFlower.finishLoadMore();
                srlFlower.finishRefresh();
            }
            if (isLoadMore) {
                isLoadMore = false;
                nowpage--;
            }
            return;
        } else {
            lovNoLogin.setVisibility(View.GONE);
        }
        // The blocking loading dialog appears for a first page that did not come from
        // pull-to-refresh, such as a tab switch or the initial load. Load-more pages never show
        // it.
        if (nowpage == 0 && !isRefresh) {
            LoadingUtil.startLoading(loadingDialog);
        }
        // The saved time is read before this request so that getNewNum can ask how many posts
        // appeared since the last first-page load.
        if (type == 2 && !isLoadMore) {
            //上一次的时间
            lasttime_new = SPHelper.getInt(getContext(), "currenttimemillis_new", 0);
        }
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("nowpage", nowpage);
        map.put("pagecount", pagecount);
        map.put("isad", 1);
        // The topic tab is requested with topic "0" and no type; every other tab sends its type
        // code.
        if (type == 0) {
            map.put("topic", "0");
        } else {
            map.put("type", type);
        }
        String s = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<FlowerListEntity>>() {
            @Override
            public void onNext(List<FlowerListEntity> entities) {
                // When Global.unread reports getFfg_self() of 0 or less for a logged-in user,
                // badgeView2 on MainActivity is reset to 0.
                if (UserUtil.getLoginStatus() && Global.unread != null) {
                    if (Global.unread.getFfg_self() <= 0) {
                        ((MainActivity) getActivity()).badgeView2.setBadgeNumber(0);
                    }
                }
                LoadingUtil.stopLoading(loadingDialog);
                if (srlFlower != null) {
                    srlFlower.finishLoadMore();
                    srlFlower.finishRefresh();
                }
                getNewNum();
                if (isReLoad) {
                    naFlower.setVisibility(View.GONE);
                    isReLoad = false;
                }
                // A first page replaces the whole list, while later pages are appended.
                if (nowpage == 0) {
                    items.clear();
                }
                // The list is always empty right after a page-0 clear, so it gets a type-2
                // FlowerListEntity first. On the topic tab, this is also the point where getTopics
                // is requested.
                if (items == null || items.size() == 0) {
                    FlowerListEntity listEntity = new FlowerListEntity();
                    listEntity.setType(2);
                    items.add(listEntity);
                    if (type == 0) {
                        getTopics();
                    }
                }
                // The parameter entities is the fetched page, not the topic field. Once items
                // holds more than ten entries, any fetched post whose tid equals the tid of one of
                // the last ten items is removed before appending. Example: with 25 items, indexes
                // 15 to 24 are checked, and a fetched post repeating the tid of item 20 is
                // dropped.
                if (items != null && items.size() > 10 && entities != null && entities.size() > 0) {
                    for (int i = items.size() - 10; i < items.size(); i++) {
                        String tid = items.get(i).getTid();
                        for (int j = 0; j < entities.size(); j++) {
                            if (tid.equals(entities.get(j).getTid())) {
                                entities.remove(j);
                                j--;
                            }
                        }
                    }
                }
                // The remaining fetched posts are appended, and the adapter is given the current
                // type before it redraws.
                items.addAll(entities);
                adapter.setType_modle(type);
                adapter.notifyDataSetChanged();
            }

            // Both indicators finish with failure. A load-more page step is undone so that the
            // same page is requested next time, and items is left untouched.
            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                if (srlFlower != null) {
                    srlFlower.finishLoadMore(false);
                    srlFlower.finishRefresh(false);
                }
                if (isLoadMore) {
                    isLoadMore = false;
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getFlowerNewList(Global.getHeaders(s), s));
    }

    /**
     * 获取新消息数量
     */
    private void getNewNum() {
        // The success banner shows only after a first-page load, never after load-more. On type 2
        // with a saved time, getNewmsg shows a banner that can report a count instead. With no
        // time saved, the plain banner shows and the current time is saved.
        if (!isLoadMore) {
            if (type == 0) {
                setAnimation("刷新成功");
            } else if (type == 1) {
                setAnimation("刷新成功");
            } else if (type == 2) {
                if (lasttime_new > 0) {
                    getNewmsg(lasttime_new);
                } else {
                    setAnimation("刷新成功");
                    // The time is stored in seconds, not milliseconds, so it fits the int
                    // preference. The string round trip only converts the long to an Integer.
                    SPHelper.saveInt(getContext(), "currenttimemillis_new", Integer.valueOf(String.valueOf(System.currentTimeMillis() / 1000)));
                }
            }
            if (type == 3) {
                setAnimation("刷新成功");
            }
        }
    }

    /**
     * Asks the server how many new posts exist since lasttime. On success it saves the current
     * seconds and puts the count in the banner; for example, 3 gives "刷新成功，已更新3条内容". A failure
     * shows no banner and keeps the old saved time.
     */
    private void getNewmsg(int lasttime) {
        Map<String, Object> map = new HashMap<>();
        map.put("lasttime", lasttime);
        String s = new Gson().toJson(map);
        Map<String, String> map1 = new HashMap<>();
        map1.put("jsonStr", s);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                SPHelper.saveInt(getContext(), "currenttimemillis_new", Integer.valueOf(String.valueOf(System.currentTimeMillis() / 1000)));
                newmsg = entity.getNewmsg();
                if (newmsg > 0) {
                    setAnimation("刷新成功，已更新" + newmsg + "条内容");
                } else {
                    setAnimation("刷新成功");
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getNewmsg(Global.getHeaders(s), map1));
    }

    /**
     * Handler on the thread that creates the fragment. It delays the banner fade-out and the row
     * update after a like animation.
     */
    private Handler handler = new Handler();

    /**
     * The banner fades in over 500 ms, a fade-out is posted for 1000 ms later and runs another 500
     * ms, and setHideAnimation hides the view when it ends. Each message is therefore gone about
     * 1.5 s after this call. The null check covers calls that arrive after the views were unbound.
     */
    private void setAnimation(String msg) {
        if (tvFlowerRefresh != null) {
            tvFlowerRefresh.setText(msg);
            tvFlowerRefresh.setVisibility(View.VISIBLE);
            setShowAnimation(tvFlowerRefresh, 500);
            handler.postDelayed(() -> setHideAnimation(tvFlowerRefresh, 500), 1000);
        }
    }

    /**
     * Fetches topic details for the topic tab. Only the first three are kept, and an empty
     * TopicEntity is appended after them, so entities never exceeds four elements. For five topics
     * from the server, entities holds topics 0, 1 and 2 and then the empty one.
     */
    private void getTopics() {
        Map<String, Object> params = new HashMap<>();
        params.put("detail", 1);
        String json = new Gson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<List<TopicEntity>>() {
            @Override
            public void onNext(List<TopicEntity> topicEntities) {
                entities.clear();
                for (int i = 0; i < topicEntities.size(); i++) {
                    if (i < 3) {
                        entities.add(topicEntities.get(i));
                    }
                }
                entities.add(new TopicEntity());
                adapter.setTopics(entities);
                rlvFlower.scrollToPosition(0);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getTopics(Global.getHeaders(json), json));
    }

    /**
     * 跳转
     */
    public void setJump(int position) {
        // Posts the click to llFlowerChoice so it runs later on the main thread, not inside the
        // caller. Position 0 selects ll_flower_new, 2 selects ll_flower_choice, and any other
        // position does nothing.
        llFlowerChoice.post(new Runnable() {
            @Override
            public void run() {
                if (position == 0) {
                    llFlowerNew.performClick();
                } else if (position == 2) {
                    llFlowerChoice.performClick();
                }
            }
        });
    }

    /**
     * Single handler for the eight views the ViewBinder wires. Each tab case makes its own label
     * black, bold and 16 dip, and the other labels gray_66, plain and 14 dip. It shows only its
     * own underline and then calls change with that tab's type code.
     */
    public void onViewClicked(View view) {
        TextPaint tp_tvChoice = tvFlowerChoice.getPaint();
        TextPaint tp_tvTopic = tvFlowerTopic.getPaint();
        TextPaint tp_tvFollow = tvFlowerFollow.getPaint();
        switch (view.getId()) {
            case R.id.ll_flower_new:
                tvFlowerNew.setTextColor(getActivity().getResources().getColor(R.color.black));
                tvFlowerFollow.setTextColor(getActivity().getResources().getColor(R.color.gray_66));
                tvFlowerTopic.setTextColor(getActivity().getResources().getColor(R.color.gray_66));
                tvFlowerChoice.setTextColor(getActivity().getResources().getColor(R.color.gray_66));

                tp_tvFollow.setFakeBoldText(false);
                tp_tvTopic.setFakeBoldText(false);
                tp_tvChoice.setFakeBoldText(false);
                tp_tvFlowerNew.setFakeBoldText(true);

                tvFlowerNew.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tvFlowerFollow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvFlowerTopic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvFlowerChoice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

                ivFlowerNewLine.setVisibility(View.VISIBLE);
                ivFlowerFollowLine.setVisibility(View.INVISIBLE);
                ivFlowerChoiceLine.setVisibility(View.INVISIBLE);
                ivFlowerTopicLine.setVisibility(View.INVISIBLE);
                //点击最新后 出现刷新动画表示成功
                change(2);
                break;
            case R.id.ll_flower_follow:
                tvFlowerNew.setTextColor(getActivity().getResources().getColor(R.color.gray_66));
                tvFlowerFollow.setTextColor(getActivity().getResources().getColor(R.color.black));
                tvFlowerTopic.setTextColor(getActivity().getResources().getColor(R.color.gray_66));
                tvFlowerChoice.setTextColor(getActivity().getResources().getColor(R.color.gray_66));

                tp_tvFollow.setFakeBoldText(true);
                tp_tvTopic.setFakeBoldText(false);
                tp_tvChoice.setFakeBoldText(false);
                tp_tvFlowerNew.setFakeBoldText(false);

                tvFlowerNew.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvFlowerFollow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tvFlowerTopic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvFlowerChoice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

                ivFlowerNewLine.setVisibility(View.INVISIBLE);
                ivFlowerFollowLine.setVisibility(View.VISIBLE);
                ivFlowerChoiceLine.setVisibility(View.INVISIBLE);
                ivFlowerTopicLine.setVisibility(View.INVISIBLE);
                // The follow tab uses type 3. When no user is logged in, getFlowerListPost shows
                // the login prompt instead of loading.
                change(3);
                break;
            case R.id.ll_flower_choice:
                tvFlowerNew.setTextColor(getActivity().getResources().getColor(R.color.gray_66));
                tvFlowerFollow.setTextColor(getActivity().getResources().getColor(R.color.gray_66));
                tvFlowerTopic.setTextColor(getActivity().getResources().getColor(R.color.gray_66));
                tvFlowerChoice.setTextColor(getActivity().getResources().getColor(R.color.black));

                tp_tvFollow.setFakeBoldText(false);
                tp_tvTopic.setFakeBoldText(false);
                tp_tvChoice.setFakeBoldText(true);
                tp_tvFlowerNew.setFakeBoldText(false);

                tvFlowerNew.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvFlowerFollow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvFlowerTopic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvFlowerChoice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

                ivFlowerNewLine.setVisibility(View.INVISIBLE);
                ivFlowerFollowLine.setVisibility(View.INVISIBLE);
                ivFlowerChoiceLine.setVisibility(View.VISIBLE);
                ivFlowerTopicLine.setVisibility(View.INVISIBLE);
                // The choice tab uses type 1.
                change(1);
                break;
            case R.id.ll_flower_topic:
                tvFlowerNew.setTextColor(getActivity().getResources().getColor(R.color.gray_66));
                tvFlowerFollow.setTextColor(getActivity().getResources().getColor(R.color.gray_66));
                tvFlowerTopic.setTextColor(getActivity().getResources().getColor(R.color.black));
                tvFlowerChoice.setTextColor(getActivity().getResources().getColor(R.color.gray_66));

                tp_tvFollow.setFakeBoldText(false);
                tp_tvTopic.setFakeBoldText(true);
                tp_tvChoice.setFakeBoldText(false);
                tp_tvFlowerNew.setFakeBoldText(false);

                tvFlowerNew.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvFlowerFollow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvFlowerTopic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tvFlowerChoice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

                ivFlowerNewLine.setVisibility(View.INVISIBLE);
                ivFlowerFollowLine.setVisibility(View.INVISIBLE);
                ivFlowerChoiceLine.setVisibility(View.INVISIBLE);
                ivFlowerTopicLine.setVisibility(View.VISIBLE);
                // The topic tab uses type 0, whose first page also triggers getTopics.
                change(0);
                break;
            // The first click records the time, and a second click within 2000 ms scrolls to the
            // top. The scroll does not reset mClickTime, so clicks at 0 s, 1.5 s and 1.8 s scroll
            // twice, while a click at 2.5 s starts a new pair.
            case R.id.rl_top:
                //两秒内点击两次回到顶部
                if (System.currentTimeMillis() - mClickTime > 2 * 1000) {
                    mClickTime = System.currentTimeMillis();
                } else {
                    if (rlvFlower != null) {
                        rlvFlower.scrollToPosition(0);
                    }
                }
                break;
            // Opening the send screen needs a login and both Global.onCloseUser and
            // Global.onNotSpeak returning true. If either returns false nothing happens here; a
            // logged-out user gets the login dialog.
            case R.id.iv_flower_send:
                if (UserUtil.getLoginStatus()) {
                    if (Global.onCloseUser() && Global.onNotSpeak()) {
                        startActivity(new Intent(getContext(), FlowerSendActivity.class));
                    }
                } else {
                    UtilDialog.login(getContext());
                }
                break;
            case R.id.iv_flower_search:
                Intent intent = new Intent(getContext(), SearchActivity.class);
                //进入搜索页且搜索类型为 1
                intent.putExtra("data", 1);
                startActivity(intent);
                break;
            case R.id.iv_flower_shihua:
                startActivity(new Intent(getContext(), FlowerIdentificationActivity.class));
                break;
        }
    }

    /**
     * Time in milliseconds of the first click of a pending rl_top double click.
     */
    private long mClickTime = 0;

    /**
     * Retry from the network-error view. With a connection it shows the loading dialog and sets
     * isReLoad, so a successful response hides naFlower. Without a connection it only shows a
     * toast.
     */
    @Override
    public void onReloadListener() {
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            LoadingUtil.startLoading(loadingDialog);
            isReLoad = true;
            loadData();
        } else {
            ToastUtil.showMessage(getContext(), "无网络连接");
        }
    }

    /**
     * Loads the current tab as a plain load, neither refresh nor load-more, and keeps the current
     * nowpage. Once the adapter exists, it also refreshes the unread information.
     */
    private void loadData() {
        isRefresh = false;
        isLoadMore = false;
        getFlowerListPost();
        if (adapter != null) {
            //广场消息
            getUnreadInfoPost(((MainActivity) getActivity()), adapter);
        }
    }

    /**
     * Switching tabs resets to page 0 and scrolls up before the request, so the page-0 response
     * replaces the previous tab's items.
     */
    private void change(int type) {
        this.type = type;
        nowpage = 0;
        isRefresh = false;
        isLoadMore = false;
        rlvFlower.scrollToPosition(0);
        getFlowerListPost();
    }

    /**
     * nowpage advances before the request. getFlowerListPost undoes the step when the request
     * fails or the login check blocks it.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isRefresh = false;
        isLoadMore = true;
        nowpage++;
        getFlowerListPost();
    }

    /**
     * A pull-to-refresh always reloads page 0 of the current tab without the loading dialog.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        isLoadMore = false;
        nowpage = 0;
        srlFlower.setHeaderMaxDragRate(1.5f);
        getFlowerListPost();
    }

    /**
     * Scrolls to the top and starts a refresh in code, finishing any refresh still showing first.
     * autoRefresh runs with a header drag rate of 1.0, and the rate then returns to the 1.5 used
     * elsewhere. The refresh then reaches onRefresh the same way a manual pull does.
     */
    public void doubleClickLoad() {
        if (rlvFlower != null && srlFlower != null) {
            rlvFlower.scrollToPosition(0);
            srlFlower.setHeaderMaxDragRate(1.0f);
            srlFlower.finishRefresh();
            srlFlower.autoRefresh();
            srlFlower.setHeaderMaxDragRate(1.5f);
        }
    }

    /**
     * Follow taps need a login and both Global checks; the request itself runs in followPost.
     */
    @Override
    public void onFollowClickListener(int position) {
        if (UserUtil.getLoginStatus()) {
            if (Global.onCloseUser() && Global.onNotSpeak()) {
                followPost(position);
            }
        } else {
            UtilDialog.login(getContext());
        }
    }

    /**
     * Toggles following of the post's author. Every loaded post with the same authorid gets
     * isfollow set from the response status, 1 or 2. Any other status leaves the flags unchanged,
     * but the message is still shown and the whole list redrawn.
     */
    private void followPost(int position) {
        Map<String, Object> params = new HashMap<>();
        String authorId = items.get(position).getAuthorid();
        params.put("uid", UserUtil.getUserID());
        params.put("fid", authorId);
        String json = Global.getGson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                ToastUtil.showMessage(getContext(), entity.getMsg());
                for (int i = 0; i < items.size(); i++) {
                    if (authorId.equals(items.get(i).getAuthorid())) {
                        if (entity.getStatus() == 1) {
                            items.get(i).setIsfollow(1);
                        } else if (entity.getStatus() == 2) {
                            items.get(i).setIsfollow(2);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().followFriend(Global.getHeaders(json), json));
    }

    @Override
    public void onPraiseClickListener(LottieAnimationView animationView, int position) {
        if (UserUtil.getLoginStatus()) {
            praisePost(animationView, position);
        } else {
            UtilDialog.login(getContext());
        }
    }

    /**
     * Toggles the like on the post at pos and keeps its entity, so the response updates that
     * object. Status 1 puts the current user first in the like list and raises like_count. Status
     * 2 lowers it and removes the user's entries. Both play the animation; like_count "5" becomes
     * "6" or "4", and a null like_count counts as 0.
     */
    private void praisePost(LottieAnimationView animationView, int pos) {
        FlowerListEntity flowerListEntity = items.get(pos);
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        params.put("tid", flowerListEntity.getTid());
        String json = Global.getGson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                int likeCount = 0;
                if (flowerListEntity.getLike_count() != null) {
                    likeCount = Integer.parseInt(flowerListEntity.getLike_count());
                }
                if (entity.getStatus() == 1) {
                    IntegralEntity jf_res = entity.getJf_res();
                    if (jf_res != null && !jf_res.getMessage().isEmpty()) {
                        //表示有积分有消息
                        ToastUtil.showMessageBottom(getContext(), jf_res.getName(), jf_res.getJifen());
                    }
                    PraiseEntity praiseEntity = new PraiseEntity();
                    UserInfo userInfo = UserUtil.getUserInfo();
                    praiseEntity.setAuthorid(userInfo.getUid());
                    praiseEntity.setAvatar(userInfo.getAvatar());
                    praiseEntity.setDaren(userInfo.getDaren());
                    praiseEntity.setGroupid(userInfo.getGroupid());
                    praiseEntity.setGrouptitle(userInfo.getGrouptitle());
                    praiseEntity.setUsername(userInfo.getUsername());
                    if (flowerListEntity.getLikelist() == null) {
                        List<PraiseEntity> likelist = new ArrayList<>();
                        likelist.add(praiseEntity);
                        flowerListEntity.setLikelist(likelist);
                    } else {
                        flowerListEntity.getLikelist().add(0, praiseEntity);
                    }
                    flowerListEntity.setLike_count(String.valueOf(likeCount + 1));
                    flowerListEntity.setLikestatus(1);
                    animationView.playAnimation();
                } else if (entity.getStatus() == 2) {
                    flowerListEntity.setLike_count(String.valueOf(likeCount - 1));
                    if (flowerListEntity.getLikelist() != null && flowerListEntity.getLikelist().size() > 0) {
                        UserInfo userInfo = UserUtil.getUserInfo();
                        for (int i = 0; i < flowerListEntity.getLikelist().size(); i++) {
                            if (flowerListEntity.getLikelist().get(i).getAuthorid().equals(userInfo.getUid())) {
                                flowerListEntity.getLikelist().remove(i);
                            }
                        }
                    }
                    flowerListEntity.setLikestatus(0);
                    animationView.playAnimation();
                }

                // The row is redrawn with payload "123" only after the animation's duration, so
                // the Lottie animation finishes before the row rebinds.
                handler.postDelayed(() -> adapter.notifyItemChanged(pos, "123"), animationView.getDuration());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().praisePost(Global.getHeaders(json), json));
    }

    @Override
    public void onShareClickListener(int position) {
        if (UserUtil.getLoginStatus()) {
            sharePost(items.get(position).getTid());
        } else {
            UtilDialog.login(getContext());
        }
    }

    /**
     * Loads the share data for the post before opening popShare. A null entity shows nothing, and
     * a failure asks the user to retry.
     */
    private void sharePost(String tid) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String json = Global.getGson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<CommunityShareEntity>() {
            @Override
            public void onNext(CommunityShareEntity entity) {
                if (entity != null) {
                    popShare.setInfo(tid, entity);
                    popShare.show();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(getContext(), "请重试");
            }
        }, widgetDataSource.getNetworkService().getSharePost(Global.getHeaders(json), json));
    }

    /**
     * Starts a top-level comment on the post by clearing repid, repname and repPeId, so
     * addCommentPost sends no repid and the new comment has no reply target. A user flagged by
     * MainActivity.speaking_not only sees a toast.
     */
    @Override
    public void onCommentClickListener(int flower_pos) {
        if (UserUtil.getLoginStatus()) {
            if (MainActivity.speaking_not) {
                ToastUtil.showMessage(getContext(), "你已被管理员禁言");
            } else {
                this.flower_pos = flower_pos;
                repid = null;
                repname = null;
                repPeId = null;
                flowerCommentDialog.setRepname(repname);
                flowerCommentDialog.show();
            }
        } else {
            UtilDialog.login(getContext());
        }
    }

    /**
     * Reply to comment pos of post flower_pos. The comment's rid, author and authorid become the
     * reply target that addCommentPost reads when the dialog sends. The author name is also passed
     * to the dialog.
     */
    @Override
    public void onCommentItemClick(int flower_pos, int pos) {
        CeShiShuChu.dayin("第" + flower_pos + "个说说，第" + pos + "个评论");
        if (UserUtil.getLoginStatus()) {
            if (MainActivity.speaking_not) {
                ToastUtil.showMessage(getContext(), "你已被管理员禁言");
            } else {
                this.flower_pos = flower_pos;
                repid = items.get(this.flower_pos).getComment().get(pos).getRid();
                repname = items.get(this.flower_pos).getComment().get(pos).getAuthor();
                repPeId = items.get(flower_pos).getComment().get(pos).getAuthorid();
                String author = items.get(flower_pos).getComment().get(pos).getAuthorid();
                flowerCommentDialog.setRepname(repname);
                flowerCommentDialog.show();
            }
        } else {
            UtilDialog.login(getContext());
        }
    }

    /**
     * Opens the mention picker with request code 29; onActivityResult inserts the chosen users
     * into the dialog's edit text.
     */
    @Override
    public void onFlowerCommentAtListener(View view) {
        Intent intentFriends = new Intent(getContext(), AtListActivity.class);
        startActivityForResult(intentFriends, 29);
    }

    @Override
    public void onFlowerCommentReplyListener(View view, String str) {
        addCommentPost(str);
    }

    /**
     * Sends the comment text for items[flower_pos], adding repid only for a reply. On status 1 the
     * post is updated locally rather than reloaded: comment_count goes up by one, and a
     * FlowerCommentEntity built from the current user is put first. The row is redrawn even when
     * the status is not 1.
     */
    public void addCommentPost(String str) {
        LoadingUtil.startLoading(loadingDialog);
        FlowerListEntity item = items.get(flower_pos);
        Map<String, Object> params = new HashMap<>();
        params.put("tid", item.getTid());
        params.put("authorid", UserUtil.getUserID());
        if (repid != null) {
            params.put("repid", repid);
        }
        // Mention ids are read from the edit text at send time and go out under the key metion
        // only when there is at least one.
        ArrayList<String> ids = AtFormat.getFormatMention(flowerCommentDialog.getEditText());
        if (ids != null && ids.size() > 0) {
            params.put("metion", ids);
        }
        formatTM = AtFormat.getFormatTM(flowerCommentDialog.getEditText());
        params.put("message", str);
        String json = Global.getGson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(getContext(), entity.getMsg());
                if (entity.getStatus() == 1) {
                    IntegralEntity jf_res = entity.getJf_res();
                    if (jf_res != null && !jf_res.getMessage().isEmpty()) {
                        //表示有积分有消息
                        ToastUtil.showMessageBottom(getActivity(), jf_res.getName(), jf_res.getJifen());
                    }
                    // comment_count is kept as a string, so it is parsed, incremented and turned
                    // back into text, for example "7" to "8".
                    int commentCount = Integer.parseInt(item.getComment_count());
                    item.setComment_count(commentCount + 1 + "");
                    FlowerCommentEntity commentEntity = new FlowerCommentEntity();
                    UserInfo userInfo = UserUtil.getUserInfo();
                    commentEntity.setAuthor(userInfo.getUsername());
                    commentEntity.setAuthorid(userInfo.getUid());

                    commentEntity.setRepauthor(repname);
                    commentEntity.setRepauthorid(repPeId);
                    commentEntity.setAvatar(userInfo.getAvatar());
                    commentEntity.setDaren(userInfo.getDaren());
                    commentEntity.setGroupid(userInfo.getGroupid());
                    commentEntity.setGrouptitle(userInfo.getGrouptitle());
                    commentEntity.setUsername(userInfo.getUsername());
                    // isdel "1" makes the new comment deletable, which onCommentItemLongClick
                    // checks. Its rid comes from the response's cid, so a later delete can name
                    // it.
                    commentEntity.setIsdel("1");
                    commentEntity.setRid(entity.getCid());
                    // Mentions come from formatTM, read from the edit text on send. Each name is trimmed
                    // and loses its first character.
                    if (formatTM != null && formatTM.size() > 0) {
                        List<MentionEntity> mentionList = new ArrayList<>();
                        for (int i = 0; i < formatTM.size(); i++) {
                            MentionEntity mentionEntity = new MentionEntity();
                            mentionEntity.setUid(formatTM.get(i).getId());
                            mentionEntity.setUsername(formatTM.get(i).getName().trim().substring(1));
                            mentionList.add(mentionEntity);
                        }
                        commentEntity.setMetion(mentionList);
                    }
                    commentEntity.setMessage(str);
                    if (item.getComment() == null) {
                        List<FlowerCommentEntity> commentlist = new ArrayList<>();
                        commentlist.add(commentEntity);
                        item.setComment(commentlist);
                    } else {
                        // The post keeps at most three comments. A full list drops its third entry
                        // before the new one goes first, so [a, b, c] becomes [new, a, b].
                        if (item.getComment().size() >= 3) {
                            item.getComment().remove(2);
                        }
                        item.getComment().add(0, commentEntity);
                    }
                }
                adapter.notifyItemChanged(flower_pos, "123");
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(getContext(), "评论失败");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().addCommentPost(Global.getHeaders(json), json));
    }

    /**
     * Only comments whose isdel is "1" offer deletion. The post index, the comment index and
     * del_flower false are stored so that onConfirmClick runs delCommentPost.
     */
    @Override
    public void onCommentItemLongClick(int flower_pos, int pos) {
        if (UserUtil.getLoginStatus()) {
            if (("1").equals(items.get(flower_pos).getComment().get(pos).getIsdel())) {
                this.flower_pos = flower_pos;
                del_pos_comment = pos;
                del_flower = false;
                UtilDialog.delDialog(getContext(), "提示", "确定要删除该评论吗?", "刪除", this);
            }
        } else {
            UtilDialog.login(getContext());
        }
    }

    /**
     * Stores the post index and sets del_flower to true so that confirming the dialog runs
     * delThemePost. There is no login check here.
     */
    @Override
    public void onDelCardClickListener(int flower_pos) {
        CeShiShuChu.dayin("删除，" + flower_pos);
        this.flower_pos = flower_pos;
        del_flower = true;
        UtilDialog.delDialog(getContext(), "提示", "确定要删除该说说吗?", "刪除", this);
    }

    /**
     * Index of the last tapped entry. It is used to remove that entry when the detail screen
     * returns RESULT_OK.
     */
    private int click_pos;

    /**
     * Entries of type 1 are handled by adverttype: "0" opens the URL in WebViewActivity, "1" opens
     * the prize draw for a logged-in user, and any other value starts the app upgrade check. Every
     * other entry opens FlowerDetailActivity with its tid under request code 101.
     */
    @Override
    public void onItemClick(int pos) {
        this.click_pos = pos;
        FlowerListEntity entity = items.get(pos);
        if (entity.getType() == 1) {
            if ("0".equals(entity.getAdverttype())) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("data", "advert");
                intent.putExtra("data2", entity.getUrl());
                startActivity(intent);
            } else if ("1".equals(entity.getAdverttype())) {
                if (UserUtil.getLoginStatus()) {
                    startActivity(new Intent(getContext(), PrizeDrawActivity.class));
                } else {
                    UtilDialog.login(getContext());
                }
            } else {
                // instance is obtained and initialised before the permission check, because
                // onRequestPermissionsResult later calls checkLatestVersion on it.
                instance = AppUpgradeManager.getInstance(widgetDataSource);
                instance.init(getContext());
                // On Android 6.0 and later the upgrade check waits for permissions: always storage
                // write, plus installing packages from Android 8.0. If any of these is missing,
                // all are requested with code 1003, and onRequestPermissionsResult resumes the
                // check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    String[] Permission;
                    if (sdkInt >= Build.VERSION_CODES.O) {
                        Permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES};
                    } else {
                        Permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    }
                    if ((sdkInt >= Build.VERSION_CODES.O && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.REQUEST_INSTALL_PACKAGES) != PackageManager.PERMISSION_GRANTED) || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(Permission, 1003);
                    } else {
                        instance.checkLatestVersion(getContext());
                    }
                } else {
                    instance.checkLatestVersion(getContext());
                }
            }
        } else {
            Intent intent = new Intent(getContext(), FlowerDetailActivity.class);
            intent.putExtra("data", entity.getTid());
            startActivityForResult(intent, 101);
        }
    }

    /**
     * For request 1003 the upgrade check runs once, as soon as any one permission in the result is
     * granted. If none is granted, or the result is empty, nothing runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1003) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    instance.checkLatestVersion(getContext());
                    return;
                }
            }
        }
    }

    /**
     * Code 101 with RESULT_OK removes the entry at click_pos, the one whose detail screen was
     * opened. Code 29 carries the picked users as "id,name" strings. Each one not already
     * mentioned in the edit text is inserted as a User, and formatTM is then rebuilt from the
     * text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            items.remove(click_pos);
            adapter.notifyDataSetChanged();
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 29 && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra("data");
            for (int i = 0; i < result.size(); i++) {
                // Splitting at commas takes the id from the first part and the name from the
                // second.
                String[] s = result.get(i).split(",");
                String id = s[0];
                String name = s[1];

                ArrayList<String> ids = AtFormat.getFormatMention(flowerCommentDialog.getEditText());
                boolean has = false;
                for (int j = 0; j < ids.size(); j++) {
                    if (id.equals(ids.get(j))) {
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    User user = new User(id, name);
                    if (flowerCommentDialog.getEditText() != null) {
                        flowerCommentDialog.getEditText().insert(user, 100);
                    }
                }
            }
            formatTM = AtFormat.getFormatTM(flowerCommentDialog.getEditText());
        }
    }

    /**
     * Mentions read from the comment edit text. They are refreshed after users are picked and
     * again when a comment is sent, and addCommentPost turns them into the new comment's mention
     * list.
     */
    private List<TMEntity> formatTM;

    /**
     * Dispatches the confirmed delete by del_flower, which was set by whichever long click or
     * delete tap opened the dialog.
     */
    @Override
    public void onConfirmClick() {
        if (del_flower) {
            delThemePost();
        } else {
            delCommentPost();
        }
    }

    @Override
    public void onLoginListener() {
        startActivity(new Intent(getContext(), LoginActivity.class));
    }

    /**
     * Deletes items[flower_pos] on the server, removing it locally only on status 1. The message
     * is shown and the list redrawn in either case.
     */
    private void delThemePost() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        params.put("tid", items.get(flower_pos).getTid());
        String json = Global.getGson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                ToastUtil.showMessage(getContext(), entity.getMsg());
                if (entity.getStatus() == 1) {
                    items.remove(flower_pos);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().delThemePost(Global.getHeaders(json), json));
    }

    /**
     * Deletes one comment, identified by its rid sent as pid. On status 1 the comment leaves the
     * post's list and comment_count drops by one, for example "8" to "7".
     */
    private void delCommentPost() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        params.put("pid", items.get(flower_pos).getComment().get(del_pos_comment).getRid());
        String json = Global.getGson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                ToastUtil.showMessage(getContext(), entity.getMsg());
                if (entity.getStatus() == 1) {
                    items.get(flower_pos).getComment().remove(del_pos_comment);
                    int commentCount = Integer.parseInt(items.get(flower_pos).getComment_count());
                    items.get(flower_pos).setComment_count(commentCount - 1 + "");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().delCommentPost(Global.getHeaders(json), json));
    }

    private AlphaAnimation mHideAnimation = null;
    private AlphaAnimation mShowAnimation = null;

    /**
     * Fades the view from opaque to transparent over duration ms, cancelling a previous fade-out
     * first. When the fade ends, its handler hides tvFlowerRefresh, whatever view was passed in.
     * The listener is attached right after startAnimation, before the end can be reported.
     */
    private void setHideAnimation(View view, int duration) {
        if (null == view || duration < 0) {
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
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvFlowerRefresh.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fades the view from transparent to opaque over duration ms, cancelling a fade-in still held
     * in mShowAnimation. A negative duration or a null view does nothing.
     */
    private void setShowAnimation(View view, int duration) {
        if (null == view || duration < 0) {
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
     * Unbinding sets every bound field to null, which the null checks in the callbacks rely on.
     * The RxBus subscription is then unregistered under the class's simple name, matching the key
     * used in initData.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (observable != null) {
            RxBus.getInstance().unregister(this.getClass().getSimpleName(), observable);
        }
    }
}
