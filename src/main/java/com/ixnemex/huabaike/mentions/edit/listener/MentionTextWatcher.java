/*
 * Keeps mention ranges in step with edits by acting before each change. It strips color spans from
 * text being replaced and updates the RangeManager's ranges. The other two callbacks do nothing.
 */
package com.ixnemex.huabaike.mentions.edit.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import com.ixnemex.huabaike.mentions.edit.util.RangeManager;
import com.ixnemex.huabaike.mentions.model.Range;
import com.ixnemex.huabaike.wedgit.topic.TopicEditText;

import java.util.Iterator;

public class MentionTextWatcher implements TextWatcher{

    private final TopicEditText mEditText;
    private final RangeManager mRangeManager;

    public MentionTextWatcher(TopicEditText editText) {
        mEditText = editText;
        mRangeManager = mEditText.getRangeManager();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Editable spanEditable = mEditText.getText();
        // A change starting at or past the end touches no existing text, so nothing needs
        // updating.
        if(start >= spanEditable.length()){
            return;
        }
        int end = start + count;
        // Worked case: replacing 2 characters at start 3 with 5 gives end 5 and offset +3, so a
        // range starting at 7 moves to 10.
        int offset = after - count;
        if(start != end && !mRangeManager.isEmpty()){
            ForegroundColorSpan[] spans = spanEditable.getSpans(start, end, ForegroundColorSpan.class);
            for(ForegroundColorSpan span : spans){
                spanEditable.removeSpan(span);
            }
        }
        // drop ranges inside the changed text, shift the ones after it
        Iterator<? extends Range> it = mRangeManager.iterator();
        while(it.hasNext()){
            Range range = it.next();
            if(range.isWrapped(start, end)){
                it.remove();
            }
            else if(range.getFrom() >= end){
                range.setOffset(offset);
            }
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
