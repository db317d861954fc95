/*
 * Shows text cut to seven lines with a trailing ellipsis, or in full, and turns #topic# names and
 * @mentions into clickable links. The five-argument setText stores the text, link lists, expanded
 * flag and callback. Each measure pass then lays the text out in a StaticLayout at the view's
 * inner width, picks the full or shortened string, sets it, reports which case applied through the
 * callback, and sets the height from the laid-out lines. setChanged updates the flag and asks for
 * a new layout, which repeats that choice. getTopicContent adds the link spans to whichever string
 * is set.
 */
package com.ixnemex.huabaike.wedgit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixnemex.huabaike.flower.entity.MentionEntity;
import com.ixnemex.huabaike.flower.entity.TopicEntity;
import com.ixnemex.huabaike.flower.topic.TopicActivity;
import com.ixnemex.huabaike.mentions.utils.MyBlueClickableSpan;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.wedgit.topic.MyClickableSpan;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**展开的TextView
 */
public class ExpandTextView extends TextView {
    //最大行数
    final int maxLineCount = 7;
    //缩写文字
    final String ellipsizeText = "...";
    //原始文字
    String mText;
    //是否展开
    boolean mExpanded;
    /**
     * Gets onExpand, onCollapse or onLoss on every measure pass; onMeasure calls it without a null
     * check, so it and mText must be set through the five-argument setText before the first
     * layout.
     */
    Callback mCallback;
    private Context context;
    /**
     * A #name# match gets a link only if its whole text, hashes included, equals a name in this
     * list.
     */
    List<TopicEntity> topics;
    List<MentionEntity> metions;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent pass supplies the measured width used for the layout width below; the height
        // it measured is replaced at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //用静态布局来快速、简单解析文本
        StaticLayout staticLayout = new StaticLayout(mText, getPaint(), getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_CENTER, 1.2f, 3.0f, true);
        int lineCount = staticLayout.getLineCount();
        // Only text longer than seven laid-out lines can collapse; shorter text is always shown
        // whole.
        if (lineCount > maxLineCount) {
            String subText;
            //展开的时候显示全部文字
            if (mExpanded) {
                if(topics != null && topics.size()>0 || metions != null && metions.size()>0){
                    getTopicContent(mText,topics,metions);
                }else {
                    setText(mText);
                }
                mCallback.onExpand();
            }
            //折叠的时候显示缩写文字
            else {
                //结尾省略号的宽度
                float ellipsizeWidth = getPaint().measureText(ellipsizeText);
                //第7行开始位置，即第6行和第7行的交界index
                int start = staticLayout.getLineStart(6);
                //第7行结束位置
                int end = staticLayout.getLineEnd(6);
                //第7行的文字
                subText = mText.substring(start, end);
                //第7行的截断位置，截掉的末尾要能放下省略号
                int width = 0;

                // Walks back from the line's end until the cut-off tail is at least as wide as
                // "...". Example: if "..." is 12 px and each of the last characters is 5 px, the
                // tail reaches 15 px at three characters, so those three are replaced. If no tail
                // is wide enough, width stays 0 and the line becomes only "...".
                for (int i = subText.length() - 1; i >= 0; --i) {
                    String next = subText.substring(i, subText.length());
                    if (getPaint().measureText(next) >= ellipsizeWidth) {
                        width = i;
                        break;
                    }
                }
                subText = subText.substring(0, width) + ellipsizeText;
                if (topics != null && topics.size()>0 || metions != null && metions.size()>0){
                    //用于显示的文字显示原截取文字和缩写文字的拼接
                    getTopicContent(mText.substring(0, start) + subText,topics,metions);
                }
                else {
                    setText(mText.substring(0, start) + subText);//折叠的时候显示缩写文字
                }
                mCallback.onCollapse();
                //折叠时高度按最大行数计算
                lineCount = maxLineCount;
            }
        } else {
                if(topics != null && topics.size()>0 || metions != null && metions.size()>0) {
                    getTopicContent(mText, topics, metions);
                } else
                {
                    setText(mText);//未达最大行数，直接显示原文
                }
                mCallback.onLoss();
            }
        //设置测量高度，包含上下padding
        int height = 0;
        // Line heights come from the StaticLayout of the full text, not from the view's own
        // current layout.
        for(int i=0; i<lineCount; i++) {
            Rect lineBounds = new Rect();
            staticLayout.getLineBounds(i, lineBounds);
            height += lineBounds.height();
        }
        height += getPaddingTop()+getPaddingBottom();
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    /**
     * 用作展开/收起控件的点击事件，告知点击之后的状态，与 文字更新 {@link #setChanged(boolean)}
     */
    public interface Callback {

        /**
         * 展开
         */
        void onExpand();

        /**
         * 折叠
         */
        void onCollapse();

        /**
         * 不需要
         */
        void onLoss();
    }

    public void setText(String text, List<TopicEntity> topics, List<MentionEntity> metions, boolean isExpand, Callback callback) {
        mText = text;
        mExpanded = isExpand;
        mCallback = callback;
        this.topics = topics;
        this.metions = metions;
        setMovementMethod(CustomLinkMovementMethod.getInstance());
        if(topics != null && topics.size()>0 || metions != null && metions.size()>0){
            getTopicContent(text,topics,metions);
        }else {
            // The text set here is provisional; the next measure pass replaces it with the full or
            // shortened version.
            setText(text);
        }
    }

    /**
     * 折叠或展开之后更新状态，并重新测量
     *
     * @param isExpand
     */
    public void setChanged(boolean isExpand) {
        mExpanded = isExpand;
        // requestLayout leads to onMeasure, which applies the new flag to both the shown text and
        // the height.
        requestLayout();
    }

    public SpannableString getTopicContent(String content, List<TopicEntity> topics, List<MentionEntity> metions) {
        SpannableString spannableString = new SpannableString(content);//待设置点击事件的文字
        SpannableStringBuilder style = new SpannableStringBuilder();
        //匹配话题
        String regex = "#[\u4e00-\u9fa5\\w]+#";
        Pattern patten = Pattern.compile(regex);
        Matcher matcher = patten.matcher(spannableString);
        boolean isTopic = matcher.find();
        boolean isMetions = metions != null && metions.size() > 0;
        // With no topic-like match and no mentions, the plain text is set with no spans.
        if (!isTopic && !isMetions) {
            setText(spannableString);
            return spannableString;
        }
        // The probing find above moved the matcher forward, so it is reset to scan from the start;
        // if topics is null, matched names stay plain text.
        matcher.reset();
        //判断话题是否存在
        if (topics != null) {
            //设置局部文字点击事件
            while (matcher.find()) {
                String topicName = matcher.group(0);
                String topic_id = null;
                boolean ifHas = false;
                for (int i = 0; i < topics.size(); i++) {
                    if (topicName.equals(topics.get(i).getName())) {
                        topic_id = topics.get(i).getId();
                        ifHas = true;
                        break;
                    }
                }

                if (topicName != null && topic_id != null && ifHas) {
                    int start = matcher.start(0);
                    // end is derived from the match length, so the span covers the hashes as well.
                    int end = start + topicName.length();
                    final String topicId = topic_id;
                    spannableString.setSpan(new MyClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(context, TopicActivity.class);
                            intent.putExtra("data", topicId);
                            intent.putExtra("data2", topicName);
                            context.startActivity(intent);
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        if (isMetions) {
            for (int j = 0; j < metions.size(); j++) {
                final MentionEntity mentionEntity = metions.get(j);
                if (mentionEntity == null) {
                    continue;
                }
                String text="@" + mentionEntity.getUsername();
                // indexOf finds only the first occurrence, so a username written twice is linked
                // once, and one missing from the content, such as text cut off by the ellipsis,
                // gets no link.
                int start = content.indexOf(text);
                if (start != -1) {
                    final int end = start + text.length();
                    spannableString.setSpan(new MyBlueClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(context, MomentsActivity.class);
                            intent.putExtra("data", mentionEntity.getUid());
                            context.startActivity(intent);
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // The spanned string is shown through a builder, while the SpannableString itself is
        // returned.
        style.append(spannableString);
        setText(style);
        return spannableString;
    }

}
