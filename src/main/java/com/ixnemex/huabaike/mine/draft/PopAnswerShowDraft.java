/*
 * Shows one comment as a header row above a paged list of its replies in a full-screen popup, and
 * lets the user reply, delete or like. The constructor fills the header from the given entity,
 * wires the adapter with that header, and then requests page 0 at once. Load-more raises nowpage
 * and requests again, and each response is applied only if its page still equals nowpage. The
 * loader, delete and like handlers all share the items list. Adapter positions run one ahead of
 * items indexes because the header sits at position 0. Reply taps do nothing until the caller sets
 * the matching listener.
 */
package com.ixnemex.huabaike.mine.draft;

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
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailCommentImgAdapter;
import com.ixnemex.huabaike.community.entity.CommunityImgEntity;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mentions.utils.AtFormat;
import com.ixnemex.huabaike.mine.entity.OpuCommentEntity;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.utils.viewpictures.PreviewPicturesDialog;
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

public class PopAnswerShowDraft extends PopupWindow implements View.OnClickListener, OnLoadMoreListener, RBaseAdapter.OnItemClickListener, AnswerShowDraftAdapter.AnswerPraiseListener, AnswerShowDraftAdapter.AnswerDelListener {

    private final LoadingDialog loadingDialog;
    /**
     * Zero-based page index sent to the server; 0 means a first load that shows the loading dialog
     * and replaces the list, and a failed later page steps it back so the next load-more retries
     * that page.
     */
    private int nowpage = 0;
    /**
     * Backing list for the reply rows; the reply at index i is drawn at adapter position i + 1
     * because the header takes position 0.
     */
    private final List<OpuCommentEntity> items;
    private final AnswerShowDraftAdapter adapter;
    private final SmartRefreshLayout srlPopAnswer;
    private Context context;
    private WidgetDataSource widgetDataSource;
    private OpuCommentEntity opuCommentEntity;


    public PopAnswerShowDraft(Activity activity, AttributeSet attrs, OpuCommentEntity opuCommentEntity, WidgetDataSource widgetDataSource) {
        super(activity, attrs);
        this.context = activity;
        this.widgetDataSource = widgetDataSource;
        this.opuCommentEntity = opuCommentEntity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.community_reward_answer_dialog, null);
        ImageView ivPopAnswerClose = view.findViewById(R.id.iv_pop_answer_close);
        TextView tvPopAnswerName = view.findViewById(R.id.tv_pop_answer_name);
        TextView tvPopAnswer = view.findViewById(R.id.tv_pop_answer);
        srlPopAnswer = view.findViewById(R.id.srl_pop_answer);
        RecyclerView rlvPopAnswer = view.findViewById(R.id.rlv_pop_answer);
        ClassicsFooter cfPopAnswer = view.findViewById(R.id.cf_pop_answer);

        setContentView(view);
        ivPopAnswerClose.setOnClickListener(this);
        tvPopAnswer.setOnClickListener(this);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x30000000));
        setOutsideTouchable(true);
        setTouchable(true);

        // Pulling the header down by more than 130 offset units dismisses the popup rather than
        // refreshing; refresh is turned off further down.
        srlPopAnswer.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                if (offset > 130) {
                    dismiss();
                }
            }
        });

        View headView = inflater.inflate(R.layout.answer_head, null);
        TextView tvAnswerNum = headView.findViewById(R.id.tv_head_answer_num);
        ImageView civAnswerAvatar = headView.findViewById(R.id.civ_item_answer_avatar);
        ImageView ivAnswerAdmin = headView.findViewById(R.id.iv_item_answer_admin);
        TextView tvAnswerName = headView.findViewById(R.id.tv_item_answer_name);
        ImageView ivAnswerRank = headView.findViewById(R.id.iv_item_answer_rank);
        LottieAnimationView ivAnswerPraise = headView.findViewById(R.id.iv_item_answer_praise_icon);
        TextView tvAnswerPraise = headView.findViewById(R.id.tv_item_answer_praise_num);
        TextView tvAnswerTime = headView.findViewById(R.id.tv_item_answer_time);
        TextView tvAnswerCon = headView.findViewById(R.id.tv_item_answer_con);
        RecyclerView rlvAnswerImg = headView.findViewById(R.id.rlv_item_answer);
        // The header shows the parent comment without like controls, so the like animation and
        // count are hidden.
        ivAnswerPraise.setVisibility(View.GONE);
        tvAnswerPraise.setVisibility(View.GONE);

        tvPopAnswer.setText("回复：" + opuCommentEntity.getUsername());
        tvPopAnswerName.setText(opuCommentEntity.getUsername() + "的回复");
        tvAnswerNum.setText(opuCommentEntity.getReplycount() + "条回复");
        GlideUtil.displayCenterCrop(activity, R.mipmap.placeholder, civAnswerAvatar, opuCommentEntity.getAvatar(), -1);
        Global.medalShow(opuCommentEntity.getIsadmin(),
                opuCommentEntity.getDaren(),
                opuCommentEntity.getMedalindex(),
                opuCommentEntity.getGroupid(), ivAnswerAdmin);
        tvAnswerName.setText(opuCommentEntity.getUsername());
        tvAnswerTime.setText(opuCommentEntity.getDateline());
        tvAnswerCon.setText(opuCommentEntity.getMessage());

        // The message and its mention data are handed to AtFormat together with the content view,
        // after the plain text has been set as a baseline.
        AtFormat.getTopicContent(opuCommentEntity.getMessage(), tvAnswerCon, opuCommentEntity.getMetion());
        // The image strip appears only when the comment has at least one image; the attachment
        // strings are collected once and shared by the strip adapter and the preview dialog, which
        // opens at the tapped index.
        if (opuCommentEntity.getImg() != null && opuCommentEntity.getImg().size() != 0) {
            rlvAnswerImg.setVisibility(View.VISIBLE);
            ArrayList<String> items_img = new ArrayList<>();
            List<CommunityImgEntity> img = opuCommentEntity.getImg();

            for (int i = 0; i < img.size(); i++) {
                items_img.add(img.get(i).getAttachment());
            }
            rlvAnswerImg.setLayoutManager(new LinearLayoutManager(context));
            CommunityDetailCommentImgAdapter imgAdapter = new CommunityDetailCommentImgAdapter(context, R.layout.item_community_detail_comment_img);
            rlvAnswerImg.setAdapter(imgAdapter);
            imgAdapter.setDatas(items_img);
            imgAdapter.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    new PreviewPicturesDialog(context, R.style.dialog_preview, items_img, position).show();
                }
            });
        }
        loadingDialog = LoadingUtil.creatLoadingDialog(context);
        items = new ArrayList<>();
        srlPopAnswer.setEnableRefresh(false);
        srlPopAnswer.setOnLoadMoreListener(this);
        // A zero finish duration makes the footer leave as soon as finishLoadMore is called.
        cfPopAnswer.setFinishDuration(0);
        rlvPopAnswer.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AnswerShowDraftAdapter(context, R.layout.item_reward_answer);
        adapter.setOnItemClickListener(this);
        adapter.setDelListener(this);
        adapter.setPraiseListener(this);
        // Registering the header is what shifts every reply row by one position in the click,
        // delete and like handlers below.
        adapter.setHeadView(headView);
        rlvPopAnswer.setAdapter(adapter);
        rlvPopAnswer.setFocusableInTouchMode(false);
        rlvPopAnswer.requestFocus();

        // The first page is requested from inside the constructor, so widgetDataSource and the
        // entity must already be usable when the popup is built.
        getAnswerReplies();

    }

    /**
     * Builds a JSON body with tid, pid, a page size of 10 and the current page, and adds uid only
     * when someone is logged in. The same string is used for the headers and the body.
     */
    private void getAnswerReplies() {
        if (nowpage == 0) LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("tid", opuCommentEntity.getTid());
        if (UserUtil.getLoginStatus()) map.put("uid", UserUtil.getUserID());
        map.put("pid", opuCommentEntity.getPid());
        map.put("pagecount", 10);
        map.put("nowpage", nowpage);
        String encodedata = new Gson().toJson(map);
        // Snapshot of the requested page so the callbacks can spot stale replies; for example, two
        // quick load-mores move nowpage to 1 and then 2, and a late reply for page 1 is then
        // dropped.
        final int page = nowpage;
        widgetDataSource.execute(new DisposableObserver<List<OpuCommentEntity>>() {
            @Override
            public void onNext(List<OpuCommentEntity> list) {
                // The footer is stopped before the staleness check, so it stops even when the data
                // is discarded.
                srlPopAnswer.finishLoadMore();
                if (page != nowpage) return;
                // A page-0 response replaces the list rather than adding to it, which is how
                // refreshList starts over.
                if (page == 0) {
                    items.clear();
                    LoadingUtil.stopLoading(loadingDialog);
                }
                if (list != null) items.addAll(list);
                adapter.setDatas(items);

            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                // Rolls back a failed load-more, so page 3 failing leaves nowpage at 2 and the
                // next load-more asks for 3 again; a failed page 0 leaves nowpage at 0.
                if (page > 0 && page == nowpage) nowpage--;
                srlPopAnswer.finishLoadMore();
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getOpuReplyCommentPost(Global.getHeaders(encodedata), encodedata));

    }

    /**
     * The close icon dismisses the popup. The reply bar needs a login, otherwise it opens the
     * login dialog, and it forwards the parent comment only when both Global checks return true
     * and a main-reply listener is set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pop_answer_close://关闭
                dismiss();
                break;
            case R.id.tv_pop_answer://回复
                if (UserUtil.getLoginStatus()) {
                    if (Global.onCloseUser()&&Global.onNotSpeak()&&mainReplyListener != null)
                        mainReplyListener.onMainReplyListener(v, opuCommentEntity);

                } else {
                    UtilDialog.login(context);
                }
                break;
        }
    }

    /**
     * Starts over from page 0, which shows the loading dialog and, on success, replaces the whole
     * list.
     */
    public void refreshList() {
        this.nowpage = 0;
        getAnswerReplies();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // nowpage is raised before the request so that getAnswerReplies sends the next page.
        nowpage++;
        getAnswerReplies();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position 0 is the header and is ignored, and position p maps to items index p - 1.
        if (position > 0) {
            if (UserUtil.getLoginStatus()) {
                if (Global.onCloseUser()&&Global.onNotSpeak()&&replyListener != null)
                    replyListener.onReplyListener(view, items.get(position - 1));
            } else {
                UtilDialog.login(context);
            }

        }
    }

    /**
     * Stays null until setReplyListener is called; until then reply-row taps do nothing after the
     * login check.
     */
    private CommunityReplyListener replyListener;

    public void setReplyListener(CommunityReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    public interface CommunityReplyListener {
        void onReplyListener(View view, OpuCommentEntity entity);
    }

    /**
     * Stays null until setMainReplyListener is called; until then the reply bar does nothing for a
     * logged-in user.
     */
    private CommunityMainReplyListener mainReplyListener;

    public void setMainReplyListener(CommunityMainReplyListener mainReplyListener) {
        this.mainReplyListener = mainReplyListener;
    }

    public interface CommunityMainReplyListener {
        void onMainReplyListener(View view, OpuCommentEntity entity);
    }

    /**
     * Here the position is used directly as an items index, and delCommentPost adds one for the
     * header when it notifies the adapter.
     */
    @Override
    public void onDelListener(View view, int position) {
        if (UserUtil.getLoginStatus()) {
            // The pid is read when the delete is tapped, so the confirm callback deletes the reply
            // that was shown then, while the remove itself uses the stored index.
            final int pid = Integer.parseInt(items.get(position).getPid());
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
     * 删除评论接口
     */
    private void delCommentPost(final int pid, final int pos) {
        // Sends pid and uid and always toasts the server message. Only status 1 removes the row.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("pid", pid);
        map.put("uid", UserUtil.getUserID());
        String encodedata = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(context, resultEntity.getMsg());
                if (resultEntity.getStatus() == 1) {
                    // Example: deleting index 2 of 5 items leaves 4, removes adapter position 3,
                    // and rebinds the 2 rows from position 3 on so their positions stay current.
                    items.remove(pos);
                    adapter.notifyItemRemoved(pos + 1);
                    adapter.notifyItemRangeChanged(pos + 1, items.size() - pos);
                }

            }

            @Override
            public void onError(Throwable e) {
                // On failure only the loading dialog is closed; the list is left as it was.
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().delOpusReply(Global.getHeaders(encodedata), encodedata));
    }

    @Override
    public void onPraiseListener(LottieAnimationView tvView, int pos) {
        if (UserUtil.getLoginStatus()) {
            // The uid comes from the stored user info rather than UserUtil.getUserID, which is
            // used elsewhere in this class.
            praisePost(tvView, UserUtil.getUserInfo().getUid(), pos);
        } else {
            UtilDialog.login(context);
        }
    }

    /**
     * 点赞
     */
    public void praisePost(final LottieAnimationView tvView, String uid, final int pos) {
        // pos is an items index, and the adapter is notified at pos + 1 because of the header.
        final OpuCommentEntity entity = items.get(pos);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("pid", entity.getPid());
        String encodedata = Global.getGson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                // On status 1 the like state flips and the count moves with it without going below
                // zero: liked with count 0 stays 0, and not liked with count 4 becomes 5. The
                // animation plays in both directions.
                int pnum = entity.getLike_count();
                if (resultEntity.getStatus() == 1) {
                    if (entity.getLikestatus() == 1) {
                        entity.setLikestatus(0);
                        tvView.playAnimation();
                        pnum = pnum > 0 ? pnum - 1 : pnum;
                    } else {
                        entity.setLikestatus(1);
                        tvView.playAnimation();
                        ++pnum;
                    }
                    entity.setLike_count(pnum);
                }
                // The row is rebound only after the animation's duration so that it is not cut
                // short. The non-null payload lets the adapter do a partial bind, and this runs
                // even when the status is not 1.
                new Handler().postDelayed(() -> adapter.notifyItemChanged(pos + 1,"123"),tvView.getDuration());
            }

            @Override
            public void onComplete() {

            }

            // Errors are ignored, so the entity and the row stay unchanged.
            @Override
            public void onError(Throwable e) {

            }
        }, widgetDataSource.getNetworkService().praiseOpusReply(Global.getHeaders(encodedata), encodedata));
    }


}
