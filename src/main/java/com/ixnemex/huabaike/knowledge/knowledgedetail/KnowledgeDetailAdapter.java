/*
 * Renders an article detail screen as one RecyclerView list of mixed rows: an embedded web page,
 * an optional native express ad, related-article cards, section header lines, comments and an
 * empty-state prompt. Each entity's type picks the layout and holder in onCreateViewHolder, and
 * onBindViewHolder fills that holder. After the page loads, injected script reports every image
 * URL into listimg through a JavaScript bridge and wires image taps back to ShowDialogListener.
 * Video fullscreen requests lay a black container over the activity's decor view and toggle
 * FLAG_FULLSCREEN until the WebView asks to hide it. User actions leave through listener
 * interfaces set by the host.
 */
package com.ixnemex.huabaike.knowledge.knowledgedetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.knowledge.entity.KnowledgeDetailEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mentions.utils.AtFormat;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, so changes the caller makes to this list appear after a notify call.
     */
    private List<KnowledgeDetailEntity> items;
    private ReplyListener replyListener;
    private LayoutInflater inflater;
    private Activity context;
    private boolean isReply = true;
    /**
     * Image URLs of the loaded page, filled by the JavaScript bridge; replaced with a new list
     * each time a page finishes loading.
     */
    private ArrayList<String> listimg;
    private ShowDialogListener showDialogListener;
    private KnowledgePraiseListener praiseListener;
    /**
     * The single ad shown in the advert row; set back to null when the user picks a dislike
     * reason.
     */
    private TTNativeExpressAd adTmp;
    /**
     * Loaded by the web row at bind time; null until setWebUrl is called.
     */
    private String web_url = null;
    /**
     * Points at the WebView of the most recently created WebHolder, because the WebHolder
     * constructor assigns it; the chrome client and hideCustomView use this field.
     */
    public WebView webView;
    /**
     * Stopped once the page finishes loading.
     */
    private LoadingDialog loadingDialog = null;
    private OrderListener orderListener;
    private DraftDelListener delListener;
    private AnswerShowListener answerShowListener;

    public KnowledgeDetailAdapter(List<KnowledgeDetailEntity> items, Activity context, boolean isReply) {
        this.items = items;
        this.isReply = isReply;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        listimg = new ArrayList<>();

    }

    /**
     * Must be called before the web row is bound, since binding loads whatever value is held then;
     * a later call has no effect until that row is bound again.
     */
    public void setWebUrl(String web_url) {
        this.web_url = web_url;
    }

    public void setAdTmp(TTNativeExpressAd adTmp) {
        this.adTmp = adTmp;
    }


    public void setLoadingDialog(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    public void setPraiseListener(KnowledgePraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public void setShowDialogListener(ShowDialogListener showDialogListener) {
        this.showDialogListener = showDialogListener;
    }

    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    public void setAnswerShowListener(AnswerShowListener answerShowListener) {
        this.answerShowListener = answerShowListener;
    }

    public void setOrderListener(OrderListener orderListener) {
        this.orderListener = orderListener;
    }

    public void setDelListener(DraftDelListener delListener) {
        this.delListener = delListener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == KnowledgeDetailEntity.WEB_TYPE) {
            View view = inflater.inflate(R.layout.web_knowledge, parent, false);
            return new WebHolder(view);
        } else if (viewType == KnowledgeDetailEntity.ADVERT_TYPE) {
            View view = inflater.inflate(R.layout.item_detail_advert, parent, false);
            return new AdvertHoler(view);
        } else if (viewType == KnowledgeDetailEntity.REPLY_TYPE) {
            View view = inflater.inflate(R.layout.item_reward_comment_reply, parent, false);
            return new CommentHolder(view);
        } else if (viewType == KnowledgeDetailEntity.RELATED_TYPE) {
            View view = inflater.inflate(R.layout.item_first_other_page, parent, false);
            return new RelatedHoler(view);
        } else if (viewType == KnowledgeDetailEntity.WEB_RELATED_LINE || viewType == KnowledgeDetailEntity.RELATED_REPLY_LINE) {
            View view = inflater.inflate(R.layout.item_split_line, parent, false);
            return new SplitHolder(view);
        } else if (viewType == KnowledgeDetailEntity.NO_CONTENT) {
            View view = inflater.inflate(R.layout.no_content, parent, false);
            return new NoContentHolder(view);
        } else {
            // Any other type gets no holder, so every entity in items must carry one of the types
            // above.
            return null;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        KnowledgeDetailEntity entity = items.get(position);
        if (holder instanceof WebHolder) {
            WebHolder holder1 = (WebHolder) holder;
            // A new client is installed on every bind, replacing the previous one.
            holder1.webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // A null URL gives a null scheme, which fails both checks below.
                    String scheme = url == null ? null : Uri.parse(url).getScheme();
                    // Non-web links are swallowed: returning true with no load means, for example,
                    // a "mailto:" link (scheme "mailto") does nothing.
                    if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                        return true;
                    }
                    // Web links stay inside this WebView instead of being handed to another app.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    holder1.tv_web.setVisibility(View.GONE);
                    LoadingUtil.stopLoading(loadingDialog);
                    addImageListner(view);
                }
            });
            // Uses the adapter field, which is the same view as holder1.webView when the WebHolder
            // constructor was the last to set it.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public View getVideoLoadingProgressView() {
                    // The loading view shown while a video buffers is an empty, full-size frame.
                    FrameLayout frameLayout = new FrameLayout(context);
                    frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    return frameLayout;
                }

                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    showCustomView(view, callback);
                }

                @Override
                public void onHideCustomView() {
                    hideCustomView();
                }
            });

            // Binding again, for example after notifyDataSetChanged, loads the page again.
            holder1.webView.loadUrl(web_url, Global.getHeaders(""));
        } else if (holder instanceof AdvertHoler) {
            // The ad frame is shown only when the global switch equals 1 and an ad has been
            // supplied; otherwise it is hidden and the row collapses.
            if (Global.SHOW_ARTICLE_ADVERT == 1) {
                AdvertHoler holer = (AdvertHoler) holder;
                if (holer.fl_advert != null && adTmp != null) {
                    holer.fl_advert.setVisibility(View.VISIBLE); //开始展示
                    // Registers the dislike callback on every bind of this row.
                    bindAdvertData(adTmp);

                    View expressAdView = adTmp.getExpressAdView();
                    if (expressAdView != null) {
                        // A view can have only one parent, so the ad view is added only while it
                        // is detached; if it is already attached, this step is skipped.
                        if (expressAdView.getParent() == null) {
                            //把expressAdView添加到ViewGroup中
                            holer.fl_advert.removeAllViews();
                            holer.fl_advert.addView(expressAdView);
                        }
                    }
                } else {
                    ((AdvertHoler) holder).fl_advert.setVisibility(View.GONE);
                }
            } else {
                ((AdvertHoler) holder).fl_advert.setVisibility(View.GONE);
            }
        } else if (holder instanceof RelatedHoler) {
            RelatedHoler holer = (RelatedHoler) holder;
            holer.tvFirstPageItemTitle.setText(entity.getTitle());
            holer.tvFirstPageItemType.setText(entity.getCat_name());
            // The click count is shown with the suffix " 阅读" ("reads").
            holer.tvFirstPageItemNum.setText(entity.getClicksum() + " 阅读");
            GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, holer.rivFirstPageItemPic, entity.getPicname(), 3);
            holer.itemView.setOnClickListener(v -> {
                // Tapping a related card opens a new detail screen for that article, passing the
                // content type as a string.
                KnowledgeDetailActivity.qiDongKnowledgeDetailActivity(context, entity.getId(),
                        entity.getCont_type() + "", entity.getDomain(), entity.getHtmlurl());
            });

        } else if (holder instanceof CommentHolder) {
            ((CommentHolder) holder).bindCommentData(entity, position);
        } else if (holder instanceof SplitHolder) {
            // The header titled "推荐阅读" (recommended reading) hides the order toggle; every other
            // header shows it.
            if ("推荐阅读".equals(entity.getTitle())) {
                ((SplitHolder) holder).tv_item_split_line_order.setVisibility(View.GONE);
            } else {
                ((SplitHolder) holder).tv_item_split_line_order.setVisibility(View.VISIBLE);
            }
            SplitHolder splitHolder = (SplitHolder) holder;
            splitHolder.tv_item_split_line_title.setText(entity.getTitle());
            splitHolder.tv_item_split_line_order.setOnClickListener(v -> {
                if (orderListener != null) {
                    // Hands the toggle view and the position captured at bind time to the
                    // listener.
                    orderListener.onOrderListener(((SplitHolder) holder).tv_item_split_line_order, position);
                }
            });

        } else if (holder instanceof NoContentHolder) {
            NoContentHolder holder1 = (NoContentHolder) holder;
            // Forced visible on each bind, with a fixed prompt inviting the reader to comment.
            holder1.ll_no_content.setVisibility(View.VISIBLE);
            holder1.tv_no_content_des.setText("快来发表你的看法");
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Fullscreen video state: customView is non-null exactly while a custom view is shown, and
     * customViewCallback is the callback saved for hiding it.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout fullscreenContainer;
    private View customView;
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Starts a new list, so a list handed earlier to ShowDialogListener is not changed by later
     * pages. The script calls readImageUrl for each img and sets its onclick to call openImage
     * with that image's src. The name "imagelistner" must match the one used in
     * addJavascriptInterface.
     */
    private void addImageListner(WebView view) {
        listimg = new ArrayList<>();
        view.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{window.imagelistner.readImageUrl(objs[i].src);   objs[i].onclick=function()   " +
                "{   window.imagelistner.openImage(this.src);    }  }" +
                "})()");
    }

    /**
     * A second request while a custom view is showing is refused by reporting it hidden at once.
     * Otherwise the view goes into a FullscreenHolder laid over the decor view (cast here to
     * FrameLayout), the status bar is hidden, and the callback is kept for hideCustomView.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        FrameLayout decorView = (FrameLayout) context.getWindow().getDecorView();
        fullscreenContainer = new KnowledgeDetailAdapter.FullscreenHolder(context);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }


    /**
     * Does nothing when nothing is shown; otherwise it undoes showCustomView, restores the status
     * bar, tells the WebView the view is gone and shows webView again.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout decorView = (FrameLayout) context.getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }


    /**
     * Black backdrop for fullscreen video; onTouchEvent returns true, so touches the video view
     * does not take stop here instead of reaching the list underneath.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * setFlags takes FLAG_FULLSCREEN as the mask, so false sets the flag and hides the status bar,
     * while true writes 0 and clears it.
     */
    private void setStatusBarVisibility(boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        context.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 设置广告的不喜欢
     */
    private void bindDislike(TTNativeExpressAd ad) {
        //使用默认模板中默认dislike弹出样式
        List<FilterWord> words = ad.getFilterWords();
        // Without filter words no dislike callback is registered.
        if (words == null || words.isEmpty()) {
            return;
        }

        ad.setDislikeCallback(context, new TTAdDislike.DislikeInteractionCallback() {

            @Override
            public void onSelected(int position, String value) {
                // Picking a reason drops the ad and rebinds every visible row, so the advert row
                // takes the hidden branch.
                adTmp = null;
                notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
                //点击取消的时候调用
            }

            @Override
            public void onRefuse() {
            }
        });
    }

    /**
     * Binding an ad here consists only of registering its dislike callback.
     */
    private void bindAdvertData(TTNativeExpressAd ad) {
        bindDislike(ad);
    }


    /**
     * Receives the praise animation view and the row position when a comment's praise icon is
     * tapped.
     */
    public interface KnowledgePraiseListener {
        void setOnPraiseListener(LottieAnimationView imageview, int position);

    }

    /**
     * Receives the row position when "view replies" is tapped on a comment that has replies.
     */
    public interface AnswerShowListener {
        void onAnswerShowListener(int position);
    }

    /**
     * Receives the delete view and row position for comments flagged as deletable.
     */
    public interface DraftDelListener {
        void onDelListener(View view, int position);
    }

    /**
     * Receives the order toggle of a header row and that row's position.
     */
    public interface OrderListener {
        void onOrderListener(TextView view, int position);
    }


    /**
     * Receives the page's image URL list and the index of the tapped image.
     */
    public interface ShowDialogListener {
        void setOnShowDialogListener(ArrayList<String> listimg, int position);
    }

    /**
     * Receives the comment author's name and the comment's pid after the login and status checks
     * pass.
     */
    public interface ReplyListener {
        void setOnReplyListener(View view, String username, String postId);
    }

    class AdvertHoler extends RecyclerView.ViewHolder {

        FrameLayout fl_advert;

        public AdvertHoler(View view) {
            super(view);
            fl_advert = view.findViewById(R.id.fl_advert);
        }
    }

    /**
     * Header row holding a title and an order toggle.
     */
    class SplitHolder extends RecyclerView.ViewHolder {

        TextView tv_item_split_line_title, tv_item_split_line_order;

        public SplitHolder(@NonNull View view) {
            super(view);
            tv_item_split_line_title = view.findViewById(R.id.tv_item_split_line_title);
            tv_item_split_line_order = view.findViewById(R.id.tv_item_split_line_order);
        }

    }

    /**
     * Card for a related article: picture, title, category and read count.
     */
    class RelatedHoler extends RecyclerView.ViewHolder {

        ImageView rivFirstPageItemPic;
        TextView tvFirstPageItemTitle, tvFirstPageItemNum, tvFirstPageItemType;

        public RelatedHoler(final View view) {
            super(view);
            rivFirstPageItemPic = view.findViewById(R.id.riv_first_page_item_pic);
            tvFirstPageItemNum = view.findViewById(R.id.tv_first_page_item_num);
            tvFirstPageItemType = view.findViewById(R.id.tv_first_page_item_type);
            tvFirstPageItemTitle = view.findViewById(R.id.tv_first_page_item_title);
        }
    }


    /**
     * Binds one comment: author, formatted message, reply count, delete button, time, praise state
     * and reply entry.
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view passed to the ViewHolder constructor.
         */
        View itemView;
        ImageView civRewardDetailAvatar, ivRewardDetailAdmin;
        TextView tvRewardDetailName, tvRewardDetailCon, tvRewardDetailType, tvRewardDetailDel;
        RecyclerView rlvRewardDetail;
        TextView tvRewardDetailTime, tvRewardDetailReplyIcon, tvRewardDetailReplies;
        LottieAnimationView ivRewardDetailReplyIcon, ivRewardDetailPraiseIcon;
        TextViewFont tvRewardDetailPraiseNum;
        LinearLayout llRewardDetailReplyIcon;

        public CommentHolder(View view) {
            super(view);
            itemView = view;
            civRewardDetailAvatar = view.findViewById(R.id.civ_reward_detail_avatar);
            ivRewardDetailAdmin = view.findViewById(R.id.iv_reward_detail_admin);
            tvRewardDetailName = view.findViewById(R.id.tv_reward_detail_name);
            tvRewardDetailCon = view.findViewById(R.id.tv_reward_detail_con);
            tvRewardDetailType = view.findViewById(R.id.tv_reward_detail_type);
            tvRewardDetailDel = view.findViewById(R.id.tv_reward_detail_del);
            rlvRewardDetail = view.findViewById(R.id.rlv_reward_detail);
            tvRewardDetailTime = view.findViewById(R.id.tv_reward_detail_time);
            ivRewardDetailPraiseIcon = view.findViewById(R.id.iv_reward_detail_praise_icon);
            tvRewardDetailPraiseNum = view.findViewById(R.id.tv_reward_detail_praise_num);
            ivRewardDetailReplyIcon = view.findViewById(R.id.iv_reward_detail_reply_icon);
            tvRewardDetailReplyIcon = view.findViewById(R.id.tv_reward_detail_reply_icon);
            llRewardDetailReplyIcon = view.findViewById(R.id.ll_reward_detail_reply_icon);
            tvRewardDetailReplies = view.findViewById(R.id.tv_reward_detail_replies);
            // The nested list is also hidden in bindCommentData.
            rlvRewardDetail.setFocusable(false);
        }

        @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
        private void bindCommentData(KnowledgeDetailEntity bean, int i) {
            GlideUtil.displayCenterCrop(context, R.mipmap.head_pic, civRewardDetailAvatar, bean.getAvatar(), -1);
            tvRewardDetailName.setText(bean.getUsername());
            AtFormat.getTopicContent(bean.getMessage(), tvRewardDetailCon, bean.getMetion());
            // Avatar and name both open MomentsActivity with the author id under the key "data".
            civRewardDetailAvatar.setOnClickListener(v -> {
                Intent intent = new Intent(context, MomentsActivity.class);
                intent.putExtra("data", bean.getAuthorid());
                context.startActivity(intent);
            });
            tvRewardDetailType.setVisibility(View.GONE);

            String s = bean.getReplycount();
            // Null, empty or "0" shows "暂无回复" (no replies yet). Any other value such as "5" shows
            // "查看5条回复" (view 5 replies) with an arrow and a click handler. The icon and listener
            // are cleared here because holders are recycled and would otherwise keep a previous
            // comment's arrow and handler.
            if (s == null || s.isEmpty() || "0".equals(s)) {
                tvRewardDetailReplies.setText("暂无回复");
                tvRewardDetailReplies.setCompoundDrawables(null, null, null, null);
                tvRewardDetailReplies.setOnClickListener(null);
            } else {
                tvRewardDetailReplies.setText("查看" + bean.getReplycount() + "条回复");
                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_arrow_soild_right);
                // setCompoundDrawables draws with the bounds already set, so the drawable is sized
                // to its minimum width and height first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvRewardDetailReplies.setCompoundDrawables(null, null, drawable, null);
                tvRewardDetailReplies.setOnClickListener(v -> {
                    if (answerShowListener != null) {
                        answerShowListener.onAnswerShowListener(i);
                    }
                });
            }


            tvRewardDetailName.setOnClickListener(v -> {
                Intent intent = new Intent(context, MomentsActivity.class);
                intent.putExtra("data", bean.getAuthorid());
                context.startActivity(intent);
            });
            rlvRewardDetail.setVisibility(View.GONE);

            // The delete button appears only when isdel is exactly "1".
            if ("1".equals(bean.getIsdel())) {
                tvRewardDetailDel.setVisibility(View.VISIBLE);
                tvRewardDetailDel.setOnClickListener(v -> {
                    if (delListener != null) {
                        delListener.onDelListener(v, i);
                    }
                });
            } else {
                tvRewardDetailDel.setVisibility(View.GONE);
            }
            tvRewardDetailTime.setText(bean.getDateline());
            tvRewardDetailPraiseNum.setText(bean.getLike_count() + "");
            // likestatus 1 loads the cancel animation and any other value loads the praise one.
            // Progress resets to 0 so a recycled view does not keep the last frame of an earlier
            // animation.
            if (bean.getLikestatus() == 1) {
                ivRewardDetailPraiseIcon.setAnimation("praise_cancle.json");
                ivRewardDetailPraiseIcon.setProgress(0.0f);
            } else {
                ivRewardDetailPraiseIcon.setAnimation("praise.json");
                ivRewardDetailPraiseIcon.setProgress(0.0f);
            }
            ivRewardDetailPraiseIcon.setOnClickListener(v -> {
                // No null check here, so setPraiseListener must be called before a praise icon can
                // be tapped.
                praiseListener.setOnPraiseListener(ivRewardDetailPraiseIcon, i);
            });

            llRewardDetailReplyIcon.setOnClickListener(v -> {
                // Logged-out users get the login dialog. Logged-in users reach replyListener,
                // which must be set, only when both Global checks return true.
                if (UserUtil.getLoginStatus()) {
                    if (Global.onCloseUser()) {
                        if (Global.onNotSpeak()) {
                            replyListener.setOnReplyListener(v, bean.getUsername(), bean.getPid());
                        }
                    }
                } else {
                    UtilDialog.login(context);
                }
            });

        }

    }

    /**
     * Creating this holder also repoints the adapter's webView field at this WebView. JavaScript
     * must stay enabled for the injected image script and the bridge.
     */
    protected class WebHolder extends RecyclerView.ViewHolder {
        WebView webView;
        TextView tv_web;

        @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
        public WebHolder(View view) {
            super(view);
            webView = view.findViewById(R.id.web_knowlwdge);
            tv_web = view.findViewById(R.id.tv_web);
            KnowledgeDetailAdapter.this.webView = webView;
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setFocusable(false);//不接收焦点
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setUseWideViewPort(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//Android 5.0以上支持Https && Http混用
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 支持自动打开新窗口
            // The page cannot read local files.
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setLoadWithOverviewMode(true);

            // Registered under the same name that the script in addImageListner calls.
            webView.addJavascriptInterface(new JavascriptInterface(context), "imagelistner");
        }
    }

    /**
     * Empty-state row; its layout params are replaced so the prompt spans the width and is
     * centered.
     */
    class NoContentHolder extends RecyclerView.ViewHolder {

        TextView tv_no_content_des;
        LinearLayout ll_no_content;

        public NoContentHolder(@NonNull View view) {
            super(view);
            tv_no_content_des = view.findViewById(R.id.tv_no_content_des);
            ll_no_content = view.findViewById(R.id.ll_no_content);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearParams.gravity = Gravity.CENTER;
            ll_no_content.setLayoutParams(linearParams);
        }
    }

    /**
     * Bridge methods read and write the adapter's listimg. WebView calls them on a thread of its
     * own rather than the UI thread.
     */
    class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Duplicates are kept, so an image that appears twice on the page is listed twice.
         */
        @android.webkit.JavascriptInterface
        public void readImageUrl(String pic) {
            // Appends to the list that addImageListner starts afresh each time a page finishes.
            listimg.add(pic);
        }

        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            // Index is 0 when the URL is not found. indexOf returns the first match, so for the
            // list [a, b, a], tapping either a gives 0 and tapping b gives 1.
            int index = 0;
            for (String str : listimg) {
                if (str.equals(img)) {
                    index = listimg.indexOf(img);
                }
            }
            // No null check here, so setShowDialogListener must be called before an image is
            // tapped.
            showDialogListener.setOnShowDialogListener(listimg, index);
        }

    }

}
