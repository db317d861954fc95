/*
 * Shows a version-update dialog built from a VersionInfoEntity: onCreate fills the version label
 * and notes and wires the three buttons to one click handler. That handler matches the view id to
 * the corresponding VersionInfoDialogListener callback. With a null listener, the buttons only
 * close the dialog.
 */
package com.ixnemex.huabaike.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.VersionInfoEntity;

/**
 * New-version dialog: the version and its change notes, with "立即更新", "以后再说" and
 * "忽略该版本". Each button closes the dialog and reports the answer to the listener.
 */
public class UpdatePopWindow extends Dialog implements View.OnClickListener {
    private final VersionInfoEntity versionInfo;
    private final VersionInfoDialogListener listener;

    public UpdatePopWindow(Context context, int theme, VersionInfoEntity versionInfo, VersionInfoDialogListener listener) {
        super(context, theme);
        this.versionInfo = versionInfo;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        // Only outside touches are blocked. The back key still cancels the dialog, and in that
        // case no listener method runs.
        setCanceledOnTouchOutside(false);
        TextView tvVersion = findViewById(R.id.tv_update_version);
        TextView tvDes = findViewById(R.id.tv_update_des);
        // versionInfo must be non-null here. Its version is shown after a "V" prefix.
        tvVersion.setText("发现新版本 V" + versionInfo.getVersion());
        tvDes.setText(versionInfo.getDes());
        findViewById(R.id.tv_update_now).setOnClickListener(this);
        findViewById(R.id.tv_update_later).setOnClickListener(this);
        findViewById(R.id.tv_update_ignore).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismiss runs before the null check and the callback, so the dialog is gone even without
        // a listener and before doUpdate acts.
        dismiss();
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_update_now) {
            // getContext() is the context the dialog was built with, which is the one the listener
            // contract describes.
            listener.doUpdate(getContext());
        } else if (id == R.id.tv_update_later) {
            listener.doRemindMeLater();
        } else if (id == R.id.tv_update_ignore) {
            listener.doIgnore();
        }
    }
}
