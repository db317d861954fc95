/*
 * Binds a list of TieZiManagerItem posts into rows inflated from list_item_mg_tiezi, filling in
 * the avatar, author, date, counts, subject, message and type text, plus an image grid. Every bind
 * attaches fresh listeners that capture that row's item. The avatar opens UserInfoActivity with
 * the author id as "uid". The content and time views copy the post into a WenDaMainItem and open
 * DetailsWenDaActivity with it under "details". A grid cell opens PreviewPicturesDialog on the
 * post's attachment list at the tapped index. The list passed in is held by reference, so the
 * caller must notify the adapter after changing it.
 */
package com.ixnemex.huabaike.me;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.wedgit.NoScrollGridView;
import com.ixnemex.huabaike.userabout.UserInfoActivity;
import com.ixnemex.huabaike.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.huabaike.wenda.DetailsWenDaActivity;
import com.ixnemex.huabaike.wenda.WenDaMainImgItem;
import com.ixnemex.huabaike.wenda.WenDaMainItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子管理页面
 */
public class TieZiManagerCanAdapter extends RecyclerView.Adapter<TieZiManagerCanAdapter.MyViewHolder> {
    /**
     * Backing list, stored as given; getItemCount and onBindViewHolder both read it directly.
     */
    private List<TieZiManagerItem> items;
    private Context context;
    /**
     * One BitmapUtils per adapter, shared by every row to load avatars.
     */
    private BitmapUtils bitmapUtils;
    public TieZiManagerCanAdapter(List<TieZiManagerItem> items,Context context) {
        bitmapUtils = new BitmapUtils(context);
        this.items = items;
        this.context=context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_mg_tiezi, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the anonymous listeners below capture this position's item. Each bind replaces
        // the listeners, so a recycled holder never keeps pointing at an older item.
        final TieZiManagerItem item = items.get(position);
        bitmapUtils.display(holder.headerIv, item.getAvatar());
        holder.authorTv.setText(item.getAuthor());
        holder.timeTv.setText(item.getDateline());
        holder.zanTv.setText(item.getRecommend_add());
        holder.titleTv.setText(item.getSubject());
        holder.contentTv.setText(item.getMessage());
        holder.typeTv.setText(item.getName());
        holder.seeTv.setText(item.getViews());
        // The reply count gets the 评论 suffix by string concatenation, so 12 replies show as
        // "12评论".
        holder.pingTv.setText(item.getReplies()+"评论");
        holder.headerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.putExtra("uid",item.getAuthorid());
                context.startActivity(intent);
            }
        });
        // One listener is shared by the content and time views; the conversion below runs on each
        // tap, not at bind time.
        View.OnClickListener ls =new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DetailsWenDaActivity.class);
                WenDaMainItem itemmm = new WenDaMainItem();
                itemmm.setAvatar(item.getAvatar());
                itemmm.setAuthor(item.getAuthor());
                itemmm.setMessage(item.getMessage());
                // Attachment, author id and avatar status arrive as strings and are parsed here.
                // parseInt throws NumberFormatException on null, empty or non-decimal text, so
                // these fields must hold plain integers.
                itemmm.setAttachment(Integer.parseInt(item.getAttachment()));
                itemmm.setAuthorid(Integer.parseInt(item.getAuthorid()));
                itemmm.setAvatarstatus(Integer.parseInt(item.getAvatarstatus()));
                itemmm.setDateline(item.getDateline());
                itemmm.setGrouptitle(item.getGrouptitle());

                // Images are converted only when the post has some; otherwise setImg is never
                // called on the detail item.
                if (item.getImg()==null||item.getImg().size()==0){

                }else {
                    ArrayList<WenDaMainImgItem> imgz = new ArrayList<>();
                    for (int i = 0; i < item.getImg().size(); i++) {
                        TieZiManagerImgItem itemf= item.getImg().get(i);
                        WenDaMainImgItem itemz = new WenDaMainImgItem();
                        // Every id-like field of each image is parsed the same way, so each one
                        // must also be decimal text.
                        itemz.setTid(Integer.parseInt(itemf.getTid()));
                        itemz.setAid(Integer.parseInt(itemf.getAid()));
                        itemz.setAttachment(itemf.getAttachment());
                        itemz.setDateline(itemf.getDateline());
                        itemz.setIsimage(Integer.parseInt(itemf.getIsimage()));
                        itemz.setPid(Integer.parseInt(itemf.getPid()));
                        itemz.setThumb(Integer.parseInt(itemf.getThumb()));
                        itemz.setUid(Integer.parseInt(itemf.getUid()));
                        imgz.add(itemz);
                    }
                    itemmm.setImg(imgz);
                }
                itemmm.setViews(item.getViews());
                itemmm.setSubject(item.getSubject());
                itemmm.setPid(item.getPid());
                itemmm.setTid(item.getTid());
                itemmm.setLastpost(item.getLastpost());
                itemmm.setReplies(item.getReplies());
                // putExtra accepts itemmm only as a Serializable or a Parcelable, so WenDaMainItem
                // has to stay one of those.
                intent.putExtra("details",itemmm);
                context.startActivity(intent);
            }
        };
        holder.contentTv.setOnClickListener(ls);
        holder.timeTv.setOnClickListener(ls);
        // A post without images clears the grid's adapter and click listener left by a recycled row.
        if (item.getImg()==null||item.getImg().size()==0){
            holder.imgNsv.setAdapter(null);
            holder.imgNsv.setOnItemClickListener(null);
        }else {
            // A new image adapter is built on every bind from the post's own image list.
            TieZiManagerImgAdapter imgAdapter = new TieZiManagerImgAdapter(context, item.getImg());
            holder.imgNsv.setAdapter(imgAdapter);
            holder.imgNsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // This local list shadows the adapter's items field. It holds the attachment
                    // strings in item.getImg() order, the same list the grid adapter received, so
                    // the tapped position picks the matching picture.
                    ArrayList<String> items = new ArrayList<String>();
                    List<TieZiManagerImgItem> imgss= item.getImg();
                    for (int ii = 0; ii < imgss.size(); ii++) {
                        items.add(imgss.get(ii).getAttachment());
                    }
                    new PreviewPicturesDialog(context, R.style.dialog_preview, items, position).show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up each child view once per inflated row so that later binds reuse the references.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView headerIv;
        private TextView authorTv;
        private TextView timeTv;
        private TextView zanTv;
        private TextView titleTv;
        private TextView contentTv;
        private TextView typeTv;
        private TextView seeTv;
        private TextView pingTv;
        private NoScrollGridView imgNsv;

        public MyViewHolder(View itemView) {
            super(itemView);
            headerIv = itemView.findViewById(R.id.iv_tzmg_header);
            authorTv = itemView.findViewById(R.id.tv_tzmg_author);
            timeTv = itemView.findViewById(R.id.tv_tzmg_time);
            zanTv = itemView.findViewById(R.id.tv_tzmg_zan);
            titleTv = itemView.findViewById(R.id.tv_tzmg_title);
            contentTv = itemView.findViewById(R.id.tv_tzmg_content);
            typeTv = itemView.findViewById(R.id.tv_tzmg_type);
            seeTv = itemView.findViewById(R.id.tv_tzmg_see);
            pingTv = itemView.findViewById(R.id.tv_tzmg_ping);
            imgNsv = itemView.findViewById(R.id.nsv_tzmg_img);
        }
    }
}
