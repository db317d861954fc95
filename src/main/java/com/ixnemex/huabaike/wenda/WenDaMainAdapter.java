/*
 * Feeds a RecyclerView of question rows from a list of WenDaMainItem owned by the caller. Each row
 * shows the text fields, an avatar loaded through xUtils BitmapUtils, a reply count and, when the
 * item has attachments, an image grid that opens a full-screen previewer. A tap on the row opens
 * the question's details, a tap on the avatar opens the author's profile, and a tap on the answer
 * label opens the reply screen through the owning fragment.
 */
package com.ixnemex.huabaike.wenda;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.newsdetails_new.HuiFuActivity;
import com.ixnemex.huabaike.wedgit.NoScrollGridView;
import com.ixnemex.huabaike.userabout.UserInfoActivity;
import com.ixnemex.huabaike.utils.viewpictures.PreviewPicturesDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页问答Adapter
 */

public class WenDaMainAdapter extends RecyclerView.Adapter<WenDaMainAdapter.ViewHolder> {

    /**
     * The constructor stores the caller's list reference, so the caller must notify the adapter
     * after changing it.
     */
    private List<WenDaMainItem> items;
    /**
     * One BitmapUtils per adapter, created from the constructor's context, loads avatars
     * asynchronously into the row views.
     */
    private BitmapUtils bitmapUtils;
    private Context context;
/**
 * Used only to start the reply screen, so that its result with request code 202 reaches this
 * fragment's onActivityResult.
 */
private WenDaMainFragment mainFragment;
    public WenDaMainAdapter(List<WenDaMainItem> items, Context context, WenDaMainFragment fragment) {
        mainFragment=fragment;
        this.items = items;
        bitmapUtils = new BitmapUtils(context);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row proper layout params while
        // leaving it to RecyclerView to attach the view.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_main_wenda, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Captured as final by all the listeners below; because they are set again on every bind,
        // a recycled holder never keeps acting on an earlier item.
        final WenDaMainItem item = items.get(position);
        holder.titleTv.setText(item.getSubject());
        holder.contentTv.setText(item.getMessage());
        holder.timeTv.setText(item.getDateline());
        bitmapUtils.display(holder.headerIv, item.getAvatar());
        Log.i("wode", "onBindViewHolder: "+item.getAvatar());
        holder.authorTv.setText(item.getAuthor());
        // The count is joined with the label, so 5 replies read "5回复".
        holder.huidanumberTv.setText(item.getReplies() + "回复");
        // The image grid adapter and tap handler are set only when the item has at least one
        // image; otherwise both are cleared.
        if (item.getImg() != null && item.getImg().size() != 0) {
            WenDaItemImgAdapter imgAdapter = new WenDaItemImgAdapter(item.getImg(), context);
            holder.imgNSGV.setAdapter(imgAdapter);
            holder.imgNSGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view,
                                        int i, long l) {
                    // Collects every attachment of the item. i is the tapped index, so the
                    // viewer opens at that image.
                    ArrayList<String> items=new ArrayList<>();
                    for (int ii=0;ii<item.getImg().size();ii++){
                        items.add(item.getImg().get(ii).getAttachment());
                    }
                    new PreviewPicturesDialog(context, R.style.dialog_preview, items, i).show();
                }
            });
        } else {
            // Clearing is required because holders are recycled; without it, a row with no images
            // could show and respond to the previous item's grid.
            holder.imgNSGV.setAdapter(null);
            holder.imgNSGV.setOnItemClickListener(null);
        }
        holder.allView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), DetailsWenDaActivity.class);
                // The whole item is passed under "details" for the details screen to read.
                intent.putExtra("details", item);
                v.getContext().startActivity(intent);
            }
        });
        holder.headerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), UserInfoActivity.class);
                // The author's id is sent under the "uid" key the profile screen reads.
                intent.putExtra("uid", item.getAuthorid());
                v.getContext().startActivity(intent);
            }
        });
        holder.huidaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(view.getContext(),HuiFuActivity.class);
                // Sends type 201 and the thread id; starting through the fragment rather than the
                // context is what routes the result back to it.
                intent.putExtra("type",201);
                intent.putExtra("tid", item.getTid());
                mainFragment.startActivityForResult(intent,202);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count always follows the shared list's current size.
        return items.size();
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not repeat the
     * findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private View allView;
        private CircleImageView headerIv;
        private TextView titleTv;
        private TextView contentTv;
        private TextView timeTv;
        private TextView authorTv;
        private TextView huidanumberTv;
        private NoScrollGridView imgNSGV;
        /**
         * 回答
         */
        private TextView huidaTv;

        public ViewHolder(View itemView) {
            super(itemView);
            allView = itemView;
            headerIv = itemView.findViewById(R.id.iv_wenda_list_header);
            titleTv = itemView.findViewById(R.id.tv_mwenda_title);
            contentTv = itemView.findViewById(R.id.tv_mwenda_content);
            timeTv = itemView.findViewById(R.id.tv_mwenda_time);
            authorTv = itemView.findViewById(R.id.tv_mwenda_author);
            huidanumberTv = itemView.findViewById(R.id.tv_mwenda_huidanumber);
            imgNSGV = itemView.findViewById(R.id.nscv_wenda_item_img);
            huidaTv=itemView.findViewById(R.id.tv_mwenda_huida);
        }
    }


}
