package com.ixnemex.huabaike.update;

import android.content.Context;

/**
 * Version check and upgrade: init before use and unInit when done; a manual check shows a
 * loading dialog and reports "already latest", a background check stays silent unless a newer,
 * not ignored version exists.
 */
public interface AppUpgrade {

    void init(Context context);

    void unInit();

    void checkLatestVersion(Context context);

    void checkLatestVersionBackground();

    /**
     * Shows the new-version dialog for the version just found.
     */
    void foundLatestVersion();
}
