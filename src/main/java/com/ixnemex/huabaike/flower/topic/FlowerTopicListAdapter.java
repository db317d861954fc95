/*
 * Fills each topic row with its name, a count line, a description and an image, plus a join button
 * that opens the posting page for that topic. Only MyViewHolder instances are filled; other
 * holders are left as they are.
 */
package com.ixnemex.huabaike.flower.topic;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.flower.entity.TopicEntity;
import com.ixnemex.huabaike.flower.flowersend.FlowerSendActivity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.wedgit.CustomRoundAngleImageView;

public class FlowerTopicListAdapter extends RBaseAdapter<TopicEntity> {

    public FlowerTopicListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, TopicEntity data, int position, int whichView) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;

            CustomRoundAngleImageView ivTopicImg = (CustomRoundAngleImageView) viewHolder.getView(R.id.iv_flower_topic_img);
            TextView tvTopicJoin = (TextView) viewHolder.getView(R.id.tv_flower_topic_join);

            // Each bind sets a new listener that replaces the one from the row's previous item, so
            // the button always acts on the data now shown.
            tvTopicJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out users get the login dialog. Logged-in users go on only if both
                    // Global.onCloseUser() and Global.onNotSpeak() return true; otherwise this
                    // listener does nothing more.
                    if (UserUtil.getLoginStatus()) {
                        if (Global.onCloseUser() && Global.onNotSpeak()) {
                            Intent intent = new Intent(context, FlowerSendActivity.class);
                            // FlowerSendActivity receives the topic id as "data", its name as
                            // "data2" and the fixed value 3 as "data3".
                            intent.putExtra("data", data.getId());
                            intent.putExtra("data2", data.getName());
                            intent.putExtra("data3", 3);
                            context.startActivity(intent);
                        }
                    } else {
                        UtilDialog.login(context);
                    }

                }
            });

            // The topic_logo resource is passed together with the topic's image URL.
            GlideUtil.displayCenterCrop(context, R.mipmap.topic_logo, ivTopicImg, data.getImgurl());

            // With a newcount of 2 and a count of 10, the middle line reads "新增2条内容  共10内容".
            viewHolder.bindTextView(R.id.tv_flower_topic_name, data.getName())
                    .bindTextView(R.id.tv_flower_topic_num, "新增" + data.getNewcount() + "条内容  共" + data.getCount() + "内容")
                    .bindTextView(R.id.tv_flower_topic_des, data.getContent());
        }
    }
}
