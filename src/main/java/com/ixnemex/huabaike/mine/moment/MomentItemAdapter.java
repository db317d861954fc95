/*
 * Binds one timeline entry inside a date group: a picture block whose layout depends on the image
 * count, a title, and a click that opens a detail screen. bindDatas hides every picture group
 * before showing the one that fits, so a recycled holder never keeps an old layout. The click
 * handler picks the flower, reward or community detail screen from the entry's fields. For the
 * last two it first writes a source code into Global.COMMUNITY_SEND_TYPE, based on the type set
 * through setType.
 */
package com.ixnemex.huabaike.mine.moment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.huabaike.community.reward.RewardDetailActivity;
import com.ixnemex.huabaike.flower.FlowerDetailActivity;
import com.ixnemex.huabaike.mine.entity.MomentsTimeItemEntity;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;

import java.util.List;

public class MomentItemAdapter extends RBaseAdapter<MomentsTimeItemEntity> {

    //0动态 1其他，决定跳转社区详情时的来源类型
    private int type = 0;

    public MomentItemAdapter(Context context, int layoutID) {
        super(context, layoutID);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder myHolder, MomentsTimeItemEntity data, int position, int itemType) {

        if (myHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) myHolder;
            // Looks up every view the entry may use; the picture groups hold one, two, three or
            // four images.
            ImageView img1 = (ImageView) holder.getWeakReferenceView(R.id.iv_item_item_moment_imgs1);
            ImageView video = (ImageView) holder.getView(R.id.iv_item_item_moment_video_icon);
            ImageView img2_01 = (ImageView) holder.getWeakReferenceView(R.id.iv_item_item_moment_imgs2_01);
            ImageView img2_02 = (ImageView) holder.getWeakReferenceView(R.id.iv_item_item_moment_imgs2_02);
            LinearLayout img2 = (LinearLayout) holder.getView(R.id.ll_item_item_moment_imgs2);
            ImageView img3_01 = (ImageView) holder.getWeakReferenceView(R.id.iv_item_item_moment_imgs3_01);
            ImageView img3_02 = (ImageView) holder.getWeakReferenceView(R.id.iv_item_item_moment_imgs3_02);
            ImageView img3_03 = (ImageView) holder.getWeakReferenceView(R.id.iv_item_item_moment_imgs3_03);
            LinearLayout img3 = (LinearLayout) holder.getView(R.id.ll_item_item_moment_imgs3);
            ImageView img4_01 = (ImageView) holder.getWeakReferenceView(R.id.iv_item_item_moment_imgs4_01);
            ImageView img4_02 = (ImageView) holder.getWeakReferenceView(R.id.iv_item_item_moment_imgs4_02);
            ImageView img4_03 = (ImageView) holder.getWeakReferenceView(R.id.iv_item_item_moment_imgs4_03);
            ImageView img4_04 = (ImageView) holder.getWeakReferenceView(R.id.iv_item_item_moment_imgs4_04);
            LinearLayout img4 = (LinearLayout) holder.getView(R.id.ll_item_item_moment_imgs4);
            RelativeLayout llImgs = (RelativeLayout) holder.getView(R.id.rl_item_item_moment_pic);
            TextView title = (TextView) holder.getView(R.id.tv_item_item_moment_title);
            TextView img_num = (TextView) holder.getView(R.id.tv_item_item_moment_pic_num);


            // A null or empty image list hides both the picture area and the count text.
            if (data.getImg() == null) {
                llImgs.setVisibility(View.GONE);
                img_num.setVisibility(View.GONE);
            } else if (data.getImg().size() == 0) {
                llImgs.setVisibility(View.GONE);
                img_num.setVisibility(View.GONE);
            } else {
                llImgs.setVisibility(View.VISIBLE);
                img_num.setVisibility(View.VISIBLE);
                // Resets every group first, because a recycled holder may still show the layout
                // for another count.
                img1.setVisibility(View.GONE);
                video.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
                List<String> imgs = data.getImg();
                // Exactly one group is shown for sizes 1 to 4. With five or more images no branch
                // matches, so the picture area stays visible with only the count text.
                if (imgs.size() == 1) {
                    // The video icon overlays the single image only when the attachment equals
                    // "1".
                    if ("1".equals(data.getAttachment())) {
                        video.setVisibility(View.VISIBLE);
                    }
                    img1.setVisibility(View.VISIBLE);
                    setImg(data.getImg().get(0), img1);
                } else if (imgs.size() == 2) {
                    img2.setVisibility(View.VISIBLE);
                    setImg(data.getImg().get(0), img2_01);
                    setImg(data.getImg().get(1), img2_02);
                } else if (imgs.size() == 3) {
                    img3.setVisibility(View.VISIBLE);
                    setImg(data.getImg().get(0), img3_01);
                    setImg(data.getImg().get(1), img3_02);
                    setImg(data.getImg().get(2), img3_03);
                } else if (imgs.size() == 4) {
                    img4.setVisibility(View.VISIBLE);
                    setImg(data.getImg().get(0), img4_01);
                    setImg(data.getImg().get(1), img4_02);
                    setImg(data.getImg().get(2), img4_03);
                    setImg(data.getImg().get(3), img4_04);
                }
                // The total comes from getImg_count, not from the list size, so four shown images
                // can carry a larger label such as 共9张.
                img_num.setText("共" + data.getImg_count() + "张");
            }

            //title标题
            String t = data.getSubject();
            // Null and empty subjects both clear the title, so a recycled holder drops the
            // previous row's text.
            if (t != null && !t.isEmpty()) {
                title.setText(t);
            } else {
                title.setText("");
            }

            //查看详情，跳转
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Entries of type 1 open the flower detail screen, and all others take the
                    // community path below. Every target gets the entry's tid under the "data"
                    // key.
                    if (data.getType() == 1) {
                        Intent intent = new Intent(context, FlowerDetailActivity.class);
                        intent.putExtra("data", data.getTid());
                        context.startActivity(intent);
                    } else {
                        // Sets the shared global before the screen starts: adapter type 0 gives 5,
                        // type 1 gives 7, and any other value leaves the global as it was.
                        if (MomentItemAdapter.this.type == 0) {
                            Global.COMMUNITY_SEND_TYPE = 5;
                        } else if (MomentItemAdapter.this.type == 1) {
                            Global.COMMUNITY_SEND_TYPE = 7;
                        }

                        // An isreward of "1" opens the reward detail, and anything else, including
                        // null, opens the post detail.
                        if (data.getIsreward() != null && "1".equals(data.getIsreward())) { //悬赏
                            Intent intent = new Intent(context, RewardDetailActivity.class);
                            intent.putExtra("data", data.getTid());
                            context.startActivity(intent);
                        } else { //帖子
                            Intent in1 = new Intent(context, CommunityDetailActivity.class);
                            in1.putExtra("data", data.getTid());
                            context.startActivity(in1);
                        }
                    }
                }
            });

        }
    }


    /**
     * 设置图片
     */
    private void setImg(String url, ImageView img) {
        // Loads the URL into the view with center crop, passing the placeholder mipmap to
        // GlideUtil.
        GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, img, url,
                2);
    }


}
