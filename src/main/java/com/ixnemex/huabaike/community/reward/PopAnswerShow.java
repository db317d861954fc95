/*
 * Shows one answer in a full-screen popup: the answer passed in fills a header row, and a paged
 * list of its replies sits below it. The constructor fills the header, sets the list up for
 * load-more only and starts the first fetch. getAnswerReplies loads page nowpage into the shared
 * items list that backs the adapter; onLoadMore moves to the next page and refreshList resets to
 * the first. Reply, delete and praise actions first check login. Reply actions are passed to
 * listeners set by the caller, while delete and praise post to the network and update items in
 * place.
 */
package com.ixnemex.huabaike.community.reward;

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
import com.ixnemex.huabaike.community.entity.CommunityDetailEntity;
import com.ixnemex.huabaike.community.entity.CommunityImgEntity;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mentions.utils.AtFormat;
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

/**
 * The popup is itself the listener for its own buttons, the load-more footer and the adapter's
 * item, delete and praise callbacks.
 */
public class PopAnswerShow extends PopupWindow implements View.OnClickListener, OnLoadMoreListener, RBaseAdapter.OnItemClickListener, AnswerShowAdapter.AnswerPraiseListener, AnswerShowAdapter.AnswerDelListener {
    private final SmartRefreshLayout srlPopAnswer;
    private final LoadingDialog loadingDialog;
    private final AnswerShowAdapter adapter;
    private Context context;
    /**
     * Holds the reply entities that back the adapter. Because the adapter also has a header view,
     * adapter position p shows items[p - 1].
     */
    private final List<CommunityDetailEntity> items;
    /**
     * The answer shown in the header. Its tid and rid key every reply fetch, and it is handed back
     * unchanged to the main-reply listener.
     */
    private CommunityDetailEntity communityDetailEntity;
    private WidgetDataSource widgetDataSource;

    /**
     * Zero-based index of the page last requested. Page 0 shows the loading dialog and replaces
     * the list, while higher pages append to it.
     */
    private int nowpage = 0;

    /**
     * The entity must be non-null, since its author, message and images fill the header. When
     * isMine is true, the reply button is hidden.
     */
    public PopAnswerShow(Activity context, AttributeSet attrs, WidgetDataSource widgetDataSource, CommunityDetailEntity entity,
                         boolean isMine) {
        super(context, attrs);
        this.context = context;
        this.widgetDataSource = widgetDataSource;
        this.communityDetailEntity = entity;
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.community_reward_answer_dialog, null);
        View view0 = view.findViewById(R.id.view);
        ImageView ivClose = view.findViewById(R.id.iv_pop_answer_close);
        TextView tvTag = view.findViewById(R.id.tv_pop_answer_name);
        TextView tvAnswer = view.findViewById(R.id.tv_pop_answer);
        srlPopAnswer = view.findViewById(R.id.srl_pop_answer);
        RecyclerView rlvAnswer = view.findViewById(R.id.rlv_pop_answer);
        rlvAnswer.setLayoutManager(new LinearLayoutManager(context));
        ClassicsFooter cfFooter = view.findViewById(R.id.cf_pop_answer);

        this.setContentView(view);
        ivClose.setOnClickListener(this);
        tvAnswer.setOnClickListener(this);
        srlPopAnswer.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                // A downward pull whose offset passes 130 closes the popup, so pulling down works
                // as a swipe-to-close gesture rather than a refresh.
                if (offset > 130) {
                    dismiss();
                }

            }
        });
        //设置弹出窗体的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x30000000);
        // 设置外部可点击
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setBackgroundDrawable(dw);
        // Tapping this view closes the popup, in addition to the close icon handled in onClick.
        view0.setOnClickListener(v -> dismiss());

        // Inflated against rlvAnswer without attaching it, so it gets the list's layout params. It
        // is added through setHeadView instead, which is the source of the one-position offset
        // used throughout.
        View headView = inflater.inflate(R.layout.answer_head, rlvAnswer, false);
        TextView tvNum = headView.findViewById(R.id.tv_head_answer_num);
        ImageView ivAvatar = headView.findViewById(R.id.civ_item_answer_avatar);
        ImageView ivAdmin = headView.findViewById(R.id.iv_item_answer_admin);
        TextView tvName = headView.findViewById(R.id.tv_item_answer_name);
        ImageView ivRank = headView.findViewById(R.id.iv_item_answer_rank);
        LottieAnimationView ivPraise = headView.findViewById(R.id.iv_item_answer_praise_icon);
        TextView tvPraiseNum = headView.findViewById(R.id.tv_item_answer_praise_num);
        TextView tvRankName = headView.findViewById(R.id.tv_item_answer_time);
        TextView tvReply = headView.findViewById(R.id.tv_item_answer_con);
        RecyclerView rlvImg = headView.findViewById(R.id.rlv_item_answer);

        if (isMine) {
            tvAnswer.setVisibility(View.GONE);
        } else {
            tvAnswer.setVisibility(View.VISIBLE);
        }
        // The header row reuses the item layout but hides its praise controls, so the answer
        // itself cannot be praised from here.
        ivPraise.setVisibility(View.GONE);
        tvPraiseNum.setVisibility(View.GONE);

        tvAnswer.setText("回复：" + entity.getAuthor());

        tvTag.setText(entity.getAuthor() + "的回复");
        tvNum.setText(entity.getReplycount() + "条回复");
        GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, ivAvatar, entity.getAvatar(), -1);

        Global.medalShow(entity.getIsadmin(), entity.getDaren(), entity.getMedalindex(), entity.getGroupid(), ivAdmin);

        tvName.setText(entity.getAuthor());
        tvRankName.setText(entity.getDateline());
        tvReply.setText(entity.getMessage());
        // The raw message is set first, then AtFormat receives the same text together with the
        // mention data to render into tvReply.
        AtFormat.getTopicContent(entity.getMessage(), tvReply, entity.getMetion());

        // With no images, the image list keeps whatever visibility the layout gives it.
        if (null == entity.getImg() || entity.getImg().size() == 0) {
        } else {
            rlvImg.setVisibility(View.VISIBLE);
            List<String> imgs = new ArrayList<>();
            List<CommunityImgEntity> img = entity.getImg();
            // Attachment URLs are collected in image order, so a clicked position maps directly to
            // the same index in the preview.
            for (int j = 0; j < img.size(); j++) {
                imgs.add(img.get(j).getAttachment());
            }
            rlvImg.setLayoutManager(new LinearLayoutManager(context));
            CommunityDetailCommentImgAdapter adapterImg = new CommunityDetailCommentImgAdapter(context, R.layout.item_community_detail_comment_img);
            rlvImg.setAdapter(adapterImg);
            adapterImg.setDatas(imgs);
            adapterImg.setOnItemClickListener((view1, position) -> {
                PreviewPicturesDialog mPreviewPicturesDialog = new PreviewPicturesDialog(context, R.style.dialog_preview, imgs, position);
                mPreviewPicturesDialog.show();
            });
        }

        loadingDialog = LoadingUtil.creatLoadingDialog(context);
        items = new ArrayList<>();
        // Pull-to-refresh is off; the list only grows through load-more. A zero finish duration
        // makes the footer close as soon as finishLoadMore is called.
        srlPopAnswer.setEnableRefresh(false);
        srlPopAnswer.setOnLoadMoreListener(this);
        cfFooter.setFinishDuration(0);
        adapter = new AnswerShowAdapter(context, R.layout.item_reward_answer);
        adapter.setOnItemClickListener(this);
        adapter.setDelListener(this);
        adapter.setPraiseListener(this);
        adapter.setHeadView(headView);
        rlvAnswer.setAdapter(adapter);
        rlvAnswer.setFocusableInTouchMode(false);
        rlvAnswer.requestFocus();

        // The first page is requested as soon as the popup is built, before it is shown.
        getAnswerReplies();

    }

    /**
     * Sends tid, pid (the answer's rid), a page size of 10 and nowpage, adding uid only when the
     * user is logged in. The result lands in items through the callback.
     */
    private void getAnswerReplies() {
        if (nowpage == 0) {
            LoadingUtil.startLoading(loadingDialog);
        }


        Map<String, Object> map = new HashMap<>();
        map.put("tid", communityDetailEntity.getTid());

        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("pid", communityDetailEntity.getRid());
        map.put("pagecount", 10);
        map.put("nowpage", nowpage);

        String json = new Gson().toJson(map);
        // The page is captured so the callback can tell whether nowpage has since moved. For
        // example, if refreshList resets nowpage to 0 while page 3 is still in flight, the page 3
        // response sees 3 != 0 and is dropped after closing the footer.
        final int page = nowpage;
        widgetDataSource.execute(new DisposableObserver<List<CommunityDetailEntity>>() {
            @Override
            public void onNext(List<CommunityDetailEntity> entity) {

                srlPopAnswer.finishLoadMore();
                if (page != nowpage) {
                    return;
                }
                // A first-page response replaces the list and ends the loading dialog; later pages
                // append to it.
                if (page == 0) {
                    items.clear();
                    LoadingUtil.stopLoading(loadingDialog);
                }

                // A null body adds nothing, but the adapter is still reset so the footer and rows
                // stay consistent.
                if (null != entity) {
                    items.addAll(entity);
                }
                adapter.setDatas(items);

            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                srlPopAnswer.finishLoadMore();
                // Rolls back the increment from onLoadMore so the next load-more asks for the same
                // page again. For example, if page 2 fails, nowpage goes back to 1 and the next
                // load-more requests 2 again. Page 0 is never decremented, and a stale page is
                // left alone.
                if (page > 0 && page == nowpage) {
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getAnswerReplies(Global.getHeaders(json), json));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pop_answer_close:
                dismiss();
                break;
            case R.id.tv_pop_answer:
                // Every gate must return true before the main-reply listener is called; a user who
                // is not logged in gets the login dialog instead.
                if (UserUtil.getLoginStatus()) {
                    if (Global.onCloseUser()) {
                        if (Global.onNotSpeak()) {
                            if (communityDetailEntitylistener != null) {
                                communityDetailEntitylistener.onMainReplyListener(v, communityDetailEntity);
                            }
                        }
                    }
                } else {
                    UtilDialog.login(context);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Goes back to the first page, so the response clears items and the loading dialog is shown
     * again.
     */
    public void refreshList(){
        nowpage=0;
        getAnswerReplies();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        nowpage++;
        getAnswerReplies();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position 0 is the header row and is ignored; any other row maps to items[position - 1].
        if (position > 0) {
            if (UserUtil.getLoginStatus()) {
                if (Global.onCloseUser()) {
                    if (Global.onNotSpeak()) {
                        if (replylistener != null) {
                            replylistener.onReplyListener(view, items.get(position - 1));
                        }
                    }
                }
            } else {
                UtilDialog.login(context);
            }
        }
    }

    /**
     * Stays null until the caller sets it. onClick checks for null, so without a listener, tapping
     * the reply button does nothing.
     */
    private CommunityMainReplyListener communityDetailEntitylistener;

    public void setMainReplyListener(CommunityMainReplyListener listener) {
        this.communityDetailEntitylistener = listener;
    }

    public interface CommunityMainReplyListener {
        void onMainReplyListener(View view, CommunityDetailEntity mainreply);
    }


    @Override
    public void onDelListener(View view, int position) {
        if (UserUtil.getLoginStatus()) {
            // Here position indexes items directly. rid is parsed before the confirm dialog opens,
            // so a non-numeric rid throws at this point.
            final int pid = Integer.parseInt(items.get(position).getRid());
            UtilDialog.showAlertDialog(context, "提示", "确定要删除该评论吗？", "取消", "确定", null, new UtilDialog.ConfirmListener() {
                @Override
                public void onConfirmClick() {
                    delCommentPost(pid,position);
                }
            });
        } else {
            UtilDialog.login(context);
        }
    }


    /**
     * Removes the reply on the server. Only a status of 1 removes it locally, and the adapter is
     * then notified with positions shifted by one for the header.
     */
    private void delCommentPost(int replyId, final int pos) {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("pid", replyId);
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                LoadingUtil.stopLoading(loadingDialog);
                // The server message is toasted whether or not the delete succeeded.
                ToastUtil.showMessage(context, entity.getMsg());
                if (entity.getStatus() == 1) {
                    items.remove(pos);
                    adapter.notifyItemRemoved(pos + 1);
                    // Rebinds every row after the removed one. For example, with 5 items, deleting
                    // pos 1 leaves 4, so adapter positions 2 to 4 are refreshed (count 4 - 1 = 3).
                    adapter.notifyItemRangeChanged(pos + 1, items.size() - pos);
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().delReply(Global.getHeaders(json), json));
    }

    /**
     * Stays null until set. onItemClick checks it, so reply taps are ignored when no listener is
     * set.
     */
    private CommunityReplyListener replylistener;

    public void setReplyListener(CommunityReplyListener listener) {
        this.replylistener = listener;
    }

    public interface CommunityReplyListener {
        void onReplyListener(View view, CommunityDetailEntity reply);
    }

    @Override
    public void onPraiseListener(LottieAnimationView view, int position) {
        if (UserUtil.getLoginStatus()) {
            praiseReply(view, UserUtil.getUserInfo().getUid(), position);
        } else {
            UtilDialog.login(context);
        }
    }

    /**
     * The server status decides the new state. Status 1 marks the reply liked and adds one to
     * recommend_add; any other status sets likestatus 2 and subtracts one. The animation plays in
     * both cases.
     */
    public void praiseReply(LottieAnimationView view, String uid, int position) {
        // The entity is captured before the request, so the result updates that object even if the
        // list changes while the call is pending.
        CommunityDetailEntity entity = items.get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("pid", entity.getRid());
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity result) {
                if (result.getStatus() == 1) {
                    entity.setLikestatus(1);
                    entity.setRecommend_add(entity.getRecommend_add() + 1);
                    view.playAnimation();
                } else {
                    entity.setLikestatus(2);
                    entity.setRecommend_add(entity.getRecommend_add() - 1);
                    view.playAnimation();
                }
                // The row is rebound only after the animation's duration, with the header offset
                // and a payload, so the rebind does not interrupt the animation that is playing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemChanged(position + 1, "123");
                    }
                }, view.getDuration());
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }
        }, widgetDataSource.getNetworkService().praiseReply(Global.getHeaders(json), json));
    }
}
