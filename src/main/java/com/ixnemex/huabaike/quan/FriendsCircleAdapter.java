/*
 * Feeds a RecyclerView with a friends-circle feed: position 0 is a header row showing a background
 * image, the current user's avatar and an unread-message count, and every later position is a post
 * row. Every row is bound from the shared items list, so index 0 of that list belongs to the
 * header and its fields are not shown. Post rows build fresh image-grid and reply-list adapters on
 * each bind. Their taps either call back into FriendsCircleActivity, the context the adapter must
 * be created with, or start other activities. Reply and like taps first record the row position in
 * the activity's PING_NUM.
 */
package com.ixnemex.huabaike.quan;

import android.content.Context;
import android.content.Intent;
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
import com.ixnemex.huabaike.baseactivity.ImgLookActivity;
import com.ixnemex.huabaike.me.MeFragment;
import com.ixnemex.huabaike.newsdetails_new.HuiFuActivity;
import com.ixnemex.huabaike.ownview.BaseTools.SetTools;
import com.ixnemex.huabaike.wedgit.NoScrollGridView;
import com.ixnemex.huabaike.userabout.UserInfoActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class FriendsCircleAdapter extends RecyclerView.Adapter<FriendsCircleAdapter.MyViewHolder> implements View.OnClickListener {

    private List<FriendsCircleItem> items;
    private List<FriendsCircleImgItem> imgItems;
    private List<FriendsCircleCommentItem> commentItems;
    /**
     * Static, so each constructor call replaces it for every instance; an empty value leaves the
     * header row unbound.
     */
    public static String topImg;
    private Context context;
    private FriendsCircleActivity circleActivity;
    private FriendsCircleImgAdapter imgAdapter;
    private FriendsCircleCommentAdapter commentAdapter;
    private BitmapUtils bitmapUtils;
    /**
     * Static handle on the header background view, set whenever a header holder is created, so
     * code outside the adapter can reach it.
     */
    public static ImageView backIv;
    /**
     * Unread count for the header; zero leaves the count view's visibility as the layout sets it.
     */
    private int weiduNums = 0;
    private List<FriendsCirclePraiseItem> pitems ;

    public FriendsCircleAdapter(List<FriendsCircleItem> items, Context context,String topImg,int nums) {
        this.items = items;
        this.topImg = topImg;
        this.context = context;
        // The cast throws ClassCastException unless the context is a FriendsCircleActivity, whose
        // dialog, PING_NUM, zanPost and startActivityForResult the rows call.
        circleActivity = (FriendsCircleActivity) context;
        bitmapUtils=new BitmapUtils(context);
        weiduNums  =nums;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // View type 0 gets the header layout and any other type the post layout; MyViewHolder
        // looks up views by the same type value.
        if(viewType==0){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quan_top_back, parent, false);
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_friends_circle, parent, false);
        }
        return new MyViewHolder(view,viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return position==0?0:1;

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Read at every position, so items must hold an element at index 0 even though the header
        // branch never uses it.
        final FriendsCircleItem item = items.get(position);
        if (position == 0 &&  !topImg.isEmpty()) {
            // Clears the org.xutils image file cache on each header bind, then loads both header
            // images with the lidroid BitmapUtils.
            x.image().clearCacheFiles();
            bitmapUtils.display(holder.topBackIv,topImg);
            bitmapUtils.display(holder.topHeaderIv,MeFragment.items.getAvatar());
            holder.topBackIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    circleActivity.showChangeBackDialog();
                }
            });
            if(weiduNums!=0){
                holder.numsTv.setVisibility(View.VISIBLE);
                // With a count of 3 the text reads "3条新消息！"; tapping it hides the count and opens
                // the news list.
                holder.numsTv.setText(weiduNums+"条新消息！");
                holder.numsTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.numsTv.setVisibility(View.GONE);
                        Intent intent=new Intent(context,NewsListActivity.class);
                        context.startActivity(intent);
                    }
                });
            }
        } else if (position != 0) {
            holder.nameTv.setText(item.getAuthor());
            holder.contentTv.setText(item.getMessage());
            holder.contentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FriendsCircleDetailsActivity.class);
                    // The whole post goes as a Serializable extra under "content", which the
                    // details screen reads back as its post.
                    intent.putExtra("content", item);
                    circleActivity.startActivity(intent);
                }
            });
            holder.timeTv.setText(item.getDateline());
            // Guarded because the avatar view may be absent from a row.
            if (holder.headIv != null) {
                bitmapUtils.display(holder.headIv, item.getAvatar());
                holder.headIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, UserInfoActivity.class);
                        // The author id must be numeric text, or parseInt throws
                        // NumberFormatException when the avatar is tapped.
                        intent.putExtra("uid",Integer.parseInt(item.getAuthorid()));
                        context.startActivity(intent);
                    }
                });
            }
            // Holders are recycled, so both branches set the grid's adapter and listener;
            // otherwise a post without images could keep the previous row's images and clicks.
            if (item.getImg() != null && item.getImg().size() != 0) {
                FrindsCircleImgAdapter2 imgAdapter  = new FrindsCircleImgAdapter2(context,item.getImg());
                holder.imgGv.setAdapter(imgAdapter);
                holder.imgGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Copied into an ArrayList because putStringArrayListExtra only accepts
                        // that type.
                        ArrayList<String> imgs = new ArrayList<>();
                        for (int im = 0; im < item.getImg().size(); im++) {
                            imgs.add(item.getImg().get(im));
                        }
                        Intent intent = new Intent(context, ImgLookActivity.class);
                        intent.putStringArrayListExtra("items", imgs);
                        intent.putExtra("num", position);
                        context.startActivity(intent);
                    }
                });
            } else {
                holder.imgGv.setAdapter(null);
                holder.imgGv.setOnItemClickListener(null);
            }
            if(item.getLikesuser()!=null && item.getLikesuser().size()!=0){
                holder.totalLl.setVisibility(View.VISIBLE);
                holder.praiseLl.setVisibility(View.VISIBLE);
                List<FriendsCirclePraiseItem> pi  = item.getLikesuser();
                String pri = "";
                // Joins liker names with commas and no spaces: likers A, B and C give "A,B,C".
                for(int i = 0 ; i < pi.size(); i++){
                    if(i==0){
                        pri = pri+pi.get(i).getAuthor();
                    }else {
                        pri= pri+","+pi.get(i).getAuthor();
                    }
                }
                holder.praiseTv.setText(pri);
            }else {
                // totalLl is hidden here, but the reply block below can show it again, so that
                // block has to run after this one.
                holder.totalLl.setVisibility(View.GONE);
                holder.praiseLl.setVisibility(View.GONE);
            }
            if(item.getReply()!=null && item.getReply().size()!=0){
                // The divider is shown only when a post has both likes and replies.
                if(item.getLikesuser()!=null && item.getLikesuser().size()!=0){
                    holder.lineIv.setVisibility(View.VISIBLE);
                }else {
                    holder.lineIv.setVisibility(View.GONE);
                }
                holder.totalLl.setVisibility(View.VISIBLE);
                holder.commentLv.setVisibility(View.VISIBLE);
                FriendsCircleCommentAdapter2 adapter2  = new FriendsCircleCommentAdapter2(context,item.getReply());
                holder.commentLv.setAdapter(adapter2);
                // Runs after setAdapter so it acts on this post's replies rather than the recycled
                // row's.
                SetTools.setListViewHeightBasedOnChildren222(holder.commentLv);
            }else {
                holder.lineIv.setVisibility(View.GONE);
                holder.commentLv.setVisibility(View.GONE);
            }
            holder.recommentIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HuiFuActivity.class);
                    intent.putExtra("type", 203);
                    intent.putExtra("tid", item.getTid());
                    // Records which row the reply belongs to before HuiFuActivity starts with type
                    // 203 and request code 280; position is the value captured at bind time.
                    circleActivity.PING_NUM = position;
                    circleActivity.startActivityForResult(intent, 280);
                }
            });
            holder.praiseIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the row for the like result, then lets the activity send the like
                    // for this post's tid.
                    circleActivity.PING_NUM = position;
                    circleActivity.zanPost(item.getTid());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the header slot at index 0.
        return items.size();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holds the views of one row; the view type decides which group of fields is filled.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView headIv;
        private TextView nameTv, timeTv, contentTv;
        private ImageView singleIv;
        private NoScrollGridView imgGv;
        private ImageView recommentIv, praiseIv;
        private ListView commentLv;

        private LinearLayout knowledgeLl;
        private ImageView knowledgeHeadIv;
        private TextView knowledgeContentTv;

        private TextView deleteTv;
        private ImageView lineIv;
        private TextView  praiseTv;
        private LinearLayout praiseLl;
        private LinearLayout totalLl ;
        private ImageView pIv;

        private ImageView topBackIv;
        private CircleImageView topHeaderIv;
        private TextView numsTv;

        public MyViewHolder(View view,int type) {
            super(view);
            // Only views of the holder's own type are looked up, so the other group's fields stay
            // null.
            if(type==0){
                topBackIv  = (ImageView) view.findViewById(R.id.iv_quan_top_back);
                topHeaderIv = view.findViewById(R.id.iv_quan_top_header);
                // Publishes the header background view through the adapter's static field.
                backIv=topBackIv;
                numsTv  = (TextView) view.findViewById(R.id.tv_circle_news_num);

            }else {
                totalLl  = (LinearLayout) view.findViewById(R.id.ll_circle_total_answer);
                imgGv  = (NoScrollGridView) view.findViewById(R.id.gv_circle_item_img);
                headIv = view.findViewById(R.id.iv_circle_item_head);
                nameTv = view.findViewById(R.id.tv_circle_item_name);
                contentTv = view.findViewById(R.id.tv_circle_item_content);
                timeTv = view.findViewById(R.id.tv_circle_item_time);
                praiseIv = view.findViewById(R.id.iv_circle_item_praise);
                recommentIv = view.findViewById(R.id.iv_circle_item_recomment);
                commentLv = view.findViewById(R.id.lv_friends_circle_recommend);
                singleIv = view.findViewById(R.id.iv_circle_item_single);
                praiseLl =(LinearLayout) view.findViewById(R.id.ll_circle_praise);
                praiseTv =(TextView) view.findViewById(R.id.tv_circle_praise);
                lineIv = view.findViewById(R.id.iv_circle_line);
                deleteTv=(TextView) view.findViewById(R.id.tv_circle_talk_delete);

                knowledgeLl=(LinearLayout) view.findViewById(R.id.ll_knowledge_item);
                knowledgeHeadIv=(ImageView) view.findViewById(R.id.iv_knowledge_head);
                knowledgeContentTv=(TextView) view.findViewById(R.id.tv_knowledge_content);
            }

        }
    }



}
