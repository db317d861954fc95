package com.ixnemex.huabaike.update;

import android.content.Context;

/**
 * The new-version dialog's three answers.
 */
public interface VersionInfoDialogListener {

    /**
     * Download and install now; context is the dialog's.
     */
    void doUpdate(Context context);

    void doRemindMeLater();

    /**
     * Do not offer this version again in background checks.
     */
    void doIgnore();
}
