/*
 * Binds system push messages into list rows that share the reply-list item layout. Each row shows
 * the launcher icon as its avatar, a fixed sender name and the push time, with no thumbnail. The
 * message text falls into three cases. A share message with both sharer id and name gets a
 * tappable sharer name and a tappable 《title》 that opens the matching detail screen. A message
 * with a title but incomplete sharer data gets the 《title》 coloured only, and every other message
 * is shown as plain text. Spans are attached only where indexOf actually finds the name or the
 * title in the message.
 */
package com.ixnemex.huabaike.mine;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.huabaike.community.reward.RewardDetailActivity;
import com.ixnemex.huabaike.flower.FlowerDetailActivity;
import com.ixnemex.huabaike.mine.entity.SystemInfoEntity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.topic.MyClickableSpan;

public class SystemAdapter extends RBaseAdapter<SystemInfoEntity> {
    public SystemAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, final SystemInfoEntity data, int position, int viewType) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            ImageView ivPraiseAvatar = (ImageView) myViewHolder.getView(R.id.iv_item_praise_avatar);
            ImageView ivPraiseImg = (ImageView) myViewHolder.getView(R.id.iv_item_praise_img);
            TextView tvPraiseType = (TextView) myViewHolder.getView(R.id.tv_item_praise_type);
            TextView tvPraiseTheme = (TextView) myViewHolder.getView(R.id.tv_item_praise_theme);
            // An isnew of "1" gets the unread colour; any other value gets white.
            if ("1".equals(data.getIsnew())) {
                myViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.unread));
            } else {
                myViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            String shareuserid = data.getShareuserid();
            String shareusername = data.getShareusername();
            String tname = data.getTname();
            String content = data.getMessage();

            // Entered when the sharer name and id are both present, or when there is no title. The
            // else branch therefore always has a non-empty title and incomplete sharer data.
            if ((shareusername != null && !shareusername.isEmpty() && shareuserid != null && !shareuserid.isEmpty())
                    ||
                    tname == null || tname.isEmpty()) {

                // Links are built only when isshare is "1" and the sharer data is complete; other
                // messages in this branch are shown as plain text.
                if ("1".equals(data.getIsshare()) && shareuserid != null && !shareuserid.isEmpty() && shareusername != null && !shareusername.isEmpty()) {
                    // Any exception while building the spans, such as one from a null message,
                    // falls back to the plain message.
                    try {
                        SpannableString spannableString = new SpannableString(content);
                        int indexCode = content.indexOf(shareusername);
                        // A sharer name absent from the text stays unlinked, and only its first
                        // occurrence is linked.
                        if (indexCode != -1) {
                            int endShareUserName = indexCode + shareusername.length();
                            // The span starts at indexCode. Example: content "Hi, abc
                            // shared" with name "abc" gives indexCode 4 and end 7, so the link
                            // covers "abc".
                            spannableString.setSpan(new MyClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Intent intent = new Intent(context, MomentsActivity.class);
                                    intent.putExtra("data", data.getShareuserid());
                                    context.startActivity(intent);
                                }
                            }, indexCode, endShareUserName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // When tname is null the concatenation yields "《null》", so the title link
                        // is added only if that exact text appears.
                        final String ti = "《" + tname + "》";
                        //消息文本中带有的《名称》
                        int indexTi = content.indexOf(ti);
                        if (indexTi != -1) {
                            int endTi = indexTi + ti.length();
                            MyClickableSpan clickSpan = new MyClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // Types "1" and "2" first set the global COMMUNITY_SEND_TYPE
                                    // to 2, then open the reward detail screen when isreward is
                                    // "1" and the community detail screen otherwise. Type "3"
                                    // opens the flower detail screen, and other types do nothing.
                                    // Each screen receives the tid under the "data" extra.
                                    String type = data.getType();
                                    if ("1".equals(type) || "2".equals(type)) {
                                        Global.COMMUNITY_SEND_TYPE = 2;
                                        if (data.getIsreward() != null && "1".equals(data.getIsreward())) {
                                            Intent intent = new Intent(context, RewardDetailActivity.class);
                                            intent.putExtra("data", data.getTid());
                                            context.startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(context, CommunityDetailActivity.class);
                                            intent.putExtra("data", data.getTid());
                                            context.startActivity(intent);
                                        }
                                    }
                                    if ("3".equals(type)) {
                                        Intent intent = new Intent(context, FlowerDetailActivity.class);
                                        intent.putExtra("data", data.getTid());
                                        context.startActivity(intent);
                                    }
                                }
                            };
                            spannableString.setSpan(clickSpan, indexTi, endTi, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        //设置TextView文本可以点击
                        tvPraiseTheme.setMovementMethod(LinkMovementMethod.getInstance());
                        tvPraiseTheme.setText(spannableString);
                    } catch (Exception e) {
                        tvPraiseTheme.setText(data.getMessage());
                    }
                } else {
                    tvPraiseTheme.setText(data.getMessage());
                }

            } else {
                // Title-only case: the 《title》 is coloured with system_color but not made
                // tappable; without a match the plain message is used.
                SpannableString spannableString = new SpannableString(content);
                final String ti = "《" + tname + "》";
                int indexTi = content.indexOf(ti);
                if (indexTi != -1) {
                    int endTi = indexTi + ti.length();
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.system_color)), indexTi, endTi, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPraiseTheme.setText(spannableString);
                } else {
                    tvPraiseTheme.setText(data.getMessage());
                }
            }
            // The avatar is always the launcher icon whatever the entry holds, and the thumbnail
            // is hidden for every system row.
            GlideUtil.displayCenterCrop(context, R.mipmap.head_pic, ivPraiseAvatar, R.mipmap.ic_launcher, -1);
            ivPraiseImg.setVisibility(View.GONE);
            myViewHolder.bindTextView(R.id.tv_item_praise_username, "花百科");
            tvPraiseType.setMaxLines(2);
            // Up to two lines are allowed for the history-push label followed by the add time.
            tvPraiseType.setText("历史推送" + "      " + data.getAddtime());

        }
    }
}
