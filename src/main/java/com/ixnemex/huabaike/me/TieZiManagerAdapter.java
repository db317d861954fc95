/*
 * Binds each TieZiManagerItem from a list it shares with the activity to a row showing avatar,
 * author, time, counts, title, text, category and a grid of images. Each row handles three kinds
 * of taps. The avatar opens the author's profile, the content or time text opens the details
 * screen with the post copied into a WenDaMainItem, and a grid cell opens a picture preview.
 * Numeric fields arrive as strings and are parsed to ints where the target types need them.
 */
package com.ixnemex.huabaike.me;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.wedgit.NoScrollGridView;
import com.ixnemex.huabaike.userabout.UserInfoActivity;
import com.ixnemex.huabaike.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.huabaike.wenda.DetailsWenDaActivity;
import com.ixnemex.huabaike.wenda.WenDaMainImgItem;
import com.ixnemex.huabaike.wenda.WenDaMainItem;

import java.util.ArrayList;
import java.util.List;

public class TieZiManagerAdapter extends RecyclerView.Adapter<TieZiManagerAdapter.MyViewHolder> {
    private List<TieZiManagerItem> items;
    private Context context;
    /**
     * One BitmapUtils loads the avatar for every row.
     */
    private BitmapUtils bitmapUtils;

    public TieZiManagerAdapter(List<TieZiManagerItem> items, Context context) {
        bitmapUtils=new BitmapUtils(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_mg_tiezi,parent,false);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The listeners below capture this final item, so a recycled row always acts on the post
        // it was last bound to.
        final TieZiManagerItem item=items.get(position);
        bitmapUtils.display(holder.headerIv,item.getAvatar());
        holder.authorTv.setText(item.getAuthor());
        holder.timeTv.setText(item.getDateline());
        holder.zanTv.setText(item.getRecommend_add());
        holder.titleTv.setText(item.getSubject());
        holder.contentTv.setText(item.getMessage());
        holder.typeTv.setText(item.getName());
        holder.seeTv.setText(item.getViews());
        holder.pingTv.setText(item.getReplies()+"评论");
        holder.headerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, UserInfoActivity.class);
                // authorid is a string and is parsed here; a non-numeric value throws
                // NumberFormatException when the avatar is tapped.
                intent.putExtra("uid", Integer.parseInt(item.getAuthorid()));
                context.startActivity(intent);
            }
        });
        // convert the post into a WenDaMainItem and open its details
        View.OnClickListener ls=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, DetailsWenDaActivity.class);
                WenDaMainItem itemmm=new WenDaMainItem();
                itemmm.setAvatar(item.getAvatar());
                itemmm.setAuthor(item.getAuthor());
                itemmm.setMessage(item.getMessage());
                // Each Integer.parseInt here runs on the tap, so any field that does not parse
                // makes the tap throw before the details screen opens.
                itemmm.setAttachment(Integer.parseInt(item.getAttachment()));
                itemmm.setAuthorid(Integer.parseInt(item.getAuthorid()));
                itemmm.setAvatarstatus(Integer.parseInt(item.getAvatarstatus()));
                itemmm.setDateline(item.getDateline());
                itemmm.setGrouptitle(item.getGrouptitle());
                // Images are converted one by one, parsing their id fields. With a null or empty
                // image list, setImg is not called and the details item keeps its default.
                if(item.getImg()!=null&&item.getImg().size()!=0){
                    ArrayList<WenDaMainImgItem> imgz=new ArrayList<>();
                    for(int i=0;i<item.getImg().size();i++){
                        TieZiManagerImgItem itemf=item.getImg().get(i);
                        WenDaMainImgItem itemz=new WenDaMainImgItem();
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
                // The details screen receives the converted item under the key details.
                intent.putExtra("details", itemmm);
                context.startActivity(intent);
            }
        };
        holder.contentTv.setOnClickListener(ls);
        holder.timeTv.setOnClickListener(ls);
        // A row without images gets a null adapter, so a recycled row does not keep the previous
        // post's pictures.
        if(item.getImg()!=null&&item.getImg().size()!=0){
            TieZiManagerImgAdapter imgAdapter=new TieZiManagerImgAdapter(context , item.getImg());
            holder.imgNsv.setAdapter(imgAdapter);
        }else{
            holder.imgNsv.setAdapter(null);
        }
        holder.imgNsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The preview list is rebuilt on each tap from the attachment paths, and i, the
                // tapped cell, sets the starting picture; for example, tapping the third of four
                // images opens the preview at index 2.
                ArrayList<String> items = new ArrayList<>();
                List<TieZiManagerImgItem> imgss = item.getImg();
                for(int ii=0;ii<imgss.size();ii++){
                    items.add(imgss.get(ii).getAttachment());
                }
                new PreviewPicturesDialog(context, R.style.dialog_preview, items, i).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    /**
     * Looks up every view of the row once, so binding only sets values and listeners.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView headerIv;
        private TextView authorTv,timeTv,zanTv,titleTv,contentTv,typeTv,seeTv,pingTv;
        private NoScrollGridView imgNsv;
        public MyViewHolder(View itemView) {
            super(itemView);
            headerIv= (ImageView) itemView.findViewById(R.id.iv_tzmg_header);
            authorTv= (TextView) itemView.findViewById(R.id.tv_tzmg_author);
            timeTv= (TextView) itemView.findViewById(R.id.tv_tzmg_time);
            zanTv= (TextView) itemView.findViewById(R.id.tv_tzmg_zan);
            titleTv= (TextView) itemView.findViewById(R.id.tv_tzmg_title);
            contentTv= (TextView) itemView.findViewById(R.id.tv_tzmg_content);
            typeTv= (TextView) itemView.findViewById(R.id.tv_tzmg_type);
            seeTv= (TextView) itemView.findViewById(R.id.tv_tzmg_see);
            pingTv= (TextView) itemView.findViewById(R.id.tv_tzmg_ping);
            imgNsv= (NoScrollGridView) itemView.findViewById(R.id.nsv_tzmg_img);
        }
    }
}
