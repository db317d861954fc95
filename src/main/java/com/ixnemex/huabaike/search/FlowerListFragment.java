/*
 * Shows paged flower-post results for the keyword in SearchActivity.keyword inside a
 * pull-to-refresh and load-more list, and handles following, liking, sharing, commenting,
 * replying, deleting and opening posts from that list. Every page request goes through
 * searchFlowerPost, and the fields nowpage, isRefresh and isLoadMore decide whether a reply
 * replaces or extends the shared items list, whether the loading dialog shows, and whether a
 * failed page is rolled back. Adapter callbacks store a target position and reply details in
 * fields, and the later dialog or confirm callback reads them, so the click must come first.
 * Server replies patch entries in items in place and notify the adapter instead of reloading the
 * page.
 */
package com.ixnemex.huabaike.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.base.BaseLazyLoadFragment;
import com.ixnemex.huabaike.community.entity.CommunityShareEntity;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.flower.FlowerAdapter;
import com.ixnemex.huabaike.flower.FlowerCommentDialog;
import com.ixnemex.huabaike.flower.FlowerDetailActivity;
import com.ixnemex.huabaike.flower.entity.FlowerCommentEntity;
import com.ixnemex.huabaike.flower.entity.FlowerListEntity;
import com.ixnemex.huabaike.flower.entity.PraiseEntity;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.IntegralEntity;
import com.ixnemex.huabaike.utils.CeShiShuChu;
import com.ixnemex.huabaike.utils.DialogShare;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowerListFragment extends BaseLazyLoadFragment implements OnRefreshListener, OnLoadMoreListener,
        FlowerAdapter.OnCommentItemClickListener, FlowerAdapter.OnCommentItemLongClickListener, FlowerCommentDialog.FlowerCommentReplyListener
        , FlowerAdapter.FlowerInteractListener, UtilDialog.ConfirmListener, FlowerAdapter.OnItemClickListener {
    /**
     * These six view fields are set by the view binder during ButterKnife.bind in initView and
     * become null after onDestroyView unbinds them.
     */
    ImageView ivSearchList;
    RecyclerView rlvSearchList;
    ClassicsFooter cfSearchList;
    SmartRefreshLayout srlSearchList;
    TextView tvNoContentDes;
    LinearLayout llNoContent;

    /**
     * isRefresh keeps the loading dialog hidden during pull-to-refresh, and isLoadMore tells
     * onError to step nowpage back.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Zero-based page index sent as "nowpage". Page 0 replaces the list and any higher page
     * appends to it.
     */
    private int nowpage = 0;
    /**
     * Page size sent to the server. The end-of-data test in onNext compares against the literal
     * 10, not this field.
     */
    private int pagecount = 10;
    /**
     * Shared with the adapter. When it is filled by a search, index 0 holds a placeholder entry of
     * type 2, so every adapter position used below indexes this list including that placeholder.
     */
    private List<FlowerListEntity> items;
    private FlowerAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Created once in initPrepare and reused for top-level comments and replies.
     */
    private FlowerCommentDialog flowerCommentDialog;
    /**
     * Position of the post targeted by the comment dialog or the delete confirmation. It is read
     * when the request is built and again when its reply arrives.
     */
    private int flower_pos;
    /**
     * Reply target copied from the clicked comment: repid is its rid, repname its author, repPeId
     * its author id. All three are null for a top-level comment.
     */
    private String repname, repid, repPeId;
    private int del_pos_comment;
    /**
     * Set by the long-click and delete-post callbacks so onConfirmClick knows which delete request
     * to send.
     */
    private boolean del_flower = false;
    /**
     * Posts the delayed row refresh after a like animation.
     */
    private Handler handler = new Handler();
    private DialogShare popShare;
    /**
     * Position of the post opened in the detail screen. onActivityResult removes the entry at this
     * position.
     */
    private int click_pos;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Must run before initPrepare uses the view fields, because the binder assigns them here.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initPrepare() {
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        // The share dialog receives widgetDataSource and is shown later by sharePost.
        popShare = new DialogShare(getContext(), 3, R.style.dialog_invite_share, widgetDataSource);

        items = new ArrayList<>();
        // Plays the loading GIF resource in ivSearchList.
        Glide.with(getContext()).asGif()
                .load(R.mipmap.loading)
                .into(ivSearchList);

        srlSearchList.setOnRefreshListener(this);
        srlSearchList.setOnLoadMoreListener(this);
        // Zero finish duration makes the footer finish the load-more state without an added delay.
        cfSearchList.setFinishDuration(0);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rlvSearchList.setLayoutManager(manager);
        adapter = new FlowerAdapter(getContext(), items);
        adapter.setOnCommentItemClickListener(this);
        adapter.setOnCommentItemLongClickListener(this);
        adapter.setInteractListener(this);
        adapter.setOnItemClickListener(this);

        rlvSearchList.setAdapter(adapter);
        // Keeps no recycled holders for view type 0, so rows of that type are bound to freshly
        // created holders instead of reused ones.
        if (rlvSearchList.getRecycledViewPool() != null) {
            rlvSearchList.getRecycledViewPool().setMaxRecycledViews(0, 0);
        }

        // The dialog reports submitted text back through onFlowerCommentReplyListener.
        flowerCommentDialog = new FlowerCommentDialog(getContext(), R.style.dialog_comment);
        flowerCommentDialog.setOnFlowerCommentReplyListener(this);
    }

    @Override
    protected void onVisible() {
        // When the static flag is set, the query restarts from page 0 at the top with the loading
        // dialog. Clearing the flag afterwards stops later visibility changes from reloading.
        if (SearchActivity.isLoad_flower) {
            isRefresh = false;
            isLoadMore = false;
            nowpage = 0;
            srlSearchList.setNoMoreData(false);
            rlvSearchList.scrollToPosition(0);
            searchFlowerPost();
            SearchActivity.isLoad_flower = false;
        }
    }

    @Override
    protected void initData() {
        // First load: nowpage is 0 and isRefresh is false, so the loading dialog shows.
        searchFlowerPost();
    }

    //1.搜索相关的花资
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isRefresh = false;
        isLoadMore = true;
        // Advances the page before the request. If the request fails, onError steps it back so the
        // next load-more asks for the same page again.
        nowpage++;
        searchFlowerPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        isLoadMore = false;
        nowpage = 0;
        // Re-enables load-more after an earlier page ended with no more data.
        srlSearchList.setNoMoreData(false);
        searchFlowerPost();
    }

    private void searchFlowerPost() {
        // The dialog shows only for a first-page load that is not a pull-to-refresh. Example:
        // onVisible or initData shows it; onRefresh (isRefresh true) and onLoadMore (nowpage ≥ 1)
        // do not.
        if (nowpage == 0 && !isRefresh) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> params = new HashMap<>();

        // The uid is sent only for a logged-in user; the keyword is sent either way.
        if (UserUtil.getLoginStatus()) {
            params.put("uid", UserUtil.getUserID());
        }
        params.put("nowpage", nowpage);
        params.put("pagecount", pagecount);
        params.put("keyword", SearchActivity.keyword);

        // The same JSON string is passed to Global.getHeaders and sent as the request body.
        String json = new Gson().toJson(params);

        widgetDataSource.execute(new DisposableObserver<List<FlowerListEntity>>() {
            @Override
            public void onNext(List<FlowerListEntity> list) {
                // Stopped first, so the dialog closes even if the view is already gone.
                LoadingUtil.stopLoading(loadingDialog);
                // The view fields are null after onDestroyView, so a reply that arrives late
                // changes no views and no list.
                if (srlSearchList != null) {
                    srlSearchList.finishLoadMore();
                    srlSearchList.finishRefresh();
                    // Page 0 replaces the old results, whether it came from the first load,
                    // onVisible or a refresh.
                    if (nowpage == 0) {
                        items.clear();
                    }
                    // After a clear this inserts the type-2 placeholder at index 0, so a list
                    // holding only the placeholder has size 1.
                    if (items == null || items.size() == 0) {
                        FlowerListEntity socialEntity = new FlowerListEntity();
                        socialEntity.setType(2);
                        items.add(socialEntity);
                    }
                    // Example: page 0 returns 4 posts, so items becomes placeholder plus 4 and the
                    // list is shown. If page 0 returns none, items holds only the placeholder
                    // (size 1) and the no-content view replaces the list. An empty later page
                    // changes neither view.
                    if (list != null && list.size() > 0) {
                        srlSearchList.setVisibility(View.VISIBLE);
                        llNoContent.setVisibility(View.GONE);
                        items.addAll(list);
                        adapter.setType_modle(2);
                        adapter.notifyDataSetChanged();
                    } else if (items == null || items.size() == 1) {
                        srlSearchList.setVisibility(View.GONE);
                        llNoContent.setVisibility(View.VISIBLE);
                    }
                    // A page with fewer than 10 entries, or none, is taken as the last page. A
                    // full page of 10 leaves load-more on, and if the next page is empty, that
                    // page ends it.
                    if (list == null || list.size() < 10) {
                        srlSearchList.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                if (srlSearchList != null) {
                    // Passing false ends the refresh or load-more state as failed.
                    srlSearchList.finishLoadMore(false);
                    srlSearchList.finishRefresh(false);
                }
                // Only a failed load-more rolls the page back. Example: page 2 fails, so nowpage
                // returns to 1 and the next load-more asks for page 2 again. A failed refresh or
                // first load keeps nowpage at 0.
                if (isLoadMore) {
                    isLoadMore = false;
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().searchFlower(Global.getHeaders(json), json));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the loading dialog when the view goes away, before unbinding nulls the view
        // fields that the request callbacks check.
        LoadingUtil.stopLoading(loadingDialog);
        ButterKnife.unbind(this);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 关注点击事件
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onFollowClickListener(int pos) {
        if (UserUtil.getLoginStatus()) {
            // Follow is sent only if both Global checks pass. When either returns false, nothing
            // else happens here.
            if (Global.onCloseUser() && Global.onNotSpeak()) {
                followPost(pos);
            }
        } else {
            UtilDialog.login(getContext());
        }
    }

    private void followPost(int pos) {
        Map<String, Object> params = new HashMap<>();
        // The author id is captured so the reply matches posts by author rather than by a position
        // that may have changed.
        final String authorid = items.get(pos).getAuthorid();
        params.put("uid", UserUtil.getUserID());
        params.put("fid", authorid);

        String json = Global.getGson().toJson(params);

        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                ToastUtil.showMessage(getContext(), resultEntity.getMsg());
                // Every listed post by the same author gets the new follow state. Status 1 sets
                // isfollow to 1 and status 2 sets it to 2; any other status leaves the flags
                // unchanged, but its message is still shown.
                for (int i = 0; i < items.size(); i++) {
                    if (authorid.equals(items.get(i).getAuthorid())) {
                        if (resultEntity.getStatus() == 1) {
                            items.get(i).setIsfollow(1);
                        } else if (resultEntity.getStatus() == 2) {
                            items.get(i).setIsfollow(2);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(getContext(), "请重试");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().followFriend(Global.getHeaders(json), json));
    }


    ///////////////////////////////////////////////////////////////////////////
    // 点赞点击事件
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onPraiseClickListener(LottieAnimationView lottieAnimationView, final int pos) {
        if (UserUtil.getLoginStatus()) {
            praisePost(lottieAnimationView, pos);
        } else {
            UtilDialog.login(getContext());
        }
    }

    private void praisePost(LottieAnimationView lottieAnimationView, final int pos) {
        // The entity is captured, so the reply updates the same post object even if positions have
        // shifted.
        final FlowerListEntity item = items.get(pos);

        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        params.put("tid", item.getTid());

        String json = Global.getGson().toJson(params);

        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                // like_count is stored as a string. Null counts as 0, and Integer.parseInt throws
                // on any non-numeric value.
                int praise_count = 0;
                if (item.getLike_count() != null) {
                    praise_count = Integer.parseInt(item.getLike_count());
                }
                // Status 1 means the post is now liked: an optional points toast, the current user
                // prepended to likelist, count + 1, likestatus 1. Example: "7" becomes "8".
                if (resultEntity.getStatus() == 1) {
                    IntegralEntity jf_res = resultEntity.getJf_res();
                    if (jf_res != null && !jf_res.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(getContext(), jf_res.getName(), jf_res.getJifen());
                    }

                    PraiseEntity praise = new PraiseEntity();
                    UserInfo user = UserUtil.getUserInfo();
                    praise.setAuthorid(user.getUid());
                    praise.setAvatar(user.getAvatar());
                    praise.setDaren(user.getDaren());
                    praise.setGroupid(user.getGroupid());
                    praise.setGrouptitle(user.getGrouptitle());
                    praise.setUsername(user.getUsername());
                    if (item.getLikelist() == null) {
                        List<PraiseEntity> l = new ArrayList<>();
                        l.add(praise);
                        item.setLikelist(l);
                    } else {
                        item.getLikelist().add(0, praise);
                    }
                    item.setLike_count(String.valueOf(praise_count + 1));
                    item.setLikestatus(1);
                    //展示点赞动画
                    lottieAnimationView.playAnimation();
                } else if (resultEntity.getStatus() == 2) {
                    // Status 2 means the like was removed: count − 1 (for example "8" becomes
                    // "7"), the current user's entries are removed from likelist, and likestatus
                    // becomes 0.
                    item.setLike_count(String.valueOf(praise_count - 1));
                    if (item.getLikelist() != null && item.getLikelist().size() > 0) {
                        UserInfo userinfo = UserUtil.getUserInfo();
                        for (int i = 0; i < item.getLikelist().size(); i++) {
                            if (item.getLikelist().get(i).getAuthorid().equals(userinfo.getUid())) {
                                item.getLikelist().remove(i);
                            }
                        }
                    }
                    item.setLikestatus(0);
                    //展示取消点赞动画
                    lottieAnimationView.playAnimation();
                }
                // The partial refresh with payload "123" waits for the animation duration, so the
                // animation plays before the row is rebound. It uses the position captured at
                // click time.
                handler.postDelayed(() -> adapter.notifyItemChanged(pos, "123"), lottieAnimationView.getDuration());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().praisePost(Global.getHeaders(json), json));
    }


    ///////////////////////////////////////////////////////////////////////////
    // 分享点击事件
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onShareClickListener(int pos) {
        if (UserUtil.getLoginStatus()) {
            // Sharing needs a login here, and the request is keyed by the post's tid.
            sharePost(items.get(pos).getTid());
        } else {
            UtilDialog.login(getContext());
        }
    }

    private void sharePost(String tid) {
        Map<String, Object> params = new HashMap<>();
        params.put("tid", tid);
        // The uid is added only for a logged-in user.
        if (UserUtil.getLoginStatus()) {
            params.put("uid", UserUtil.getUserID());
        }

        String json = Global.getGson().toJson(params);

        widgetDataSource.execute(new DisposableObserver<CommunityShareEntity>() {
            @Override
            public void onNext(CommunityShareEntity entity) {
                // The dialog receives the server's share data before it is shown. A null reply
                // shows nothing.
                if (entity != null) {
                    popShare.setInfo(tid, entity);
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
        }, widgetDataSource.getNetworkService().getSharePost(Global.getHeaders(json), json));
    }

    ///////////////////////////////////////////////////////////////////////////
    // 评论点击事件
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onCommentClickListener(int pos) {
        if (UserUtil.getLoginStatus()) {
            // A user muted through MainActivity.speaking_not gets a toast instead of the comment
            // dialog.
            if (MainActivity.speaking_not) {
                ToastUtil.showMessage(getContext(), "你已被管理员禁言");
            } else {
                flower_pos = pos;
                // Clearing the reply target makes addCommentPost send no repid and leaves the new
                // comment without a reply author.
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

    @Override
    public void onCommentItemClick(int pos, int position) {
        // Logs the post index and the comment index.
        CeShiShuChu.dayin("第" + pos + "个说说，第" + position + "个评论");
        if (UserUtil.getLoginStatus()) {
            if (MainActivity.speaking_not) {
                ToastUtil.showMessage(getContext(), "你已被管理员禁言");
            } else {
                flower_pos = pos;
                // Here pos indexes items and position indexes that post's comment list. The
                // clicked comment becomes the reply target for the next submission.
                repid = items.get(flower_pos).getComment().get(position).getRid();
                repname = items.get(flower_pos).getComment().get(position).getAuthor();
                repPeId = items.get(flower_pos).getComment().get(position).getAuthorid();
                flowerCommentDialog.setRepname(repname);
                flowerCommentDialog.show();
            }
        } else {
            UtilDialog.login(getContext());
        }
    }

    @Override
    public void onFlowerCommentReplyListener(View view, String content) {
        // The dialog's text is posted against flower_pos and the reply fields set by the last
        // comment click.
        addCommentPost(content);
    }

    public void addCommentPost(final String content) {
        LoadingUtil.startLoading(loadingDialog);

        // The post is captured now, so the reply updates this entity even if flower_pos changes
        // while the request is running.
        final FlowerListEntity item = items.get(flower_pos);

        Map<String, Object> params = new HashMap<>();
        params.put("tid", item.getTid());
        params.put("authorid", UserUtil.getUserID());
        // repid is included only when replying to a comment.
        if (repid != null) {
            params.put("repid", repid);
        }
        params.put("message", content);

        String json = Global.getGson().toJson(params);

        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(getContext(), resultEntity.getMsg());
                if (resultEntity.getStatus() == 1) {
                    IntegralEntity jf_res = resultEntity.getJf_res();
                    if (jf_res != null && !jf_res.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(getContext(), jf_res.getName(), jf_res.getJifen());
                    }
                    // comment_count is a numeric string. Integer.parseInt throws if it is null or
                    // not a number.
                    int c = Integer.parseInt(item.getComment_count()) + 1;
                    item.setComment_count(c + "");

                    // The new comment is built on the device from the current user and the stored
                    // reply target rather than taken from the server reply.
                    FlowerCommentEntity ce = new FlowerCommentEntity();
                    UserInfo user = UserUtil.getUserInfo();
                    ce.setAuthor(user.getUsername());
                    ce.setAuthorid(user.getUid());
                    ce.setRepauthor(repname);
                    ce.setRepauthorid(repPeId);
                    ce.setAvatar(user.getAvatar());
                    ce.setDaren(user.getDaren());
                    ce.setGroupid(user.getGroupid());
                    ce.setGrouptitle(user.getGrouptitle());
                    ce.setUsername(user.getUsername());
                    ce.setMessage(content);
                    if (item.getComment() == null) {
                        List<FlowerCommentEntity> l = new ArrayList<>();
                        l.add(ce);
                        item.setComment(l);
                    } else {
                        // The preview list is trimmed before the new comment is prepended.
                        // Example: [a, b, c] loses c, then becomes [new, a, b].
                        if (item.getComment().size() >= 3) {
                            item.getComment().remove(2);
                        }
                        item.getComment().add(0, ce);
                    }
                }
                // The row is refreshed even when the status is not 1, so a failed comment still
                // rebinds unchanged data.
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


    ///////////////////////////////////////////////////////////////////////////
    // 删除评论点击操作
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onCommentItemLongClick(int pos, int position) {
        if (UserUtil.getLoginStatus()) {
            // Only comments whose isdel is "1" can be deleted; a long click on any other comment
            // does nothing.
            if ("1".equals(items.get(pos).getComment().get(position).getIsdel())) {
                flower_pos = pos;
                del_pos_comment = position;
                del_flower = false;
                UtilDialog.delDialog(getContext(), "提示", "确定要删除该评论吗?", "删除", this);
            }
        } else {
            UtilDialog.login(getContext());
        }
    }

    @Override
    public void onDelCardClickListener(int pos) {
        // Unlike the other actions, deleting a post does no login check before asking for
        // confirmation.
        flower_pos = pos;
        del_flower = true;
        UtilDialog.delDialog(getContext(), "提示", "确定要删除该说说吗?", "删除", this);
    }

    @Override
    public void onConfirmClick() {
        // Which delete runs depends on del_flower, set by whichever callback opened the confirm
        // dialog last.
        if (del_flower) {
            delThemePost();
        } else {
            delCommentPost();
        }
    }

    private void delThemePost() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        // The tid is read at request time, but the reply removes whatever entry sits at flower_pos
        // when it arrives.
        params.put("tid", items.get(flower_pos).getTid());

        String json = Global.getGson().toJson(params);

        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                ToastUtil.showMessage(getContext(), resultEntity.getMsg());
                // On success the post at flower_pos is removed. Any other status keeps the list
                // unchanged and only shows the server message.
                if (resultEntity.getStatus() == 1) {
                    items.remove(flower_pos);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(getContext(), "请重试");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().delThemePost(Global.getHeaders(json), json));
    }


    private void delCommentPost() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        // The deleted comment is identified to the server by its rid, sent as "pid".
        params.put("pid", items.get(flower_pos).getComment().get(del_pos_comment).getRid());

        String json = Global.getGson().toJson(params);

        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                ToastUtil.showMessage(getContext(), resultEntity.getMsg());
                if (resultEntity.getStatus() == 1) {
                    // On success the comment is removed from the local preview and comment_count
                    // drops by 1. For example "5" becomes "4".
                    items.get(flower_pos).getComment().remove(del_pos_comment);
                    int c = Integer.parseInt(items.get(flower_pos).getComment_count()) - 1;
                    items.get(flower_pos).setComment_count(c + "");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(getContext(), "请重试");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().delCommentPost(Global.getHeaders(json), json));
    }


    ///////////////////////////////////////////////////////////////////////////
    //  点击子条目
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onItemClick(int pos) {
        click_pos = pos;
        FlowerListEntity flowerListEntity = items.get(pos);
        Intent intent = new Intent(getContext(), FlowerDetailActivity.class);
        // The detail screen receives only the post's tid, under the key "data".
        intent.putExtra("data", flowerListEntity.getTid());
        // Request code 101 links this launch to onActivityResult.
        startActivityForResult(intent, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK from request 101, the entry at click_pos is dropped and the list is
        // redrawn. Any other result leaves the list unchanged.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            items.remove(click_pos);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onInvisible() {

    }
}
