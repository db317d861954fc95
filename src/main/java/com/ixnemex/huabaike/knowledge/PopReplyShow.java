/*
 * Shows a full-screen popup listing the replies to one knowledge-community answer, with that
 * answer drawn as a header row above the list. The constructor fills the header from the given
 * entity, wires the list and loads page 0. onLoadMore and refreshList move the shared nowpage
 * counter and call getAnswerReplies, whose callbacks append to or replace items. Adapter row 0 is
 * the header, so row n shows items[n - 1], and the delete and praise callbacks add one to an item
 * index when notifying the adapter. Reply taps go to the two listeners set from outside, while
 * delete and praise post to the server and patch the list in place.
 */
package com.ixnemex.huabaike.knowledge;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.knowledge.entity.KnowledgeDetailEntity;
import com.ixnemex.huabaike.knowledge.knowledgedetail.ReplyShowAdapter;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mentions.utils.AtFormat;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 知识社区回答回复
 */

public class PopReplyShow extends PopupWindow implements View.OnClickListener,
        OnLoadMoreListener, RBaseAdapter.OnItemClickListener, ReplyShowAdapter.AnswerDelListener,
        ReplyShowAdapter.AnswerPraiseListener {

    private final ReplyShowAdapter adapter;
    private Context context;
    private WidgetDataSource widgetDataSource;
    private final SmartRefreshLayout srlPopAnswer;
    /**
     * Replies loaded so far, in page order; cleared only when a page 0 response arrives.
     */
    private final List<KnowledgeDetailEntity> items;
    private KnowledgeDetailEntity knowledgeDetailEntity;
    private KnowledgeMainReplyListener mainReplyListener;
    private final LoadingDialog loadingDialog;
    private String essayType;                   //文章类型
    /**
     * Page of the latest request; raised before each load-more and lowered again when that page
     * fails, so callbacks can compare their captured page with it to spot stale responses.
     */
    private int nowpage = 0;                   //请求页

    public PopReplyShow(final Activity context, AttributeSet attrs,
                        KnowledgeDetailEntity knowledgeDetailEntity,
                        String essayType,
                        WidgetDataSource widgetDataSource) {
        super(context, attrs);

        this.context = context;
        this.widgetDataSource = widgetDataSource;
        this.knowledgeDetailEntity = knowledgeDetailEntity;
        this.essayType = essayType;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.community_reward_answer_dialog, null);

        ImageView iv_Close = view.findViewById(R.id.iv_pop_answer_close);
        TextView tv_topName = view.findViewById(R.id.tv_pop_answer_name);
        TextView tv_Answer = view.findViewById(R.id.tv_pop_answer);
        srlPopAnswer = view.findViewById(R.id.srl_pop_answer);
        RecyclerView rlv = view.findViewById(R.id.rlv_pop_answer);
        ClassicsFooter classicsFooter = view.findViewById(R.id.cf_pop_answer);
        setContentView(view);
        //设置点击事件
        iv_Close.setOnClickListener(this);
        tv_Answer.setOnClickListener(this);

        //设置宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //创建背景图
        ColorDrawable dw = new ColorDrawable(0x30000000);
        setBackgroundDrawable(dw);

        //PopupWindow点击外面配置
        setOutsideTouchable(true);
        setTouchable(true);

        // Pulling the list down past an offset of 130 closes the popup, since refreshing is turned
        // off further down.
        srlPopAnswer.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                if (offset > 130) {
                    dismiss();
                }
            }
        });

        View headview = inflater.inflate(R.layout.answer_head, null);        //设置头布局
        TextView tv_num = headview.findViewById(R.id.tv_head_answer_num);
        ImageView iv_avatars = headview.findViewById(R.id.civ_item_answer_avatar);
        ImageView iv_admins = headview.findViewById(R.id.iv_item_answer_admin);
        TextView tv_names = headview.findViewById(R.id.tv_item_answer_name);
        ImageView iv_ranks = headview.findViewById(R.id.iv_item_answer_rank);
        LottieAnimationView iv_praises = headview.findViewById(R.id.iv_item_answer_praise_icon);
        TextView tv_praise = headview.findViewById(R.id.tv_item_answer_praise_num);
        TextView tv_times = headview.findViewById(R.id.tv_item_answer_time);
        TextView tv_summarys = headview.findViewById(R.id.tv_item_answer_con);
        RecyclerView rlv_replys = headview.findViewById(R.id.rlv_item_answer);

        // The header reuses the answer row layout but hides its praise icon and count.
        iv_praises.setVisibility(View.GONE);
        tv_praise.setVisibility(View.GONE);

        tv_Answer.setText("回复：" + knowledgeDetailEntity.getUsername());
        tv_topName.setText(knowledgeDetailEntity.getUsername() + "的回复");
        tv_num.setText(knowledgeDetailEntity.getReplycount() + "条回复");
        GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, iv_avatars, knowledgeDetailEntity.getAvatar(), -1);
        Global.medalShow(knowledgeDetailEntity.getIsadmin(), knowledgeDetailEntity.getDaren(), knowledgeDetailEntity.getMedalindex(), knowledgeDetailEntity.getGroupid(), iv_admins);
        tv_names.setText(knowledgeDetailEntity.getUsername());
        tv_times.setText(knowledgeDetailEntity.getDateline());
        tv_summarys.setText(knowledgeDetailEntity.getMessage());
        AtFormat.getTopicContent(knowledgeDetailEntity.getMessage(), tv_summarys, knowledgeDetailEntity.getMetion());

        loadingDialog = LoadingUtil.creatLoadingDialog(context);                     //初始化加载框
        items = new ArrayList<>();

        srlPopAnswer.setEnableRefresh(false);                            //去掉刷新动画
        srlPopAnswer.setOnLoadMoreListener(this);
        classicsFooter.setFinishDuration(0);

        rlv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ReplyShowAdapter(context, R.layout.item_reward_answer);
        adapter.setOnItemClickListener(this);
        adapter.setDelListener(this);
        adapter.setPraiseListener(this);
        // The header takes adapter position 0, which is why the callbacks below convert between
        // row and item index by one.
        adapter.setHeadView(headview);
        rlv.setAdapter(adapter);
        rlv.setFocusableInTouchMode(false);
        rlv.requestFocus();
        // Loads page 0 at once, with the loading dialog shown.
        getAnswerReplies();
    }

    /**
     * 获取专栏回复列表
     */
    private void getAnswerReplies() {

        // Only the first page shows the blocking loading dialog; later pages show only the
        // footer's load-more state.
        if (nowpage == 0) {
            LoadingUtil.startLoading(loadingDialog);
        }

        Map<String, Object> map = new HashMap<>();
        // uid is sent only when logged in; articleid and pid name the answer whose replies are
        // fetched.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("articleid", knowledgeDetailEntity.getTid());
        map.put("pid", knowledgeDetailEntity.getPid());
        map.put("nowpage", nowpage);

        // atlas maps to cont_type 2, and normal and other_platform both map to 0; any other type
        // sends no cont_type at all.
        if (essayType.equals("atlas")) {
            map.put("cont_type", 2);
        } else if (essayType.equals("normal")) {
            map.put("cont_type", 0);
        } else if (essayType.equals("other_platform")) {
            map.put("cont_type", 0);
        }

        String gson = new Gson().toJson(map);
        // Snapshot of the requested page for the callbacks, which may run after nowpage has moved
        // on.
        final int page = nowpage;
        widgetDataSource.execute(new DisposableObserver<List<KnowledgeDetailEntity>>() {
            @Override
            public void onNext(List<KnowledgeDetailEntity> details) {

                // The footer is finished before the staleness check, so its indicator stops even
                // for a discarded response.
                srlPopAnswer.finishLoadMore();
                // Drops a response that a newer request has overtaken, e.g. page 2 arriving after
                // refreshList has reset nowpage to 0.
                if (page != nowpage) {
                    return;
                }
                // Page 0 replaces the list and later pages append: page 0 with 10 replies followed
                // by page 1 with 10 gives 20 items.
                if (page == 0) {
                    items.clear();
                    LoadingUtil.stopLoading(loadingDialog);
                }
                if (details != null) {
                    items.addAll(details);
                }
                adapter.setDatas(items);
            }

            @Override
            public void onError(Throwable e) {
                // The dialog is stopped on every error, because any page may have failed. A failed
                // later page is requested again by the next load-more.
                LoadingUtil.stopLoading(loadingDialog);
                srlPopAnswer.finishLoadMore();
                // Example: page 3 fails while nowpage is 3, so nowpage goes back to 2; a stale
                // failure, or a failure on page 0, leaves nowpage alone.
                if (page > 0 && page == nowpage) {
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getCommentReplyList(Global.getHeaders(gson), gson));
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.iv_pop_answer_close) {
            dismiss();
        } else if (i == R.id.tv_pop_answer) {
            if (UserUtil.getLoginStatus()) {
                if (Global.onCloseUser() && Global.onNotSpeak()) {
                    if (mainReplyListener != null) {
                        mainReplyListener.onMainReplyListener(v, knowledgeDetailEntity);
                    }
                }
            } else {
                UtilDialog.login(context);
            }
        }
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        // Back to page 0, so the response replaces items and the loading dialog shows again.
        nowpage = 0;
        getAnswerReplies();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before requesting; onError lowers it again if this page fails.
        nowpage++;
        getAnswerReplies();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position 0 is the header, so taps on it are ignored and row n maps to items[n - 1].
        if (position > 0) {
            if (UserUtil.getLoginStatus()) {
                if (Global.onCloseUser() && Global.onNotSpeak()) {
                    if (replyListener != null) {
                        replyListener.onReplyListener(view, items.get(position - 1));
                    }
                }
            } else {
                UtilDialog.login(context);
            }
        }
    }

    @Override
    public void onDelListener(View view, final int position) {
        if (UserUtil.getLoginStatus()) {
            // Here position is an index into items, not an adapter row; the pid is read before the
            // dialog opens, so confirming deletes that comment.
            int pid = Integer.parseInt(items.get(position).getPid());
            UtilDialog.showAlertDialog(context, "提示", "确定要删除该评论吗？",
                    "取消", "确定", null, new UtilDialog.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                            delCommentPost(pid, position);
                        }
                    });
        } else {
            UtilDialog.login(context);
        }
    }

    /**
     * 删除评论
     *
     * @param pid      评论ID
     * @param position 位置
     */
    private void delCommentPost(int pid, final int position) {
        LoadingUtil.startLoading(loadingDialog);

        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("pid", pid);

        String gson = new Gson().toJson(map);

        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity result) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(context, result.getMsg());
                // The server message is shown for every response, but only status 1 removes the
                // reply.
                if (result.getStatus() == 1) {
                    items.remove(position);
                    // Adapter rows are the item index plus one because of the header. The range
                    // rebinds the rows after the removed one: deleting item 1 of 5 leaves 4 items,
                    // so rows 2 to 4 (count 4 - 1 = 3) are rebound with their new positions.
                    adapter.notifyItemRemoved(position + 1);
                    adapter.notifyItemRangeChanged(position + 1, items.size() - position);
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().delComment(Global.getHeaders(gson), gson));
    }

    @Override
    public void onPraiseListener(LottieAnimationView view, int position) {
        if (UserUtil.getLoginStatus()) {
            String userID = UserUtil.getUserInfo().getUid();
            praiseReply(view, userID, position);
        } else {
            UtilDialog.login(context);
        }
    }

    /**
     * 点赞回复
     *
     * @param userID   用户ID
     * @param position 位置
     */
    public void praiseReply(LottieAnimationView view, String userID, int position) {
        // The entity is captured now, so the callback updates this reply even if items changes in
        // the meantime.
        KnowledgeDetailEntity kde = items.get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userID);
        map.put("rid", kde.getPid());

        String json = Global.getGson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity result) {
                // Statuses 1 and 2 each store that value as likestatus and play the animation; any
                // other status only updates the count.
                if (result.getStatus() == 1) {
                    kde.setLikestatus(1);
                    view.playAnimation();
                } else if (result.getStatus() == 2) {
                    kde.setLikestatus(2);
                    view.playAnimation();
                }
                // The count is taken from recommend_add for every response, whatever the status.
                kde.setLike_count(result.getRecommend_add());
                // The row is rebound only after the animation's duration, so the rebind does not
                // cut the animation short; a non-null payload makes RecyclerView call the
                // adapter's payload-aware bind for row position + 1.
                new Handler().postDelayed(
                        () -> adapter.notifyItemChanged(position + 1, "123"), view.getDuration());
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().likeComment(Global.getHeaders(json), json));
    }

    //专栏主界面监听
    public interface KnowledgeMainReplyListener {
        /**
         * Receives the answer shown in the header when the user asks to reply to it.
         */
        void onMainReplyListener(View v, KnowledgeDetailEntity knowledgeDetailEntity);
    }

    public void setMainReplyListener(KnowledgeMainReplyListener replyListener) {
        this.mainReplyListener = replyListener;
    }

    //专栏子回复监听
    private KnowledgeReplyListener replyListener;

    public interface KnowledgeReplyListener {
        /**
         * Receives the tapped reply when a list row is clicked by a user who passes the login and
         * Global checks.
         */
        void onReplyListener(View v, KnowledgeDetailEntity knowledgeDetailEntity);
    }

    public void setReplyListener(KnowledgeReplyListener replyListener) {
        this.replyListener = replyListener;
    }
}
