/*
 * Bottom-anchored, full-width comment input dialog built from comment_flower_dialog, with a
 * TopicEditText, an at button and a send button. A TextWatcher on the input turns a typed '@' into
 * a call to the at listener and cuts the text to 100 characters. Send passes the trimmed text to
 * the reply listener, then clears the field and dismisses. A click on the root view clears and
 * dismisses without sending. Both listeners are optional and are null-checked before each call.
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

public class FlowerCommentDialog extends Dialog implements View.OnClickListener {
    private final TopicEditText etCommentFlowerCon;
    private final ImageView ivCommentFlowerAt;
    private final TextView tvCommentFlowerSend;
    private FlowerCommentReplyListener flowerCommentReplyListener;
    /**
     * Called from the at button and when '@' is typed; in the typed case it gets the dialog's root
     * view instead of the button.
     */
    private FlowerCommentAtListener flowerCommentAtListener;

    private Context context;

    /**
     * A non-empty name gives a reply hint containing that name; null or empty restores the default
     * hint, which states the 100-character limit.
     */
    public void setRepname(String repname) {
        if (repname != null && !repname.isEmpty()) {
            if (etCommentFlowerCon != null) {
                etCommentFlowerCon.setHint("回复 " + repname);
            }
        } else {
            if (etCommentFlowerCon != null) {
                etCommentFlowerCon.setHint("有何高见（最多100字）");

            }
        }
    }

    public TopicEditText getEditText() {
        if (etCommentFlowerCon != null) {
            return etCommentFlowerCon;
        } else return null;
    }

    /**
     * Forwards to TopicEditText.insert with 100 as the second argument, the same number the
     * watcher truncates to.
     */
    public void insert(InsertData bean) {
        if (etCommentFlowerCon != null) {
            etCommentFlowerCon.insert(bean, 100);
        }
    }

    public FlowerCommentDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.comment_flower_dialog, null);

        etCommentFlowerCon = inflate.findViewById(R.id.et_comment_flower_con);
        ivCommentFlowerAt = inflate.findViewById(R.id.iv_comment_flower_at);
        tvCommentFlowerSend = inflate.findViewById(R.id.tv_comment_flower_send);

        setContentView(inflate);
        tvCommentFlowerSend.setOnClickListener(this);
        ivCommentFlowerAt.setOnClickListener(this);
        // Full width plus bottom gravity makes the dialog sit as a bar across the bottom of the
        // screen.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
        getWindow().setGravity(Gravity.BOTTOM);

        // Only clicks that reach the root view itself land here; the text is cleared so the next
        // show starts empty.
        inflate.setOnClickListener(
                (v) -> {
                    etCommentFlowerCon.setText("");
                    dismiss();
                }
        );
        etCommentFlowerCon.addTextChangedListener(new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 1 means a single character was just entered at start, so only
                // single-key input is checked for '@'.
                if (count == 1 && !TextUtils.isEmpty(s)) {
                    char c = s.toString().charAt(start);
                    int selectionStart = etCommentFlowerCon.getSelectionStart();
                    if (c == '@') {
                        if (flowerCommentAtListener != null) {
                            flowerCommentAtListener.onFlowerCommentAtListener(inflate);
                        }
                        // Removes the character before the cursor, which right after typing is the
                        // '@' itself. This edit re-enters the watcher with count 0, which skips
                        // the '@' check.
                        etCommentFlowerCon.getText().delete(selectionStart - 1, selectionStart);
                    }
                }
                Editable editable = etCommentFlowerCon.getText();
                int len = editable.length();
                // Example: a paste that brings the length to 103 with the cursor at 103 deletes
                // 100..103 and clamps the cursor to 100. The nested watcher call from that delete
                // sees length 100 and does nothing.
                if (len > 100) {
                    ToastUtil.showMessage(context, "最多100字");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    etCommentFlowerCon.getText().delete(100, len);
                    Editable newStr = etCommentFlowerCon.getText();
                    Selection.setSelection(newStr, selEndIndex > newStr.length() ? newStr.length() : selEndIndex);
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
            case R.id.tv_comment_flower_send:
                // Whitespace-only input trims to empty, so the dialog stays open and shows a
                // prompt.
                String connect = etCommentFlowerCon.getText().toString().trim();
                if (connect.isEmpty()) {
                    ToastUtil.showMessage(context, "请输入回复内容");
                    return;
                }
                if (flowerCommentReplyListener != null) {
                    flowerCommentReplyListener.onFlowerCommentReplyListener(v, connect);
                }
                // Clearing and dismissing happen even when no reply listener is set.
                etCommentFlowerCon.setText("");
                dismiss();
                break;
            case R.id.iv_comment_flower_at:
                if (flowerCommentAtListener != null) {
                    flowerCommentAtListener.onFlowerCommentAtListener(v);
                }
                break;
        }
    }

    public interface FlowerCommentReplyListener {
        void onFlowerCommentReplyListener(View v, String con);
    }

    public void setOnFlowerCommentReplyListener(FlowerCommentReplyListener flowerCommentReplyListener) {
        this.flowerCommentReplyListener = flowerCommentReplyListener;
    }

    public void setOnFlowerCommentAtListener(FlowerCommentAtListener flowerCommentAtListener) {
        this.flowerCommentAtListener = flowerCommentAtListener;
    }

    public interface FlowerCommentAtListener {
        void onFlowerCommentAtListener(View v);
    }

}
