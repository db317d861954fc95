/*
 * Attaches a long-press handler to one TextView that shows a small copy popup centred above it and
 * tints the text's background grey while the popup is open. The popup is built on the first long
 * press and reused after that. Tapping copy puts the view's current text on the clipboard, shows a
 * toast and dismisses the popup, and dismissal clears the tint.
 */
package com.ixnemex.huabaike.utils.copy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnemex.huabaike.R;

/**
 * 长按文字时在其上方弹出“复制”，点击后把文字放进剪贴板。
 */
public class CopyShowerUtil {
    private final Context context;
    private final TextView textView;
    /**
     * Created lazily in showCopy and kept for later long presses.
     */
    private PopupWindow popupWindow;

    public CopyShowerUtil(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
        textView.setOnLongClickListener(v -> {
            showCopy();
            // Returning true consumes the long press.
            return true;
        });
    }

    private void showCopy() {
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.pop_copy, null);
            // A focusable popup so it takes touches; with outside touches enabled, a tap elsewhere
            // closes it.
            popupWindow = new PopupWindow(view, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            view.findViewById(R.id.tv_pop_copy).setOnClickListener(v -> {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    // Copies the text as it is at tap time, not as it was at the first long press.
                    cm.setPrimaryClip(ClipData.newPlainText("text", textView.getText().toString()));
                    Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
            });
        }
        textView.setBackgroundColor(Color.parseColor("#DDDDDD"));
        // Set again on each show; dismissal by any route leaves a transparent background, not the
        // view's earlier one.
        popupWindow.setOnDismissListener(() -> textView.setBackgroundColor(Color.TRANSPARENT));
        View content = popupWindow.getContentView();
        // Measuring with UNSPECIFIED gives the popup's natural size before it is shown, which the
        // position below needs.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        textView.getLocationOnScreen(location);
        // Centres the popup over the view; a view at x 100 and width 300 with a popup 120 wide
        // gives 100+150-60 = 190, and y puts the popup's bottom at the view's top.
        int x = location[0] + textView.getWidth() / 2 - content.getMeasuredWidth() / 2;
        int y = location[1] - content.getMeasuredHeight();
        popupWindow.showAtLocation(textView, Gravity.NO_GRAVITY, x, y);
    }
}
