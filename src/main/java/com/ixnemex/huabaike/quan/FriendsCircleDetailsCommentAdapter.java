/*
 * Shows a post's details as one RecyclerView. Row 0 is the post itself, read from the static
 * FriendsCircleDetailsActivity.item. Every later row is one comment from the items list, shifted
 * down by one. getItemViewType hands back the position, so onCreateViewHolder inflates the top
 * layout only for 0 and the comment layout for every other row, and ViewHolder looks up the
 * matching set of views from that same type value. In the top row, a non-empty image list fills a
 * grid that opens a picture preview, a non-empty likes list fills a horizontal nested list, and
 * the reply icon starts HuiFuActivity with the post's tid.
 */
package com.ixnemex.huabaike.quan;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.newsdetails_new.HuiFuActivity;
import com.ixnemex.huabaike.wedgit.NoScrollGridView;
import com.ixnemex.huabaike.utils.viewpictures.PreviewPicturesDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FriendsCircleDetailsCommentAdapter extends RecyclerView.Adapter<FriendsCircleDetailsCommentAdapter.ViewHolder> {
    /**
     * Holds only the comments; the post row is not in this list, which is why the row count adds
     * one and the comment lookup subtracts one.
     */
    private List<FriendsCircleCommentItem> items;
    private Context context;
    private BitmapUtils bitmapUtils;
    public FriendsCircleDetailsCommentAdapter(List<FriendsCircleCommentItem> items, Context context){
        this.items = items;
        this.context = context;
        // One BitmapUtils is created per adapter and shared by every row for loading avatars.
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 0){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.friends_circle_details_top,parent,false);
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_friendscd_comment,parent,false);
        }
        return new ViewHolder(view,viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is never reused
        // across positions; because only 0 is tested elsewhere, every type above 0 gets the
        // comment layout.
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Row 0 binds the post from the static FriendsCircleDetailsActivity.item, which must be
        // set before the list binds, or these calls throw NullPointerException.
        if (position == 0){
            holder.nameTv.setText(FriendsCircleDetailsActivity.item.getAuthor());
            holder.contentTv.setText(FriendsCircleDetailsActivity.item.getMessage());
            holder.timeTv.setText(FriendsCircleDetailsActivity.item.getDateline());
            bitmapUtils.display(holder.headIv,FriendsCircleDetailsActivity.item.getAvatar());
            // The image grid only gets an adapter and click handler when the post has at least one
            // image; with a null or empty list it is left as the layout made it.
            if (FriendsCircleDetailsActivity.item.getImg() != null && FriendsCircleDetailsActivity.item.getImg().size() != 0){
                FrindsCircleImgAdapter2 imgAdapter = new FrindsCircleImgAdapter2(context, FriendsCircleDetailsActivity.item.getImg());
                holder.imgGv.setAdapter(imgAdapter);
                holder.imgGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Copies the image URLs into a new ArrayList, the list type the preview
                        // dialog is given.
                        ArrayList<String> imgs = new ArrayList<String>();
                        for (int im = 0;im < FriendsCircleDetailsActivity.item.getImg().size();im++){
                            imgs.add(FriendsCircleDetailsActivity.item.getImg().get(im));
                        }
                        // This position is the index of the tapped image in the grid, not the row
                        // position; the preview opens at that image.
                        new PreviewPicturesDialog(context, R.style.dialog_preview, imgs, position).show();
                    }
                });
            }
            // The likes list only gets a horizontal LinearLayoutManager and adapter when at least
            // one user liked the post.
            if (FriendsCircleDetailsActivity.item.getLikesuser() != null && FriendsCircleDetailsActivity.item.getLikesuser().size() != 0){
                List<FriendsCirclePraiseItem> praiseItems = FriendsCircleDetailsActivity.item.getLikesuser();
                FriendsCircleDetailsPraiseAdapter praiseAdapter = new FriendsCircleDetailsPraiseAdapter(praiseItems,context);
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.praiseRv.setLayoutManager(manager);
                holder.praiseRv.setAdapter(praiseAdapter);
            }
            holder.recommentIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the reply screen with the fixed type value 203 and the post's tid as
                    // extras.
                    Intent intent = new Intent(context, HuiFuActivity.class);
                    intent.putExtra("type",203);
                    intent.putExtra("tid",FriendsCircleDetailsActivity.item.getTid());
                    context.startActivity(intent);
                }
            });
            holder.praiseIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }else {
            // Comment rows start at 1, so position n reads items[n-1]; with 3 comments, positions
            // 1 to 3 read indices 0 to 2.
            FriendsCircleCommentItem item = items.get(position - 1);
            bitmapUtils.display(holder.imgIv10,item.getAvatar());
            holder.nameTv10.setText(item.getAuthor());
            holder.timeTv10.setText(item.getDateline());
            holder.contentTv10.setText(item.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the post header: 3 comments give 4 rows, and an empty comment list
        // still shows the header row.
        return items.size() + 1;
    }

    /**
     * Declares fields for both layouts, but the constructor fills only the set matching the type
     * and leaves the other set null. The top-row fields may therefore be used only when position
     * is 0, and the fields ending in 10 only for comment rows.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private NoScrollGridView imgGv;
        private TextView nameTv,contentTv,timeTv,deleteTv;
        private ImageView recommentIv,praiseIv;
        private RecyclerView praiseRv;
        private CircleImageView headIv,imgIv10;
        private TextView nameTv10,timeTv10,contentTv10;
        private ImageView singleIv,lineIv,pIv;
        private TextView praiseTv;
        private LinearLayout praiseLl,totalLl,knowledgeLl;
        private TextView knowledgeContentTv;
        private ImageView knowledgeHeadIv;
        private ListView commentLv;
        public ViewHolder(View itemView,int type) {
            super(itemView);
            if (type == 0){
                imgGv = itemView.findViewById(R.id.gv_circle_item_img_d);
                nameTv = itemView.findViewById(R.id.tv_circle_item_name_d);
                contentTv = itemView.findViewById(R.id.tv_circle_item_content_d);
                timeTv = itemView.findViewById(R.id.tv_circle_item_time_d);
                praiseIv = itemView.findViewById(R.id.iv_circle_item_praise_d);
                recommentIv = itemView.findViewById(R.id.iv_circle_item_recomment_d);
                deleteTv = itemView.findViewById(R.id.tv_circle_talk_delete_d);
                praiseRv = itemView.findViewById(R.id.rv_circle_details_priase);
                headIv = itemView.findViewById(R.id.iv_circle_item_head_d);
            }else {
                imgIv10 = itemView.findViewById(R.id.iv_fcd_comment);
                nameTv10 = itemView.findViewById(R.id.tv_fcd_name);
                timeTv10 = itemView.findViewById(R.id.tv_fcd_time);
                contentTv10 = itemView.findViewById(R.id.tv_fcd_content);
            }
        }
    }
}
