/*
 * A text view that shows a like list as a heart icon followed by comma-separated usernames, each
 * of which can be tapped to open that user's moments page. The caller sets the list with setList
 * and then calls notifyDataSetChanged to rebuild the text. A null or empty list leaves the old
 * text unchanged.
 */
package com.ixnemex.huabaike.flower;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.flower.entity.PraiseEntity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;

import java.util.List;

public class PraiseListView extends AppCompatTextView {

    private Context mContext;
    private List<PraiseEntity> list;


    public PraiseListView(Context context) {
        this(context, null);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }


    public void setList(List<PraiseEntity> list) {
        this.list = list;
    }

    /**
     * For users A and B this builds icon, " A", " , ", "B", " ": the first name gets a leading
     * space, the names are joined by " , ", and a single space follows the last one.
     */
    public void notifyDataSetChanged() {

        if (list != null && list.size() > 0) {

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(setImageSpan());
            for (int i = 0; i < list.size(); i++) {
                PraiseEntity entity = list.get(i);
                if (i == 0) {
                    spannableStringBuilder.append(setClickableSpan(" " + entity.getUsername(), entity));
                } else {
                    spannableStringBuilder.append(setClickableSpan(entity.getUsername(), entity));
                }
                if (i != list.size() - 1) {
                    spannableStringBuilder.append(" , ");
                } else {
                    spannableStringBuilder.append(" ");
                }
            }
            setText(spannableStringBuilder);
            // The size is in scaled pixels, and it is applied on every rebuild, so it overrides
            // any size set in XML.
            setTextSize(13);
            // A movement method must be set before taps on the ClickableSpan reach its onClick.
            CircleMovementMethod circleMovementMethod = new CircleMovementMethod(0xFFCCCCCC, 0xFFCCCCCC);

            setMovementMethod(circleMovementMethod);
        }
    }

    /**
     * The span covers the whole string, including the first name's leading space, and draws it
     * green without an underline. A tap starts MomentsActivity with that entity's author id as the
     * "data" extra.
     */
    public SpannableString setClickableSpan(final String str, final PraiseEntity praiseEntity) {
        SpannableString spanableInfoommand = new SpannableString(str);
        ClickableSpan haha = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(), MomentsActivity.class);
                intent.putExtra("data", praiseEntity.getAuthorid());
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xFF55C658);
                ds.setUnderlineText(false);       //去掉下划线
            }
        };
        spanableInfoommand.setSpan(haha, 0, spanableInfoommand.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanableInfoommand;
    }

    /**
     * Of the two spaces, the image replaces only the first; the second one separates the icon from
     * the names.
     */
    private SpannableString setImageSpan() {
        SpannableString spanableInfoommand = new SpannableString("  ");
        ImageSpan haha = new ImageSpan(getContext(), R.mipmap.flower_like_icon, ImageSpan.ALIGN_BASELINE);
        spanableInfoommand.setSpan(haha, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfoommand;
    }
}
