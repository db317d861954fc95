/*
 * Renders each garden moment as one timeline row: a date column, optional text, a tag line and a
 * grid of thumbnails chosen by how many images the moment has. bindDatas reads the whole list
 * through getDatas, so a row's year label depends on the row before it. The shared visible flag
 * shows or hides every row's edit icon. Taps lead to three places: an image opens the picture
 * preview at that index, a video thumbnail opens the player, and the row itself opens flower
 * detail or a preview. The edit icon reports the row position to the registered EditClickListener.
 */
package com.ixnemex.huabaike.mine.garden;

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
import com.ixnemex.huabaike.flower.FlowerDetailActivity;
import com.ixnemex.huabaike.flower.VideoPlayActivity;
import com.ixnemex.huabaike.mine.entity.GardenMomentEntity;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.PreviewPicturesGardenDialog;
import com.ixnemex.huabaike.wedgit.SquareCustomRoundAngleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GardenMomentAdapter extends RBaseAdapter<GardenMomentEntity> {

    /**
     * Shared by every row: when true, each bound row shows its edit icon. setVisible does not
     * refresh the list, so rows already on screen only change when they are bound again.
     */
    private boolean visible = false;

    public GardenMomentAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Only delegates to the base class; bindDatas calls it to look up the previous item's time
     * when deciding whether to show a year.
     */
    @Override
    public List<GardenMomentEntity> getDatas() {
        return super.getDatas();
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, GardenMomentEntity data, int position, int getItemCount) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder h = (MyViewHolder) holder;
            View line1 = h.getView(R.id.view_top_line);
            View line2 = h.getView(R.id.view_bottom_line);
            RelativeLayout showline = (RelativeLayout) h.getView(R.id.rl_bottom_line);
            TextView dayTv = (TextView) h.getView(R.id.tv_item_garden_moment_d);
            TextView monthTv = (TextView) h.getView(R.id.tv_item_garden_moment_m);
            TextView yearTv = (TextView) h.getView(R.id.tv_item_garden_moment_y);
            TextView label = (TextView) h.getView(R.id.tv_item_garden_moment_lable);
            ImageView edit = (ImageView) h.getView(R.id.iv_item_garden_moment_edit);
            TextView des = (TextView) h.getView(R.id.tv_item_garden_moment_des);

            SquareCustomRoundAngleImageView iv_one = (SquareCustomRoundAngleImageView) h.getView(R.id.iv_garden_one);
            ImageView iv_play = (ImageView) h.getView(R.id.iv_garden_play);
            LinearLayout ll_tow = (LinearLayout) h.getView(R.id.ll_garden_two);
            SquareCustomRoundAngleImageView tow_1 = (SquareCustomRoundAngleImageView) h.getView(R.id.iv_garden_two_img1);
            SquareCustomRoundAngleImageView tow_2 = (SquareCustomRoundAngleImageView) h.getView(R.id.iv_garden_two_img2);

            LinearLayout ll_three = (LinearLayout) h.getView(R.id.ll_garden_three);
            SquareCustomRoundAngleImageView three_1 = (SquareCustomRoundAngleImageView) h.getView(R.id.iv_garden_three_img1);
            SquareCustomRoundAngleImageView three_2 = (SquareCustomRoundAngleImageView) h.getView(R.id.iv_garden_three_img2);
            SquareCustomRoundAngleImageView three_3 = (SquareCustomRoundAngleImageView) h.getView(R.id.iv_garden_three_img3);

            LinearLayout ll_four = (LinearLayout) h.getView(R.id.ll_garden_four);
            SquareCustomRoundAngleImageView four_1 = (SquareCustomRoundAngleImageView) h.getView(R.id.iv_garden_four_img1);
            SquareCustomRoundAngleImageView four_2 = (SquareCustomRoundAngleImageView) h.getView(R.id.iv_garden_four_img2);
            SquareCustomRoundAngleImageView four_3 = (SquareCustomRoundAngleImageView) h.getView(R.id.iv_garden_four_img3);
            SquareCustomRoundAngleImageView four_4 = (SquareCustomRoundAngleImageView) h.getView(R.id.iv_garden_four_img4);

            LinearLayout ll_five = (LinearLayout) h.getView(R.id.ll_garden_five);
            SquareCustomRoundAngleImageView five_1 = (SquareCustomRoundAngleImageView) h.getView(R.id.iv_garden_five_img1);
            SquareCustomRoundAngleImageView five_2 = (SquareCustomRoundAngleImageView) h.getView(R.id.iv_garden_five_img2);
            SquareCustomRoundAngleImageView five_3 = (SquareCustomRoundAngleImageView) h.getView(R.id.iv_garden_five_img3);
            SquareCustomRoundAngleImageView five_4 = (SquareCustomRoundAngleImageView) h.getView(R.id.iv_garden_five_img4);
            SquareCustomRoundAngleImageView five_5 = (SquareCustomRoundAngleImageView) h.getView(R.id.iv_garden_five_img5);

            LinearLayout ll_six = (LinearLayout) h.getView(R.id.ll_garden_six);
            SquareCustomRoundAngleImageView six_1 = (SquareCustomRoundAngleImageView) h.getView(R.id.iv_garden_six_img1);
            SquareCustomRoundAngleImageView six_2 = (SquareCustomRoundAngleImageView) h.getView(R.id.iv_garden_six_img2);
            SquareCustomRoundAngleImageView six_3 = (SquareCustomRoundAngleImageView) h.getView(R.id.iv_garden_six_img3);
            SquareCustomRoundAngleImageView six_4 = (SquareCustomRoundAngleImageView) h.getView(R.id.iv_garden_six_img4);
            SquareCustomRoundAngleImageView six_5 = (SquareCustomRoundAngleImageView) h.getView(R.id.iv_garden_six_img5);
            SquareCustomRoundAngleImageView six_6 = (SquareCustomRoundAngleImageView) h.getView(R.id.iv_garden_six_img6);


            // A recycled holder may still show the grid from another moment, so every grid
            // container and the play icon are hidden first; only the one matching this moment's
            // image count is shown again below.
            iv_play.setVisibility(View.GONE);
            iv_one.setVisibility(View.GONE);
            ll_tow.setVisibility(View.GONE);
            ll_three.setVisibility(View.GONE);
            ll_four.setVisibility(View.GONE);
            ll_five.setVisibility(View.GONE);
            ll_six.setVisibility(View.GONE);

            if (visible) {
                edit.setVisibility(View.VISIBLE);
            } else {
                edit.setVisibility(View.GONE);
            }

            // The first row hides its top connector with INVISIBLE rather than GONE, so the date
            // column keeps the same vertical offset as the other rows.
            if (position == 0) {
                line1.setVisibility(View.INVISIBLE);
            } else {
                line1.setVisibility(View.VISIBLE);
            }
            // Only the last row swaps the plain bottom line for the rl_bottom_line block; every
            // other row shows the plain line and hides the block.
            if (position == getItemCount - 1) {
                showline.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
            } else {
                line2.setVisibility(View.VISIBLE);
                showline.setVisibility(View.GONE);
            }
            // An istoday value of 1 replaces the whole date with the single label "今天" (today) and
            // hides the month and year views.
            if (data.getIstoday() == 1) {
                dayTv.setText("今天");
                monthTv.setVisibility(View.GONE);
                yearTv.setVisibility(View.GONE);
            } else {
                String time = data.getTime();
                // The month view is made visible again because a recycled row may have hidden it
                // in the "today" branch. The year view's visibility is set separately below.
                monthTv.setVisibility(View.VISIBLE);
                try {
                    // The time string must match the year-month-day pattern with 年/月/日 suffixes.
                    // The parsed Date is then formatted three times to get the year, month and day
                    // labels separately.
                    SimpleDateFormat format1 = new SimpleDateFormat("yyyy年MM月dd日");
                    Date date = format1.parse(time);
                    SimpleDateFormat format2 = new SimpleDateFormat("yyyy年");
                    SimpleDateFormat format3 = new SimpleDateFormat("MM月");
                    SimpleDateFormat format4 = new SimpleDateFormat("dd日");
                    String year = format2.format(date);
                    String month = format3.format(date);
                    String day = format4.format(date);
                    // The year is shown only when it differs from the year of the previous row, so
                    // it acts as a header at each year change. For example, a row whose previous
                    // row parses to the same year string hides its year, and the first row of a
                    // new year shows it.
                    if (position > 0) {
                        // If the list is null or shorter than position + 1, none of the date texts
                        // are set, and the row keeps whatever a recycled holder showed.
                        if (getDatas() != null && getDatas().size() > position) {
                            List<GardenMomentEntity> datas = getDatas();
                            String lastTime = datas.get(position - 1).getTime();
                            // The previous row's time is parsed with the same pattern. If it does
                            // not parse, control jumps to the catch below, and the month and day
                            // labels for this row are also left unset.
                            String lastY = format2.format(format1.parse(lastTime));
                            if (lastY.equals(year)) {
                                yearTv.setVisibility(View.GONE);
                            } else {
                                yearTv.setVisibility(View.VISIBLE);
                                yearTv.setText(year);
                            }
                            monthTv.setText(month);
                            dayTv.setText(day);
                        }
                    } else {
                        // The first row never shows a year label, even though no earlier row
                        // exists to compare against.
                        yearTv.setVisibility(View.GONE);
                        monthTv.setText(month);
                        dayTv.setText(day);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // The description view is hidden for both a null and an empty message, so the text
            // area takes no space.
            if (data.getMessage() == null || data.getMessage().isEmpty()) {
                des.setVisibility(View.GONE);
            } else {
                des.setVisibility(View.VISIBLE);
                des.setText(data.getMessage());
            }
            // Tag line: the preset tips, each followed by a space, then the custom tip. Tips [a,
            // b] with custom c give "· a b  c", with two spaces before c. No tips and no custom
            // tip leave the label text empty.
            if (data.getTip() == null || data.getTip().size() <= 0) {
                if (data.getCustomtip() == null || data.getCustomtip().isEmpty()) {
                    label.setText("");
                } else {
                    label.setText("· " + data.getCustomtip());
                }
            } else {
                String tipStr = "";
                for (int i = 0; i < data.getTip().size(); i++) {
                    tipStr += data.getTip().get(i) + " ";
                }
                if (data.getCustomtip() == null || data.getCustomtip().isEmpty()) {
                    label.setText("· " + tipStr);
                } else {
                    label.setText("· " + tipStr + " " + data.getCustomtip());
                }
            }

            iv_play.setVisibility(View.GONE);
            String isvideo = data.getIsvideo();
            List<GardenMomentEntity.ImagelistBean> imagelist = data.getImagelist();
            // Holds the original-size URLs in the same order as imagelist. Every preview dialog
            // opened from this row gets this list, so a tap on thumbnail i opens the preview at
            // index i of the matching original.
            final List<String> imgsOri = new ArrayList<>();
            if (imagelist != null) {
                for (int i = 0; i < imagelist.size(); i++) {
                    imgsOri.add(imagelist.get(i).getImgori());
                }
                // The layout is chosen by the exact image count, from one to six. A null list, an
                // empty list or more than six images leaves every grid hidden, because of the
                // reset above.
                if (imagelist.size() == 1) {
                    iv_one.setVisibility(View.VISIBLE);
                    ll_tow.setVisibility(View.GONE);
                    ll_three.setVisibility(View.GONE);
                    ll_four.setVisibility(View.GONE);
                    ll_five.setVisibility(View.GONE);
                    ll_six.setVisibility(View.GONE);
                    // The string "1" in isvideo marks a video, which is only handled in the
                    // single-image layout. The thumbnail then gets a play icon and opens the
                    // player with the video URL as "data" and the thumbnail as "data2" instead of
                    // the picture preview.
                    if ("1".equals(isvideo)) {
                        iv_play.setVisibility(View.VISIBLE);
                        iv_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, VideoPlayActivity.class);
                                intent.putExtra("data", data.getVideourl());
                                intent.putExtra("data2", imagelist.get(0).getImgthumb());
                                context.startActivity(intent);
                            }
                        });
                    } else {
                        setClick(iv_one, imgsOri, 0, data.getTip(), data.getCustomtip(), data.getTime(), data.getMessage());
                    }
                    // The first thumbnail is loaded whether or not the moment is a video.
                    setImages(imagelist.get(0).getImgthumb(), iv_one);
                } else if (imagelist.size() == 2) {
                    iv_one.setVisibility(View.GONE);
                    ll_tow.setVisibility(View.VISIBLE);
                    ll_three.setVisibility(View.GONE);
                    ll_four.setVisibility(View.GONE);
                    ll_five.setVisibility(View.GONE);
                    ll_six.setVisibility(View.GONE);
                    setClick(tow_1, imgsOri, 0, data.getTip(), data.getCustomtip(), data.getTime(), data.getMessage());
                    setClick(tow_2, imgsOri, 1, data.getTip(), data.getCustomtip(), data.getTime(), data.getMessage());
                    setImages(imagelist.get(0).getImgthumb(), tow_1);
                    setImages(imagelist.get(1).getImgthumb(), tow_2);
                } else if (imagelist.size() == 3) {
                    iv_one.setVisibility(View.GONE);
                    ll_tow.setVisibility(View.GONE);
                    ll_three.setVisibility(View.VISIBLE);
                    ll_four.setVisibility(View.GONE);
                    ll_five.setVisibility(View.GONE);
                    ll_six.setVisibility(View.GONE);
                    setClick(three_1, imgsOri, 0, data.getTip(), data.getCustomtip(), data.getTime(), data.getMessage());
                    setClick(three_2, imgsOri, 1, data.getTip(), data.getCustomtip(), data.getTime(), data.getMessage());
                    setClick(three_3, imgsOri, 2, data.getTip(), data.getCustomtip(), data.getTime(), data.getMessage());
                    setImages(imagelist.get(0).getImgthumb(), three_1);
                    setImages(imagelist.get(1).getImgthumb(), three_2);
                    setImages(imagelist.get(2).getImgthumb(), three_3);
                } else if (imagelist.size() == 4) {
                    iv_one.setVisibility(View.GONE);
                    ll_tow.setVisibility(View.GONE);
                    ll_three.setVisibility(View.GONE);
                    ll_four.setVisibility(View.VISIBLE);
                    ll_five.setVisibility(View.GONE);
                    ll_six.setVisibility(View.GONE);
                    setClick(four_1, imgsOri, 0, data.getTip(), data.getCustomtip(), data.getTime(), data.getMessage());
                    setClick(four_2, imgsOri, 1, data.getTip(), data.getCustomtip(), data.getTime(), data.getMessage());
                    setClick(four_3, imgsOri, 2, data.getTip(), data.getCustomtip(), data.getTime(), data.getMessage());
                    setClick(four_4, imgsOri, 3, data.getTip(), data.getCustomtip(), data.getTime(), data.getMessage());
                    setImages(imagelist.get(0).getImgthumb(), four_1);
                    setImages(imagelist.get(1).getImgthumb(), four_2);
                    setImages(imagelist.get(2).getImgthumb(), four_3);
                    setImages(imagelist.get(3).getImgthumb(), four_4);
                } else if (imagelist.size() == 5) {
                    iv_one.setVisibility(View.GONE);
                    ll_tow.setVisibility(View.GONE);
                    ll_three.setVisibility(View.GONE);
                    ll_four.setVisibility(View.GONE);
                    ll_five.setVisibility(View.VISIBLE);
                    ll_six.setVisibility(View.GONE);
                    setClick(five_1, imgsOri, 0, data.getTip(), data.getCustomtip(), data.getTime(), data.getMessage());
                    setClick(five_2, imgsOri, 1, data.getTip(), data.getCustomtip(), data.getTime(), data.getMessage());
                    setClick(five_3, imgsOri, 2, data.getTip(), data.getCustomtip(), data.getTime(), data.getMessage());
                    setClick(five_4, imgsOri, 3, data.getTip(), data.getCustomtip(), data.getTime(), data.getMessage());
                    setClick(five_5, imgsOri, 4, data.getTip(), data.getCustomtip(), data.getTime(), data.getMessage());
                    setImages(imagelist.get(0).getImgthumb(), five_1);
                    setImages(imagelist.get(1).getImgthumb(), five_2);
                    setImages(imagelist.get(2).getImgthumb(), five_3);
                    setImages(imagelist.get(3).getImgthumb(), five_4);
                    setImages(imagelist.get(4).getImgthumb(), five_5);
                } else if (imagelist.size() == 6) {
                    iv_one.setVisibility(View.GONE);
                    ll_tow.setVisibility(View.GONE);
                    ll_three.setVisibility(View.GONE);
                    ll_four.setVisibility(View.GONE);
                    ll_five.setVisibility(View.GONE);
                    ll_six.setVisibility(View.VISIBLE);
                    setClick(six_1, imgsOri, 0, data.getTip(), data.getCustomtip(), data.getTime(), data.getMessage());
                    setClick(six_2, imgsOri, 1, data.getTip(), data.getCustomtip(), data.getTime(), data.getMessage());
                    setClick(six_3, imgsOri, 2, data.getTip(), data.getCustomtip(), data.getTime(), data.getMessage());
                    setClick(six_4, imgsOri, 3, data.getTip(), data.getCustomtip(), data.getTime(), data.getMessage());
                    setClick(six_5, imgsOri, 4, data.getTip(), data.getCustomtip(), data.getTime(), data.getMessage());
                    setClick(six_6, imgsOri, 5, data.getTip(), data.getCustomtip(), data.getTime(), data.getMessage());
                    setImages(imagelist.get(0).getImgori(), six_1);
                    setImages(imagelist.get(1).getImgori(), six_2);
                    setImages(imagelist.get(2).getImgori(), six_3);
                    setImages(imagelist.get(3).getImgori(), six_4);
                    setImages(imagelist.get(4).getImgori(), six_5);
                    setImages(imagelist.get(5).getImgori(), six_6);
                }
            }

            // The position is the one captured at bind time. It is only forwarded when a listener
            // has been set through setEditClickListener.
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onEdit(position);
                }
            });
            // A tap outside the thumbnails is routed by ffgid: any value other than "0" opens
            // flower detail with that id. Otherwise it opens the video player or the picture
            // preview, depending on isvideo.
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!"0".equals(data.getFfgid())) {
                        Intent intent = new Intent(context, FlowerDetailActivity.class);
                        intent.putExtra("data", data.getFfgid());
                        context.startActivity(intent);
                    } else {
                        if ("1".equals(isvideo)) {
                            Intent intent = new Intent(context, VideoPlayActivity.class);
                            intent.putExtra("data", data.getVideourl());
                            // The player gets the first image's thumbnail as "data2", the same as
                            // the single-image video tap above.
                            intent.putExtra("data2", imagelist.get(0).getImgthumb());
                            context.startActivity(intent);
                        } else {
                            // A row-level tap always opens the preview at the first image, index
                            // 0, with the same tip, custom tip, time and message shown on the row.
                            PreviewPicturesGardenDialog dialog = new PreviewPicturesGardenDialog(context, R.style.dialog_preview, imgsOri, 0, data.getTip(), data.getCustomtip(), data.getTime(), data.getMessage());
                            dialog.show();
                        }
                    }

                }
            });
        }
    }

    /**
     * 点击查看大图
     */
    private void setClick(SquareCustomRoundAngleImageView iView, List<String> resource, int position, List<String> tip, String customTip, String date, String msg) {
        // A new preview dialog is built on each tap, opened at the tapped index over the full
        // original-image list. The tip, custom tip, date and message are passed through so the
        // dialog can show the moment's text.
        iView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreviewPicturesGardenDialog dialog = new PreviewPicturesGardenDialog(context, R.style.dialog_preview, resource, position, tip, customTip, date, msg);
                dialog.show();
            }
        });
    }

    /**
     * Every grid thumbnail is loaded through GlideUtil with center cropping and the shared
     * placeholder drawable, so all image cells are styled the same way.
     */
    private void setImages(String url, SquareCustomRoundAngleImageView image) {
        GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, image, url, 3);
    }

    /**
     * Receives edit taps. It can be null, and bindDatas checks for that before calling it.
     */
    private EditClickListener listener;

    public void setEditClickListener(EditClickListener listener) {
        this.listener = listener;
    }

    /**
     * onEdit gets the adapter position of the row whose edit icon was tapped.
     */
    public interface EditClickListener {
        void onEdit(int position);
    }
}
