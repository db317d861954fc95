/*
 * A bottom-anchored, full-width dialog for writing a comment or a reply. The constructor inflates
 * the layout and wires cancel and send. It also tints the send label gray or in the system color
 * as the text becomes empty or not. On send, non-empty text goes to the reply listener when
 * reply_name is non-empty, otherwise to the comment listener; then the field is cleared and the
 * dialog dismissed. The listeners are set after construction and may be absent, in which case the
 * text is dropped.
 */
package com.ixnemex.huabaike.knowledge.knowledgedetail;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.R;

/**
 * 编辑评论弹框
 */
public class KnowledgeCommentDialog extends Dialog implements View.OnClickListener {
    private final TextView tvCommentDialogCancle;
    private final TextView tvCommentDialogSend;
    private final EditText etCommentDialogCon;
    private Context context;
    private String reply_name;
    private KnowledgeCommentListener knowledgeCommentListener;
    private KnowledgeReplyCommentListener knowledgeReplyCommentListener;

    public KnowledgeCommentDialog(Context context, int theme, String reply_name) {
        super(context, theme);
        this.context = context;
        this.reply_name = reply_name;
        View view = LayoutInflater.from(context).inflate(R.layout.comment_knowledge_dialog, null);
        tvCommentDialogCancle = view.findViewById(R.id.tv_comment_dialog_cancle);
        tvCommentDialogSend = view.findViewById(R.id.tv_comment_dialog_send);
        etCommentDialogCon = view.findViewById(R.id.et_comment_dialog_con);
        tvCommentDialogCancle.setOnClickListener(this);
        tvCommentDialogSend.setOnClickListener(this);
        setContentView(view);
        // Widens the window to the full screen width and anchors it at the bottom.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        // A non-null name turns the hint into a reply prompt. An empty name still sets this hint,
        // yet onClick sends it as a plain comment.
        if (reply_name != null) {
            etCommentDialogCon.setHint("回复 " + reply_name);
        }
        // A tap on the root layout that no child handles dismisses the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        etCommentDialogCon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s; both hold the same text at this point.
                if (etCommentDialogCon.getText().toString().isEmpty()) {
                    tvCommentDialogSend.setTextColor(context.getResources().getColor(R.color.word_gray));
                } else {
                    tvCommentDialogSend.setTextColor(context.getResources().getColor(R.color.system_color));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment_dialog_cancle:
                // Clearing on cancel means the same instance starts empty if it is shown again.
                etCommentDialogCon.setText("");
                dismiss();
                break;
            case R.id.tv_comment_dialog_send:
                String con = etCommentDialogCon.getText().toString();
                if (con.isEmpty()) {
                    ToastUtil.showMessage(context, "请输入评论内容");
                } else {
                    // Routing depends only on reply_name. For example, a null or empty name sends
                    // "abc" to the comment listener, while any other name sends it to the reply
                    // listener.
                    if (reply_name != null && !reply_name.isEmpty()) {
                        if (knowledgeReplyCommentListener != null) {
                            knowledgeReplyCommentListener.onKnowledgeReplyCommentListener(v, con);
                        }
                    } else {
                        if (knowledgeCommentListener != null) {
                            knowledgeCommentListener.onKnowledgeCommentListener(v, con);
                        }
                    }
                    // The text is cleared and the dialog dismissed even when no matching listener
                    // was registered.
                    etCommentDialogCon.setText("");
                    dismiss();
                }
                break;
        }
    }

    public void setOnKnowledgeCommentListener(KnowledgeCommentListener knowledgeCommentListener) {
        this.knowledgeCommentListener = knowledgeCommentListener;
    }

    /**
     * 发表评论回调
     */
    public interface KnowledgeCommentListener {
        void onKnowledgeCommentListener(View view, String con);
    }

    public void setOnKnowledgeReplyCommentListener(KnowledgeReplyCommentListener knowledgeReplyCommentListener) {
        this.knowledgeReplyCommentListener = knowledgeReplyCommentListener;
    }

    /**
     * 回复评论回调
     */
    public interface KnowledgeReplyCommentListener {
        void onKnowledgeReplyCommentListener(View view, String con);
    }
}
