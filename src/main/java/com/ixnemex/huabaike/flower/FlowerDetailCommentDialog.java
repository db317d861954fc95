/*
 * Shows a full-width comment box pinned to the bottom of the screen, limits its text to 100
 * characters, and passes the trimmed text to a reply listener when Send is tapped. Typing '@' or
 * tapping the at icon calls the at listener. A typed '@' is then removed from the field so the
 * caller can put in a mention through insert(InsertData). Both listeners are set after
 * construction and are null-checked before each call. A successful send, or a click that reaches
 * the root view, clears the draft and dismisses the dialog.
 */
package com.ixnemex.huabaike.flower;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mentions.edit.listener.InsertData;
import com.ixnemex.huabaike.wedgit.topic.TopicEditText;

public class FlowerDetailCommentDialog extends Dialog implements View.OnClickListener {

    private final TextView tvCommentDialogSend;

    private final ImageView ivCommentDialogAt;
    private final TopicEditText etCommentDialogCon;

    /**
     * Optional callbacks; while they are unset, '@' and Send still edit or close the dialog but
     * nothing is reported.
     */
    private FlowerCommentReplyListener flowerCommentReplyListener;
    private FlowerCommentAtListener flowerCommentAtListener;
    private Context context;

    /**
     * A non-empty author name gives a reply-to hint; null or an empty string brings back the
     * default hint, which states the 100-character limit.
     */
    public void setRepname(String orgAuthor) {
        if (orgAuthor != null && !orgAuthor.isEmpty()) {
            if (etCommentDialogCon != null)
                etCommentDialogCon.setHint("回复 " + orgAuthor);
        } else {
            if (etCommentDialogCon != null)
                etCommentDialogCon.setHint("有何高见（最多100字）");
        }
    }

    /**
     * Forwards to the topic field so a mention chosen after the at callback lands at the cursor;
     * calls before the field exists are ignored.
     */
    public void insert(InsertData insertData) {
        if (etCommentDialogCon != null)
            etCommentDialogCon.insert(insertData);
    }

    public TopicEditText getEditText() {
        return etCommentDialogCon != null ? etCommentDialogCon : null;
    }

    /**
     * Called both from the at icon, with that icon as the View, and from typing '@', with the
     * dialog's root view.
     */
    public interface FlowerCommentAtListener {
        void onFlowerCommentAtListener(View v);
    }

    /**
     * Receives the trimmed, non-empty text; the dialog clears the field and dismisses itself right
     * after this call.
     */
    public interface FlowerCommentReplyListener {
        void onFlowerCommentReplyListener(View v, String content);
    }

    public FlowerDetailCommentDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // The layout is inflated with no parent, so the dialog's window supplies the layout size
        // that setContentView uses.
        View view = LayoutInflater.from(context).inflate(R.layout.comment_flower_detail_dialog, null);
        ivCommentDialogAt = view.findViewById(R.id.iv_comment_dialog_at);
        tvCommentDialogSend = view.findViewById(R.id.tv_comment_dialog_send);
        etCommentDialogCon = view.findViewById(R.id.et_comment_dialog_con);
        ivCommentDialogAt.setOnClickListener(this);
        tvCommentDialogSend.setOnClickListener(this);
        setContentView(view);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度铺满全屏
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);//显示在底部
        // A click that reaches the root view, that is, one not taken by a child view, throws away
        // the draft and closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etCommentDialogCon.setText("");
                dismiss();
            }
        });
        etCommentDialogCon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 1 limits the check to a single inserted character, so pasted text that
                // contains '@' does not call the listener; because s is not empty, charAt(start)
                // is within range.
                if (count == 1 && !TextUtils.isEmpty(s)) {
                    char c = s.toString().charAt(start);
                    int selectionStart = etCommentDialogCon.getSelectionStart();
                    switch (c) {
                        case '@':
                            if (flowerCommentAtListener != null)
                                flowerCommentAtListener.onFlowerCommentAtListener(view);
                            // After typing, the cursor sits just past the new '@', so this removes
                            // that character: an '@' typed at index 3 leaves the cursor at 4 and
                            // deletes 3..4. The listener has already run while the '@' was still
                            // in the field.
                            etCommentDialogCon.getText().delete(selectionStart - 1, selectionStart);
                            break;
                    }
                }
                Editable editable = etCommentDialogCon.getText();
                int len = editable.length();
                // Cuts everything after character 100 and puts the cursor back, clamped to the new
                // length. For example, a paste that makes 130 characters with the cursor at 130
                // leaves 100 characters and the cursor at 100. The delete calls this watcher
                // again, but the length is then 100, so it stops there.
                if (len > 100) {
                    ToastUtil.showMessage(context, "最多100字");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    FlowerDetailCommentDialog.this.etCommentDialogCon.getText().delete(100, len);
                    editable = FlowerDetailCommentDialog.this.etCommentDialogCon.getText();
                    Selection.setSelection(editable, selEndIndex > editable.length() ? editable.length() : selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_comment_dialog_at:
                if (flowerCommentAtListener != null)
                    flowerCommentAtListener.onFlowerCommentAtListener(v);
                break;
            case R.id.tv_comment_dialog_send:
                // Text that is only whitespace trims to empty, which shows a toast and keeps the
                // dialog open with the draft kept.
                String trim = etCommentDialogCon.getText().toString().trim();
                if (trim.isEmpty()) {
                    ToastUtil.showMessage(context, "请输入回复内容");
                } else {
                    if (flowerCommentReplyListener != null)
                        flowerCommentReplyListener.onFlowerCommentReplyListener(v, trim);
                    // Clearing happens after the callback, which has already been given its own
                    // trimmed copy of the text.
                    etCommentDialogCon.setText("");
                    dismiss();
                }
                break;
        }
    }

    public void setOnFlowerCommentReplyListener(FlowerCommentReplyListener replyListener) {
        this.flowerCommentReplyListener = replyListener;
    }

    public void setOnFlowerCommentAtListener(FlowerCommentAtListener flowerCommentAtListener) {
        this.flowerCommentAtListener = flowerCommentAtListener;
    }

}
