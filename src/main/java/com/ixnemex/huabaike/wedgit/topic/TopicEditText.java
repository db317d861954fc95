/*
 * Keeps mention segments in an edit field. insert puts text at the cursor, and addRange records
 * its range in a FormatRangeManager and colors it with a span. A MentionTextWatcher and a
 * MentionInputConnection that wraps the keyboard's connection are attached to this same view.
 * onSelectionChanged asks the manager for nearby ranges and moves the cursor or stretches the
 * selection. getFormatTM hands the manager's combined output back.
 */
package com.ixnemex.huabaike.wedgit.topic;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.ixnemex.huabaike.mentions.edit.listener.InsertData;
import com.ixnemex.huabaike.mentions.edit.listener.MentionInputConnection;
import com.ixnemex.huabaike.mentions.edit.listener.MentionTextWatcher;
import com.ixnemex.huabaike.mentions.edit.util.FormatRangeManager;
import com.ixnemex.huabaike.mentions.edit.util.RangeManager;
import com.ixnemex.huabaike.mentions.model.FormatRange;
import com.ixnemex.huabaike.mentions.model.Range;

/**
 * 可插入 @用户 的输入框：插入的提及整段着色、光标不能停在段内，退格先选中整段再删除；
 * getFormatTM 按顺序给出各段的格式化数据。
 */
public class TopicEditText extends AppCompatEditText {
    /**
     * Holds every range added through addRange; it stays null until init runs after the base
     * constructor.
     */
    private FormatRangeManager mRangeManager;

    public TopicEditText(Context context) {
        super(context);
        init();
    }

    public TopicEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopicEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRangeManager = new FormatRangeManager();
        addTextChangedListener(new MentionTextWatcher(this));
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        // Only a non-null base connection is wrapped, so a view that takes no input still returns
        // null.
        return target == null ? null : new MentionInputConnection(target, true, this);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 构造父类时会先回调这里，此时还没有 mRangeManager
        if (mRangeManager == null || mRangeManager.isEqual(selStart, selEnd)) {
            return;
        }
        Range closestRange = mRangeManager.getRangeOfClosestMentionString(selStart, selEnd);
        if (closestRange != null && closestRange.getTo() == selEnd) {
            setSelected(false);
        }
        // A null nearby range means the selection needs no adjustment.
        Range nearbyRange = mRangeManager.getRangeOfNearbyMentionString(selStart, selEnd);
        if (nearbyRange == null) {
            return;
        }
        if (selStart == selEnd) {
            // A bare cursor goes to the anchor the range gives for selStart. setSelection calls
            // this method again with the new position.
            setSelection(nearbyRange.getAnchorPosition(selStart));
        } else {
            // Stretches the selection to the mention's edge. With a mention at [4,9), selection
            // 2..6 becomes 2..9, and 6..12 becomes 4..12 through the next branch.
            if (selEnd < nearbyRange.getTo()) {
                setSelection(selStart, nearbyRange.getTo());
            }
            if (selStart > nearbyRange.getFrom()) {
                setSelection(nearbyRange.getFrom(), selEnd);
            }
        }
    }

    public RangeManager getRangeManager() {
        return mRangeManager;
    }

    /**
     * 各提及段格式化文本依次拼接
     */
    public CharSequence getFormatTM() {
        return mRangeManager.getFormatTM();
    }

    /**
     * 在光标处插入一段提及
     */
    public void insert(InsertData insertData) {
        if (insertData == null) {
            return;
        }
        CharSequence charSequence = insertData.charSequence();
        Editable editable = getText();
        // getSelectionStart can return -1 when there is no cursor, so the text then goes in at 0.
        // The insert happens before addRange so the span's indexes already exist.
        int start = Math.max(getSelectionStart(), 0);
        editable.insert(start, charSequence);
        // The range ends at start plus the inserted length, so 5 characters at 3 give [3,8).
        addRange(start, start + charSequence.length(), insertData);
    }

    /**
     * 插入后总字数超过 maxLength 时不插入并提示
     */
    public void insert(InsertData insertData, int maxLength) {
        if (insertData == null) {
            return;
        }
        // Counts the whole current text plus the new one. With maxLength 100, 95 plus a
        // 6-character mention is refused, while 94 plus 6 is allowed.
        if (getText().length() + insertData.charSequence().length() > maxLength) {
            Toast.makeText(getContext(), "最多输入" + maxLength + "个字", Toast.LENGTH_SHORT).show();
            return;
        }
        insert(insertData);
    }

    /**
     * 把已在文本中的 [start, end) 标记为一段提及（不插入文字）
     */
    public void insertAll(int start, int end, InsertData insertData) {
        // Rejects null data and empty, reversed or out-of-bounds ranges. The stored range text
        // comes from insertData, not from the text at [start,end).
        if (insertData == null || start < 0 || end > getText().length() || start >= end) {
            return;
        }
        addRange(start, end, insertData);
    }

    /**
     * SPAN_EXCLUSIVE_EXCLUSIVE leaves text typed at either edge of the mention uncolored.
     */
    private void addRange(int start, int end, InsertData insertData) {
        FormatRange range = new FormatRange(start, end);
        range.setConvert(insertData.formatData());
        range.setRangeCharSequence(insertData.charSequence());
        mRangeManager.add(range);
        getText().setSpan(new ForegroundColorSpan(insertData.color()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
