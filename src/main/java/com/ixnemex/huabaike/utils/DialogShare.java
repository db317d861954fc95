/*
 * A bottom-anchored share sheet with four share entries and a cancel entry. Callers construct it
 * with a content type and a WidgetDataSource, then call setInfo or setKnowledgeInfo to supply the
 * id and entity before the user taps. onClick first builds a page path from the type and tid. It
 * then reads the entity fields that match the type and passes them, with a channel number for the
 * tapped entry, to ShareUtil.onlyShare. Every click on an entry ends by dismissing the dialog.
 */
package com.ixnemex.huabaike.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.entity.CommunityShareEntity;
import com.ixnemex.huabaike.knowledge.entity.KnowledgeShareEntity;
import com.ixnemex.huabaike.net.network.WidgetDataSource;

public class DialogShare extends Dialog implements View.OnClickListener {

    /**
     * Selects the entity and the path. Types 0, 1 and 3 read communityShareEntity, while types 2
     * and 4 read shareEntity. Any other value shares nothing, but a click still dismisses the
     * dialog.
     */
    private int type;
    private View view;
    LinearLayout llPopFlowerShareQuan, llPopFlowerShareWechat, llPopFlowerShareQq, llPopFlowerShareLink;
    TextView tvPopFlowerShareCancle;
    /**
     * Both setters write this id, so the last setter called decides it.
     */
    private String tid;
    /**
     * Filled only by setInfo and read for types 0, 1 and 3. It must be set before a share click
     * with those types, or the getter calls hit null.
     */
    private CommunityShareEntity communityShareEntity;
    /**
     * Filled only by setKnowledgeInfo and read for types 2 and 4. With type 2, even a cancel click
     * reads getCat_url while building the path, so this must be set first.
     */
    private KnowledgeShareEntity shareEntity;
    private Context context;
    private WidgetDataSource widgetDataSource;

    public DialogShare(Context context, int type, int themeResId, WidgetDataSource widgetDataSource) {
        super(context, themeResId);
        this.context = context;
        this.type = type;
        this.widgetDataSource = widgetDataSource;
        view = LayoutInflater.from(context).inflate(R.layout.pop_flower_share, null);
        llPopFlowerShareQuan = view.findViewById(R.id.ll_pop_flower_share_quan);
        llPopFlowerShareWechat = view.findViewById(R.id.ll_pop_flower_share_wechat);
        llPopFlowerShareQq = view.findViewById(R.id.ll_pop_flower_share_qq);
        llPopFlowerShareLink = view.findViewById(R.id.ll_pop_flower_share_link);
        tvPopFlowerShareCancle = view.findViewById(R.id.tv_pop_flower_share_cancle);
        // A tap on the root layout outside the entries closes the sheet without sharing.
        view.setOnClickListener(view -> dismiss());

        llPopFlowerShareQuan.setOnClickListener(this);
        llPopFlowerShareWechat.setOnClickListener(this);
        llPopFlowerShareQq.setOnClickListener(this);
        llPopFlowerShareLink.setOnClickListener(this);
        tvPopFlowerShareCancle.setOnClickListener(this);
        setContentView(view);
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Use this for types 0, 1 and 3, whose share branches read the community entity.
     */
    public void setInfo(String tid, CommunityShareEntity entity) {
        this.tid = tid;
        this.communityShareEntity = entity;
    }

    /**
     * Use this for types 2 and 4, whose share branches read the knowledge entity.
     */
    public void setKnowledgeInfo(String tid, KnowledgeShareEntity entity) {
        this.tid = tid;
        this.shareEntity = entity;
    }

    private PopFlowerShareClickListener listener;

    public interface PopFlowerShareClickListener {
        void setOnPopFlowerShareItemClick(View v, String tid, CommunityShareEntity communityShareEntity);
    }

    @Override
    public void onClick(View view) {
        // The path stays empty for types 0 and 4 and for unknown types. For example, type 1 with
        // tid 123 gives pages/tab-page/tab-bbs/tiezi_detail/tiezi_detail?tid=123.
        String miniPath = "";
        // The path is built before the switch on the view id, so it is computed on every click,
        // cancel included.
        if (1 == type) {
            miniPath = "pages/tab-page/tab-bbs/tiezi_detail/tiezi_detail?tid=" + tid;
        } else if (2 == type) {
            miniPath = "pages/article-detail/article-detail?articleid=" + tid + "&cat_url=" + shareEntity.getCat_url();
        } else if (3 == type) {
            miniPath = "pages/tab-page/tab-quan/huaxian-detail/huaxian-detail?tid=" + tid;
        }
        // The fourth argument to onlyShare is the channel: the link entry passes 4, QQ passes 1,
        // quan passes 3 and WeChat passes 2. The second argument repeats the type. Types 0, 1 and
        // 3 pass attachment, subject, message and url_path. Type 2 passes mt_picname, title,
        // galintro and url_path, and type 4 passes mt_picname, subject, daotu and url_path.
        switch (view.getId()) {
            case R.id.ll_pop_flower_share_link:
                if (1 == type) {
                    ShareUtil.onlyShare(widgetDataSource, 1, tid, 4, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), miniPath);
                } else if (2 == type) {
                    ShareUtil.onlyShare(widgetDataSource, 2, tid, 4, context, shareEntity.getMt_picname(), shareEntity.getTitle(), shareEntity.getGalintro(), shareEntity.getUrl_path(), miniPath);
                } else if (3 == type) {
                    ShareUtil.onlyShare(widgetDataSource, 3, tid, 4, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), miniPath);
                } else if (0 == type) {
                    ShareUtil.onlyShare(widgetDataSource, 0, tid, 4, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), miniPath);
                } else if (4 == type) {
                    ShareUtil.onlyShare(widgetDataSource, 4, tid, 4, context, shareEntity.getMt_picname(), shareEntity.getSubject(), shareEntity.getDaotu(), shareEntity.getUrl_path(), miniPath);
                }
                break;
            case R.id.ll_pop_flower_share_qq:
                if (1 == type) {
                    ShareUtil.onlyShare(widgetDataSource, 1, tid, 1, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), miniPath);
                } else if (2 == type) {
                    ShareUtil.onlyShare(widgetDataSource, 2, tid, 1, context, shareEntity.getMt_picname(), shareEntity.getTitle(), shareEntity.getGalintro(), shareEntity.getUrl_path(), miniPath);
                } else if (3 == type) {
                    ShareUtil.onlyShare(widgetDataSource, 3, tid, 1, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), miniPath);
                } else if (0 == type) {
                    ShareUtil.onlyShare(widgetDataSource, 0, tid, 1, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), miniPath);
                } else if (4 == type) {
                    ShareUtil.onlyShare(widgetDataSource, 4, tid, 1, context, shareEntity.getMt_picname(), shareEntity.getSubject(), shareEntity.getDaotu(), shareEntity.getUrl_path(), miniPath);
                }
                break;
            case R.id.ll_pop_flower_share_quan:
                if (1 == type) {
                    ShareUtil.onlyShare(widgetDataSource, 1, tid, 3, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), miniPath);
                } else if (2 == type) {
                    ShareUtil.onlyShare(widgetDataSource, 2, tid, 3, context, shareEntity.getMt_picname(), shareEntity.getTitle(), shareEntity.getGalintro(), shareEntity.getUrl_path(), miniPath);
                } else if (3 == type) {
                    ShareUtil.onlyShare(widgetDataSource, 3, tid, 3, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), miniPath);
                } else if (0 == type) {
                    ShareUtil.onlyShare(widgetDataSource, 0, tid, 3, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), miniPath);
                } else if (4 == type) {
                    ShareUtil.onlyShare(widgetDataSource, 4, tid, 3, context, shareEntity.getMt_picname(), shareEntity.getSubject(), shareEntity.getDaotu(), shareEntity.getUrl_path(), miniPath);
                }
                break;
            case R.id.ll_pop_flower_share_wechat:
                if (1 == type) {
                    ShareUtil.onlyShare(widgetDataSource, 1, tid, 2, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), miniPath);
                } else if (2 == type) {
                    ShareUtil.onlyShare(widgetDataSource, 2, tid, 2, context, shareEntity.getMt_picname(), shareEntity.getTitle(), shareEntity.getGalintro(), shareEntity.getUrl_path(), miniPath);
                } else if (3 == type) {
                    ShareUtil.onlyShare(widgetDataSource, 3, tid, 2, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), miniPath);
                } else if (0 == type) {
                    ShareUtil.onlyShare(widgetDataSource, 0, tid, 2, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), miniPath);
                } else if (4 == type) {
                    ShareUtil.onlyShare(widgetDataSource, 4, tid, 2, context, shareEntity.getMt_picname(), shareEntity.getSubject(), shareEntity.getDaotu(), shareEntity.getUrl_path(), miniPath);
                }
                break;
        }
        // The cancel entry has no case of its own and only reaches this line. Every click on an
        // entry, after sharing or not, closes the sheet here.
        dismiss();
    }

    /**
     * The listener is only stored here. onClick does its sharing through ShareUtil directly.
     */
    public void setPopFlowerShareClickListener(PopFlowerShareClickListener listener) {
        this.listener = listener;
    }
}
