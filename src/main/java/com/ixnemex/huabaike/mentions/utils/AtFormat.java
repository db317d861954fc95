/*
 * Helpers for mention text: reading structured entities out of a TopicEditText, and rendering
 * stored content into a TextView with tappable, coloured @username spans. getFormatMention builds
 * on getFormatTM, and getTopicContent sets the view's text itself as well as returning it.
 */
package com.ixnemex.huabaike.mentions.utils;

import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.flower.entity.MentionEntity;
import com.ixnemex.huabaike.flower.entity.TMEntity;
import com.ixnemex.huabaike.mentions.parser.HtmlTagHandler;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.wedgit.LocalLinkMovementMethod;
import com.ixnemex.huabaike.wedgit.topic.MyClickableSpan;
import com.ixnemex.huabaike.wedgit.topic.TopicEditText;

import java.util.ArrayList;
import java.util.List;

public class AtFormat {
    /**
     * Parses the editor's joined format output as a JSON array of TMEntity. Returns null when the
     * editor is null or the output is empty.
     */
    public static List<TMEntity> getFormatTM(TopicEditText editTopic) {
        if (editTopic != null) {
            String s = editTopic.getFormatTM().toString();
            if (s != null && !s.isEmpty()) {
                // Drops the last character and wraps the rest in brackets, so text such as
                // {a},{b}, becomes [{a},{b}] for Gson.
                s = s.substring(0, s.length() - 1);
                String s1 = "[" + s + "]";
                return new Gson().fromJson(s1, new TypeToken<List<TMEntity>>() {
                }.getType());
            }
        }
        return null;
    }

    /**
     * Collects the ids of entities whose type is "0". Never returns null: an empty list comes back
     * when nothing parses.
     */
    public static ArrayList<String> getFormatMention(TopicEditText editTopic) {
        ArrayList<String> mentions = new ArrayList<>();
        List<TMEntity> formatTM = getFormatTM(editTopic);
        if (formatTM != null && formatTM.size() > 0) {
            for (int i = 0; i < formatTM.size(); i++) {
                if ("0".equals(formatTM.get(i).getType())) {
                    mentions.add(formatTM.get(i).getId());
                }
            }
        }
        return mentions;
    }

    /**
     * Parses the topic as HTML the same way Parser does. Then, for each non-null mention, it finds
     * the first occurrence of "@" + username and adds a click span and a blue colour span over it.
     * Names that are not found are skipped, and a repeated name only marks its first match.
     */
    public static SpannableString getTopicContent(String topic, TextView textView, List<MentionEntity> dynamicMentions) {
        if (TextUtils.isEmpty(topic)) {
            return new SpannableString("");
        }
        String mTopic = topic;
        String strReplace = LinkUtil.replaceUrl(mTopic).replace("\n", "<br>");
        Spanned spanned = Html.fromHtml(strReplace, null, new HtmlTagHandler());
        // The movement method is set so that the clickable spans receive taps.
        textView.setMovementMethod(LocalLinkMovementMethod.getInstance());
        SpannableString ss = new SpannableString(spanned);
        if (dynamicMentions == null || dynamicMentions.size() == 0) {
            textView.setText(ss);
        } else {
            if (dynamicMentions != null && dynamicMentions.size() > 0) {
                for (int i = 0; i < dynamicMentions.size(); i++) {
                    MentionEntity entity = dynamicMentions.get(i);
                    if (entity != null) {
                        final MentionEntity mentionEntity = entity;
                        String mStr = "@" + mentionEntity.getUsername();
                        int mStart = ss.toString().indexOf(mStr);
                        if (mStart != -1) {
                            int mEnd = mStr.length() + mStart;
                            ss.setSpan(new MyClickableSpan() {

                                @Override
                                public void onClick(View widget) {
                                    // Opens MomentsActivity with the mentioned user's uid under
                                    // the "data" extra.
                                    Intent intent = new Intent(textView.getContext(), MomentsActivity.class);
                                    intent.putExtra("data", mentionEntity.getUid());
                                    textView.getContext().startActivity(intent);
                                }
                            }, mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(textView.getContext().getResources().getColor(R.color.address_blue)), mStart,
                                    mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
            textView.setText(ss);
        }
        return ss;
    }
}
