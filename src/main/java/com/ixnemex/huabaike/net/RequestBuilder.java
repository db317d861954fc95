package com.ixnemex.huabaike.net;

import com.hc.base.util.GetAppVersion;
import com.ixnemex.huabaike.MyApplication;

/**
 * Values for the request headers that describe the client.
 */
public class RequestBuilder {

    /**
     * The installed version name ("" when unknown), sent as the appVersion header.
     */
    public static String getVersionName() {
        String version = GetAppVersion.getVersion(MyApplication.getAppContext());
        return version == null ? "" : version;
    }
}
