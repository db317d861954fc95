/*
 * Runs a bottom-anchored comment input dialog with a text field, a horizontal strip of attached
 * pictures and buttons for mentioning, picking pictures and sending. The dialog only gathers
 * input. The host supplies listeners that open the mention picker and the picture picker and that
 * receive the trimmed text on send. The host also pushes picked pictures back through setImgs and
 * mention results through insert. Text is capped at 500 characters as it is typed, and a typed '@'
 * is removed and turned into a mention-picker request. Leaving with unsent text or pictures, by
 * Back or by a tap on the content view, asks for confirmation first.
 */
package com.ixnemex.huabaike.community.communitydetail;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.util.ToastUtil;
import com.lzy.imagepicker.bean.ImageItem;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mentions.edit.listener.InsertData;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.wedgit.topic.TopicEditText;

import java.util.ArrayList;

public class CommunityCommentDialog extends Dialog implements View.OnClickListener, CommunityCommentDialogAdapter.RemoveImgListener {

    private final TextView tvCommentDialogSend;
    private final TopicEditText etCommentDialogCon;
    private final RecyclerView rlvCommentDialogPics;
    private final ImageView ivCommentDialogIcon;
    /**
     * This list is shared with the strip adapter: removals edit it in place, and a confirmed exit
     * clears it.
     */
    private ArrayList<ImageItem> imgs;
    private CommunityCommentDialogAdapter imgAdapter;
    private Context context;
    private CommnuityCommentReplyListener commnuityCommentReplyListener;
    private CommnuityChoosePictureListener commnuityChoosePictureListener;
    private CommnuityCommentAtListener commnuityCommentAtListener;
    private final ImageView ivCommentDialogAt;
    private String reply_name;

    /**
     * Each call builds a fresh adapter over the very list passed in, so the caller, the dialog and
     * the adapter all see one list object.
     */
    public void setImgs(ArrayList<ImageItem> imgs) {
        this.imgs = imgs;
        imgAdapter = new CommunityCommentDialogAdapter(context, R.layout.item_community_comment_img);
        imgAdapter.setRemoveImgListener(this);
        imgAdapter.setDatas(imgs);
        rlvCommentDialogPics.setAdapter(imgAdapter);
    }

    public void setReplyName(String replyName) {
        this.reply_name = replyName;
        // A null or empty name restores the default prompt, which states the 500-character limit.
        // Otherwise the hint becomes a reply prompt followed by the name.
        if (replyName == null || replyName.isEmpty()) {
            if (etCommentDialogCon != null) {
                etCommentDialogCon.setHint("有何高见 展开讲讲（最多500字）");
            }
        } else {
            if (etCommentDialogCon != null) {
                etCommentDialogCon.setHint("回复 " + replyName);
            }
        }
    }

    public void insert(InsertData data) {
        if (etCommentDialogCon != null) {
            etCommentDialogCon.insert(data);
        }
    }

    public TopicEditText getEditText() {
        if (etCommentDialogCon != null) {
            return etCommentDialogCon;
        }
        return null;
    }

    /**
     * The list is emptied in place, so a list given through setImgs is emptied for its caller as
     * well.
     */
    public void clearImgs() {
        if (imgs != null && imgs.size() > 0) {
            imgs.clear();
        }
    }

    public CommunityCommentDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        imgs = new ArrayList<>();
        View view = LayoutInflater.from(context).inflate(R.layout.comment_community_dialog, null);
        tvCommentDialogSend = view.findViewById(R.id.tv_comment_dialog_send);
        etCommentDialogCon = view.findViewById(R.id.et_comment_dialog_con);
        rlvCommentDialogPics = view.findViewById(R.id.rlv_comment_dialog_pics);
        ivCommentDialogIcon = view.findViewById(R.id.iv_comment_dialog_pic);
        ivCommentDialogAt = view.findViewById(R.id.iv_comment_dialog_at);

        setContentView(view);
        etCommentDialogCon.setFocusable(true);
        etCommentDialogCon.setFocusableInTouchMode(true);
        // Requesting focus here, together with the always-visible soft input mode below, opens the
        // keyboard as soon as the dialog shows.
        etCommentDialogCon.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        ivCommentDialogAt.setOnClickListener(this);
        tvCommentDialogSend.setOnClickListener(this);
        ivCommentDialogIcon.setOnClickListener(this);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // MATCH_PARENT width together with BOTTOM gravity lays the dialog across the bottom edge
        // of the screen.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);

        rlvCommentDialogPics.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        // A tap on the content view itself, as opposed to a child that handles the click, runs the
        // same exit check as Back.
        view.setOnClickListener(view1 -> {
            isBack();
        });

        etCommentDialogCon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A count of 1 means a single character was inserted at start, as with one
                // keystroke; pasted text containing '@' is not intercepted.
                if (count == 1) {
                    if (!TextUtils.isEmpty(s)) {
                        char c = s.toString().charAt(start);
                        final int index = etCommentDialogCon.getSelectionStart();
                        if (c == '@') {
                            if (commnuityCommentAtListener != null) {
                                commnuityCommentAtListener.onCommnuityCommentAtListener(view);
                            }
                            // This removes the character just before the cursor, the '@' just
                            // typed, so the mention picker's result can take its place. Example:
                            // typing '@' after "hi" gives "hi@" with the cursor at 3, and deleting
                            // 2 to 3 leaves "hi".
                            etCommentDialogCon.getText().delete(index - 1, index);
                        }
                    }
                }
                Editable editable = etCommentDialogCon.getText();
                int len = editable.length();
                // Example: a paste that brings the text to 520 characters deletes 500 to 520. The
                // cursor is then restored, clamped to the new length of 500 if it had been further
                // out.
                if (len > 500) {
                    ToastUtil.showMessage(context, "最多500字");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    etCommentDialogCon.getText().delete(500, len);
                    editable = etCommentDialogCon.getText();
                    Selection.setSelection(editable, selEndIndex > editable.length() ? editable.length() : selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_comment_dialog_at:
                if (commnuityCommentAtListener != null) {
                    commnuityCommentAtListener.onCommnuityCommentAtListener(view);
                }
                break;
            case R.id.iv_comment_dialog_pic:
                if (commnuityChoosePictureListener != null) {
                    commnuityChoosePictureListener.onCommnuityChoosePictureListener(view);
                }
                break;
            case R.id.tv_comment_dialog_send:
                // Trimming comes before the emptiness check, so whitespace-only input is refused,
                // and the listener receives the trimmed text.
                String content = etCommentDialogCon.getText().toString().trim();
                if (content == null || content.isEmpty()) {
                    ToastUtil.showMessage(context, "还没有输入内容哦");
                    return;
                }
                if (commnuityCommentReplyListener != null) {
                    commnuityCommentReplyListener.onCommnuityCommentReplyListener(view, content);
                }
                // Only the text is reset before dismissing; the picture list is left as it is.
                etCommentDialogCon.setText("");
                dismiss();
                break;
        }
    }

    public interface CommnuityCommentAtListener {
        void onCommnuityCommentAtListener(View view);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden picture button takes up no space in the row.
     */
    public void setImgVisible(boolean visible) {
        if (visible) {
            ivCommentDialogIcon.setVisibility(View.VISIBLE);
        } else {
            ivCommentDialogIcon.setVisibility(View.GONE);
        }
    }

    public interface CommnuityChoosePictureListener {
        void onCommnuityChoosePictureListener(View view);
    }

    public interface CommnuityCommentReplyListener {
        void onCommnuityCommentReplyListener(View view, String content);
    }

    public void setOnCommnuityCommentReplyListener(CommnuityCommentReplyListener listener) {
        this.commnuityCommentReplyListener = listener;
    }

    public void setCommnuityChoosePictureListener(CommnuityChoosePictureListener listener) {
        this.commnuityChoosePictureListener = listener;
    }

    @Override
    public void onRemoveImgListener(int position) {
        // The position comes from the strip adapter's last bind. The whole strip is rebound
        // afterwards so the remaining delete buttons pick up their shifted positions.
        imgs.remove(position);
        imgAdapter.notifyDataSetChanged();
    }

    public void setOnCommnuityCommentAtListener(CommnuityCommentAtListener listener) {
        this.commnuityCommentAtListener = listener;
    }

    private void isBack() {
        // Whitespace-only text with no pictures closes at once. Otherwise a confirm dialog
        // appears: its confirm action wipes text and pictures before dismissing, and its cancel
        // action returns to editing.
        if (etCommentDialogCon.getText().toString().trim().isEmpty() && (imgs == null || imgs.size() == 0)) {
            dismiss();
        } else {
            UtilDialog.showAlertDialog(getContext(), "提示", "退出此次编辑？", "取消", "退出", null, new UtilDialog.ConfirmListener() {
                @Override
                public void onConfirmClick() {
                    etCommentDialogCon.setText("");
                    imgs.clear();
                    dismiss();
                }
            });
        }
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isBack();
            // Returning true consumes Back, so the dialog never closes on its own here; closing is
            // left to isBack.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
