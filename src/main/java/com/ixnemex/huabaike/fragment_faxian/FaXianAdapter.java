/*
 * Feeds a RecyclerView with the discover list. Rows whose FaXianItem type is 1 use the header
 * layout, and every other type uses the post layout. Post button taps go by position to the
 * FaXianMainListListener given to setListListener, a tap on the row opens FlowerDetailActivity
 * with the post's tid, and comment taps are passed through FaXianPingLunView to the fragment.
 * Unread counts arrive through setWeiDu and affect only the header. A bind that carries a payload
 * redraws just the like and comment part.
 */
package com.ixnemex.huabaike.fragment_faxian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.WeiDuItem;
import com.ixnemex.huabaike.flower.FlowerDetailActivity;
import com.ixnemex.huabaike.flower.entity.PraiseEntity;
import com.ixnemex.huabaike.login.YongHuXinXiGuanLiTools;
import com.ixnemex.huabaike.unread.UnreadInfoActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 发现列表的适配器。The first row (type 1) is the header with the unread notice; every other row
 * is a post. Taps on a post's buttons go to the list listener, taps on its comments to the
 * fragment, which handles both.
 */
public class FaXianAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Any type value other than 1, not only 0, is drawn as a post.
     */
    private static final int TOU = 1;//头部
    private static final int SHUOSHUO = 0;//说说

    private Context context;
    private List<FaXianItem> items;
    private FaXianFragment fragment;
    private Activity activity;
    /**
     * This must be set before a post button is tapped, because the click handlers call it
     * directly.
     */
    private FaXianMainListListener listListener;
    /**
     * Null until setWeiDu is called, and the header keeps its notice hidden while it is null.
     */
    private WeiDuItem weiDu;

    /**
     * The list is kept by reference, so the caller's later changes to it show up after a notify
     * call.
     */
    public FaXianAdapter(Context context, List<FaXianItem> items, FaXianFragment fragment, Activity activity) {
        this.context = context;
        this.items = items;
        this.fragment = fragment;
        this.activity = activity;
    }

    public void setListListener(FaXianMainListListener listListener) {
        this.listListener = listListener;
    }

    /**
     * Keeps the unread counts and redraws the header row, when the list has one.
     */
    public void setWeiDu(WeiDuItem weiDu) {
        this.weiDu = weiDu;
        // Only position 0 can be the header. If the list is empty or starts with a post, nothing
        // is redrawn now, and the stored counts are used at the next header bind.
        if (items.size() > 0 && items.get(0).getType() == TOU) {
            notifyItemChanged(0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a type of 2 still gets the post view type and a ShuoShuoHolder.
        return items.get(position).getType() == TOU ? TOU : SHUOSHUO;
    }

    /**
     * Stable ids: a post keeps the id of its tid, the header row has its own.
     */
    @Override
    public long getItemId(int position) {
        FaXianItem item = items.get(position);
        if (item.getType() == TOU) {
            // The header gets a fixed id that cannot come from a post.
            return -1;
        }
        // The id is the String hashCode of tid, so a post keeps the same id across list reloads.
        // This requires a non-null tid on every post row.
        return item.getTid().hashCode();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // viewType is only ever TOU or SHUOSHUO, as getItemViewType returns.
        if (viewType == TOU) {
            return new TouHolder(inflater.inflate(R.layout.list_item_faxian_tou, parent, false));
        }
        return new ShuoShuoHolder(inflater.inflate(R.layout.list_item_faxian, parent, false));
    }

    /**
     * A payload (the fragment sends one after a like or a comment) redraws only the likes and
     * comments of the post.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The partial bind is used only for a post row that has a payload. A header with a
        // payload, or any row without one, gets the full bind.
        if (!payloads.isEmpty() && holder instanceof ShuoShuoHolder) {
            // The payload's contents are not read; any payload just means the likes and comments
            // should be refreshed.
            bindZanPing((ShuoShuoHolder) holder, items.get(position), position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FaXianItem item = items.get(position);
        if (holder instanceof TouHolder) {
            TouHolder tou = (TouHolder) holder;
            // The notice shows on the 最新 tab only, while there are unread notices.
            if (item.getZhonglei() == 2 && weiDu != null && weiDu.getFfg_self() != 0) {
                tou.xiaoxiLl.setVisibility(View.VISIBLE);
                // For example, 3 unread notices give "3条新消息".
                tou.xiaoxiTv.setText(weiDu.getFfg_self() + "条新消息");
                Glide.with(activity).load(weiDu.getFfg_avatar()).placeholder(R.mipmap.head_pic).into(tou.xiaoxiIv);
                tou.xiaoxiLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, UnreadInfoActivity.class);
                        // The unread count goes to the activity as "data", together with the fixed
                        // value 2 as "data2".
                        intent.putExtra("data", weiDu.getFfg_self());
                        intent.putExtra("data2", 2);
                        context.startActivity(intent);
                    }
                });
            } else {
                tou.xiaoxiLl.setVisibility(View.GONE);
            }
            // The header has no post content, so binding ends here.
            return;
        }
        ShuoShuoHolder h = (ShuoShuoHolder) holder;
        Glide.with(activity).load(item.getAvatar()).placeholder(R.mipmap.head_pic).into(h.touxiangIv);
        h.nichengTv.setText(item.getAuthor());
        h.shijianTv.setText(item.getDateline());
        h.neirongTv.setText(item.getMessage());
        // Own posts can be deleted, other people's authors can be followed.
        boolean ziji = YongHuXinXiGuanLiTools.getLoginStatus() && YongHuXinXiGuanLiTools.getUserID().equals(item.getAuthorid());
        // Because of the && order, getUserID runs only when logged in. A null authorid makes
        // equals return false, so the post counts as someone else's.
        if (ziji) {
            h.guanzhuTv.setVisibility(View.GONE);
            h.shanchuTv.setVisibility(View.VISIBLE);
        } else {
            h.guanzhuTv.setVisibility(View.VISIBLE);
            h.shanchuTv.setVisibility(View.GONE);
            // isfollow 1 shows the followed label; any other value offers to follow.
            h.guanzhuTv.setText(item.getIsfollow() == 1 ? "已关注" : "+关注");
        }
        // Up to three pictures; the slots without one are hidden.
        List<String> img = item.getImg();
        // For example, two addresses show slots 0 and 1 and hide slot 2. A fourth address would
        // get no slot.
        for (int i = 0; i < h.tupianIvs.length; i++) {
            if (img != null && i < img.size()) {
                h.tupianIvs[i].setVisibility(View.VISIBLE);
                Glide.with(activity).load(img.get(i)).into(h.tupianIvs[i]);
            } else {
                h.tupianIvs[i].setVisibility(View.GONE);
            }
        }
        // The whole picture strip is hidden when the list is null or empty, so a post without
        // pictures leaves no gap.
        h.tupianLl.setVisibility(img != null && img.size() > 0 ? View.VISIBLE : View.GONE);
        // The payload path uses the same method, so full and partial binds draw likes and comments
        // the same way.
        bindZanPing(h, item, position);

        // Every listener is set again on each bind because holders are reused for other posts.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FlowerDetailActivity.class);
                intent.putExtra("data", item.getTid());
                context.startActivity(intent);
            }
        });
        h.guanzhuTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the position captured at bind time, not a fresh adapter
                // position.
                listListener.onGuanZhuListener(position);
            }
        });
        h.shanchuTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listListener.onShanTieListener(position);
            }
        });
        h.zanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listListener.onZanListener(position);
            }
        });
        h.pingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listListener.onPingListener(position);
            }
        });
    }

    /**
     * Like state and count, the names of who liked it, and the comments.
     */
    private void bindZanPing(ShuoShuoHolder h, FaXianItem item, int position) {
        // For example, likestatus 1 with like_count "5" gives "已赞 5", and any other status gives
        // "赞 5". The selected state follows the same check.
        h.zanTv.setText(item.getLikestatus() == 1 ? "已赞 " + item.getLike_count() : "赞 " + item.getLike_count());
        h.zanTv.setSelected(item.getLikestatus() == 1);
        h.pingTv.setText("评论 " + item.getComment_count());
        List<PraiseEntity> likelist = item.getLikelist();
        if (likelist != null && likelist.size() > 0) {
            // Names are joined with "、", for example "A、B 觉得很赞". A null username appears as
            // "null".
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < likelist.size(); i++) {
                if (i > 0) {
                    names.append("、");
                }
                names.append(likelist.get(i).getUsername());
            }
            h.zanrenTv.setVisibility(View.VISIBLE);
            h.zanrenTv.setText(names + " 觉得很赞");
        } else {
            h.zanrenTv.setVisibility(View.GONE);
        }
        // The comments, the row position and the fragment all go to the comment view, which
        // handles comment taps.
        h.pinglunView.setPingLun(item.getComment(), position, fragment);
    }

    /**
     * Holds the views of the header's unread notice: the clickable strip, the avatar and the count
     * text.
     */
    class TouHolder extends RecyclerView.ViewHolder {
        LinearLayout xiaoxiLl;
        ImageView xiaoxiIv;
        TextView xiaoxiTv;

        TouHolder(View view) {
            super(view);
            xiaoxiLl = view.findViewById(R.id.faxian_tou_xiaoxi);
            xiaoxiIv = view.findViewById(R.id.faxian_tou_xiaoxi_touxiang);
            xiaoxiTv = view.findViewById(R.id.faxian_tou_xiaoxi_shu);
        }
    }

    class ShuoShuoHolder extends RecyclerView.ViewHolder {
        CircleImageView touxiangIv;
        TextView nichengTv;
        TextView shijianTv;
        TextView guanzhuTv;
        TextView neirongTv;
        LinearLayout tupianLl;
        ImageView[] tupianIvs;
        TextView zanTv;
        TextView pingTv;
        TextView shanchuTv;
        TextView zanrenTv;
        FaXianPingLunView pinglunView;

        ShuoShuoHolder(View view) {
            super(view);
            touxiangIv = view.findViewById(R.id.faxian_item_touxiang);
            nichengTv = view.findViewById(R.id.faxian_item_nicheng);
            shijianTv = view.findViewById(R.id.faxian_item_shijian);
            guanzhuTv = view.findViewById(R.id.faxian_item_guanzhu);
            neirongTv = view.findViewById(R.id.faxian_item_neirong);
            tupianLl = view.findViewById(R.id.faxian_item_tupian);
            // Three slots in display order. The image loop uses this array's length as the picture
            // limit.
            tupianIvs = new ImageView[]{(ImageView) view.findViewById(R.id.faxian_item_tupian1),
                    (ImageView) view.findViewById(R.id.faxian_item_tupian2),
                    (ImageView) view.findViewById(R.id.faxian_item_tupian3)};
            zanTv = view.findViewById(R.id.faxian_item_zan);
            pingTv = view.findViewById(R.id.faxian_item_ping);
            shanchuTv = view.findViewById(R.id.faxian_item_shanchu);
            zanrenTv = view.findViewById(R.id.faxian_item_zanren);
            pinglunView = view.findViewById(R.id.faxian_item_pinglun);
        }
    }

    /**
     * 关注、点赞、评论、删帖；onJieMianQieHuan 切换选项卡
     */
    public interface FaXianMainListListener {
        /**
         * Each post callback receives the position the row had when it was bound.
         */
        void onGuanZhuListener(int position);

        void onZanListener(int position);

        void onPingListener(int position);

        void onShanTieListener(int position);

        void onJieMianQieHuan(int type);
    }
}
