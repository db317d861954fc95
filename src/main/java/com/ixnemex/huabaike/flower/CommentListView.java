/*
 * Renders a vertical list of comment rows, one TextView per FlowerCommentEntity, and rebuilds
 * every row whenever setDatas or notifyDataSetChanged is called. getView assembles each row's
 * text: a clickable author name, an optional reply separator with a clickable reply-target name,
 * then the trimmed message, whose @mentions getTopicContent makes clickable. Name and mention taps
 * open MomentsActivity with a user id in the "data" extra. Other taps on a row, and long presses,
 * are passed with the row position to the registered listeners. initAttrs reads the span and
 * selector colors from XML attributes.
 */
package com.ixnemex.huabaike.flower;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.flower.entity.FlowerCommentEntity;
import com.ixnemex.huabaike.flower.entity.MentionEntity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.utils.DisplayUtil;
import com.ixnemex.huabaike.wedgit.comment.SpannableClickable;
import com.ixnemex.huabaike.wedgit.topic.MyClickableSpan;

import java.util.ArrayList;
import java.util.List;

public class CommentListView extends LinearLayout {
    /**
     * Color passed to each name span; it is read from attribute index 0 and defaults to
     * R.color.black.
     */
    private int itemColor;
    /**
     * Passed as both arguments to each row's CircleMovementMethod; it is read from attribute index
     * 1 and defaults to R.color.transparent_gray.
     */
    private int itemSelectorColor;
    private List<FlowerCommentEntity> mDatas;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    /**
     * Used by the mention spans to start MomentsActivity and to resolve the mention color.
     */
    private Context context;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setDatas(List<FlowerCommentEntity> datas) {
        // Stores the caller's list itself, not a copy, so later edits to it only show after
        // another notifyDataSetChanged; null becomes an empty list, which yields no rows.
        this.mDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    public List<FlowerCommentEntity> getDatas() {
        return mDatas;
    }

    /**
     * Does not call initAttrs, so itemColor and itemSelectorColor keep the int default 0.
     */
    public CommentListView(Context context) {
        super(context);
        this.context = context;
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(attrs);
    }
    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(attrs);
    }

    protected void initAttrs(AttributeSet attrs) {
        // Reads the PraiseListView styleable by index: 0 is the item color and 1 the selector
        // color; recycle in finally releases the TypedArray even if reading throws.
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = ta.getColor(0, getResources().getColor(R.color.black));
            itemSelectorColor = ta.getColor(1, getResources().getColor(R.color.transparent_gray));

        } finally {
            ta.recycle();
        }
    }

    public void notifyDataSetChanged() {
        // Clears the existing rows first, so repeated calls rebuild the list rather than append to
        // it; with no data the view is left empty.
        removeAllViews();
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        // One LayoutParams instance is shared by all rows, giving each a 7dp bottom gap.
        LayoutParams itemParent = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        itemParent.bottomMargin = DisplayUtil.dp2px(7);

        for (int i = 0; i < mDatas.size(); i++) {
            View itemView = getView(i);
            if(itemView == null){
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }
            // Inserting at index i keeps row order equal to list order, so the pos captured in
            // getView is the same list index that the listeners receive.
            addView(itemView, i, itemParent);
        }
    }

    private View getView(final int pos) {
        final TextView textView = new TextView(getContext());
        textView.setPadding(3, 2, 3, 2);
        textView.setLineSpacing(6,1);
        textView.setTextSize(14);
        textView.setTextColor(0xff4a4d53);

        // Each row gets its own movement method, so the click listener below can ask this row
        // whether the last touch landed on a span.
        CircleMovementMethod circleMovementMethod = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);

        FlowerCommentEntity flowerCommentEntity = mDatas.get(pos);
        String author = flowerCommentEntity.getAuthor();
        flowerCommentEntity.getAuthorid();
        String repauthor;
        // A null reply author becomes empty, so the TextUtils check below leaves out the reply
        // part.
        if (flowerCommentEntity.getRepauthor() != null) {
            repauthor = flowerCommentEntity.getRepauthor();
        } else {
            repauthor = "";
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(setClickableSpan(author, flowerCommentEntity.getAuthorid()));
        if (!TextUtils.isEmpty(repauthor)) {
            // Reply rows read as author, separator, reply target, colon, e.g. "A 回复 B: text";
            // plain comments are just "A: text".
            spannableStringBuilder.append(" 回复 ");
            spannableStringBuilder.append(setClickableSpan(repauthor, flowerCommentEntity.getRepauthorid()));
        }
        spannableStringBuilder.append(": ");
        List<MentionEntity> metions = flowerCommentEntity.getMetion();
        String message = flowerCommentEntity.getMessage().trim();
        // getTopicContent appends the message and also sets the finished builder as the row's
        // text, so this call is what fills the TextView.
        getTopicContent(message,spannableStringBuilder,textView,metions);


        textView.setMovementMethod(circleMovementMethod);
        // Row taps are forwarded only when isPassToTv() on this row's movement method returns
        // true, so a tap that opened a profile through a span is not also reported as a row click.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //防止item点击事件和spannableString点击事件冲突
                if(circleMovementMethod.isPassToTv()){
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(pos);
                    }
                }
            }
        });
        textView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(pos);
            }
                // Returning true consumes the long press even when no listener is set, so the
                // row's click handler does not also run after it.
                return true;
            }
        });
        return textView;
    }

    /**
     * Wraps the whole name in one span, so tapping anywhere on it opens MomentsActivity for
     * userId; the span receives itemColor.
     */
    private SpannableString setClickableSpan(final String str, final String userId) {
        SpannableString spanStr = new SpannableString(str);
        SpannableClickable clickable = new SpannableClickable(itemColor) {

            @Override
            public void onClick(View widget) {
                //跳转到用户个人中心
                Intent intent = new Intent(getContext(), MomentsActivity.class);
                intent.putExtra("data", userId);
                getContext().startActivity(intent);
            }
        };
        spanStr.setSpan(clickable, 0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    public SpannableString getTopicContent(String content, SpannableStringBuilder spannableStringBuilder, TextView  tvContent, List<MentionEntity> mention) {
        SpannableString spannableString = new SpannableString(content);
        if (mention != null && mention.size() > 0) {
            for (int i = 0; i < mention.size(); i++) {
                MentionEntity mentionEntity = mention.get(i);
                if (mentionEntity != null) {
                    String mentionText = "@" + mentionEntity.getUsername();
                    int index = content.indexOf(mentionText);
                    int len = mentionText.length();
                    if (index != -1) {
                        spannableString.setSpan(
                                new MyClickableSpan() {

                                    @Override
                                    public void onClick(View widget) {
                                        Intent intent = new Intent(context, MomentsActivity.class);
                                        intent.putExtra("data", mentionEntity.getUid());
                                        context.startActivity(intent);

                                    }
                                }, index, index + len,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                        // The blue color span covers the same range as the click span, which sets
                        // mentions apart from the rest of the message.
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.address_blue)), index, index + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        spannableStringBuilder.append(spannableString);
        // Setting the text here, after the message is appended, puts the full row on screen; the
        // returned value holds only the message part.
        tvContent.setText(spannableStringBuilder);

        return spannableString;
    }

    /**
     * 评论点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 评论长按事件
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
