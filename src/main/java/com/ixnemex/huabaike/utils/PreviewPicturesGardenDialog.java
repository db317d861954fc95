/*
 * Extends the picture preview with a garden layout and, after the base setup, fills three text
 * lines under the pictures with the tags, the date and the message, hiding each one that is empty.
 */
package com.ixnemex.huabaike.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.utils.viewpictures.PreviewPicturesDialog;

import java.util.List;

/**
 * 花园动态看大图：在大图下方显示动态的标签、日期和内容。
 */
public class PreviewPicturesGardenDialog extends PreviewPicturesDialog {
    private final List<String> tip;
    private final String customTip;
    private final String date;
    private final String msg;

    public PreviewPicturesGardenDialog(Context context, int themeResId, List<String> images, int position,
                                       List<String> tip, String customTip, String date, String msg) {
        super(context, themeResId, images, position);
        this.tip = tip;
        this.customTip = customTip;
        this.date = date;
        this.msg = msg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_preview_pictures_garden;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the content view from getLayoutId, so the findViewById calls must
        // come after it.
        super.onCreate(savedInstanceState);
        TextView tvTip = findViewById(R.id.tv_preview_garden_tip);
        TextView tvDate = findViewById(R.id.tv_preview_garden_date);
        TextView tvMsg = findViewById(R.id.tv_preview_garden_msg);
        StringBuilder tags = new StringBuilder();
        if (tip != null) {
            for (String t : tip) {
                if (!TextUtils.isEmpty(t)) {
                    // Each non-empty tag becomes #tag plus a space; tags a and b with custom c
                    // give "#a #b #c", and trim removes the trailing space when there is no custom
                    // tag.
                    tags.append("#").append(t).append(" ");
                }
            }
        }
        if (!TextUtils.isEmpty(customTip)) {
            tags.append("#").append(customTip);
        }
        show(tvTip, tags.toString().trim());
        show(tvDate, date);
        show(tvMsg, msg);
    }

    private void show(TextView tv, String text) {
        // Empty text hides the line with GONE, so it leaves no gap.
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        tv.setText(text);
    }
}
