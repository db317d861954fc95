/*
 * Each CommunityEntity in items becomes one row inflated from listitem_shequ. SheQuHolder looks up
 * the row's views once, and onBindViewHolder fills them and attaches four click handlers. The list
 * is held by reference and read on every bind, so the caller must change it and then call the
 * adapter's notify methods. Until setClickListene is called the listener is null, and every tap
 * does nothing.
 */
package com.ixnemex.huabaike.fragment_shequ;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.entity.CommunityEntity;

import java.util.List;

/**
 * 社区 帖子列表：one row per thread, its author, time, title, text, first picture, and the counts of
 * likes and replies. Like, follow and share taps go to the listener with the row's position; a tap
 * on the row hands it the thread id.
 */
public class SheQuAdapter extends RecyclerView.Adapter<SheQuAdapter.SheQuHolder> {
    /**
     * Used by Glide for the avatar and picture loads and to read the like colours from resources.
     */
    private Context context;
    /**
     * The caller's list itself, not a copy; getItemCount and onBindViewHolder read it directly, so
     * it must not be null.
     */
    private List<CommunityEntity> items;
    /**
     * Null until setClickListene; each handler checks it before calling, so taps made before a
     * listener is set are dropped.
     */
    private SheQuClickListener clickListener;

    /**
     * Like, follow and share report the row position so the host can update that entry of items
     * and refresh the row; the row tap reports the thread id instead.
     */
    public interface SheQuClickListener {
        void onZanClick(View view, int position);

        void onGuanZhuClick(View view, int position);

        void onFenXiangClick(View view, int position);

        void goToDetails(String tid);
    }

    public SheQuAdapter(Context context, List<CommunityEntity> items) {
        this.context = context;
        this.items = items;
    }

    public void setClickListene(SheQuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public SheQuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; passing
        // parent still applies the layout's params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_shequ, parent, false);
        return new SheQuHolder(view);
    }

    @Override
    public void onBindViewHolder(SheQuHolder holder, final int position) {
        // Final so the row click handler below can read its tid after the bind returns.
        final CommunityEntity item = items.get(position);
        // The placeholder shows until the avatar loads; dontAnimate turns off Glide's fade, so a
        // recycled row doesn't fade over its old picture.
        Glide.with(context).load(item.getAvatar()).placeholder(R.drawable.placeholder).dontAnimate().into(holder.avatar);
        holder.name.setText(item.getAuthor());
        holder.time.setText(item.getDateline());
        holder.title.setText(item.getSubject());
        holder.content.setText(item.getMessage());
        // Only the first picture of a thread is shown in the list.
        if (item.getImg() != null && item.getImg().size() > 0) {
            holder.img.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getImg().get(0).getAttachment()).placeholder(R.drawable.placeholder).dontAnimate().into(holder.img);
        } else {
            holder.img.setVisibility(View.GONE);
        }
        // Only isfollow 1 shows 已关注; any other value, including a missing 0, shows +关注.
        holder.guanzhu.setText(item.getIsfollow() == 1 ? "已关注" : "+关注");
        holder.zan.setText("赞 " + item.getLike_count());
        holder.zan.setTextColor(context.getResources().getColor("1".equals(item.getLikestatus()) ? R.color.zanyes : R.color.zanno));
        holder.pinglun.setText("评论 " + item.getReplies());

        // These handlers report the position captured at this bind, which is the row's index in
        // items at that moment.
        holder.zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onZanClick(v, position);
                }
            }
        });
        holder.guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onGuanZhuClick(v, position);
                }
            }
        });
        holder.fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onFenXiangClick(v, position);
                }
            }
        });
        // The whole row opens the details by thread id, so this tap doesn't depend on the row's
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.goToDetails(item.getTid());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Views are found once per holder, so rebinding a recycled row does no tree searches.
     */
    class SheQuHolder extends RecyclerView.ViewHolder {
        ImageView avatar, img;
        TextView name, time, guanzhu, title, content, zan, pinglun, fenxiang;

        public SheQuHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_shequ_item_avatar);
            name = itemView.findViewById(R.id.tv_shequ_item_name);
            time = itemView.findViewById(R.id.tv_shequ_item_time);
            guanzhu = itemView.findViewById(R.id.tv_shequ_item_guanzhu);
            title = itemView.findViewById(R.id.tv_shequ_item_title);
            content = itemView.findViewById(R.id.tv_shequ_item_content);
            img = itemView.findViewById(R.id.iv_shequ_item_img);
            zan = itemView.findViewById(R.id.tv_shequ_item_zan);
            pinglun = itemView.findViewById(R.id.tv_shequ_item_pinglun);
            fenxiang = itemView.findViewById(R.id.tv_shequ_item_fenxiang);
        }
    }
}
