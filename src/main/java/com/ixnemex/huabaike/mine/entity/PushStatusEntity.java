package com.ixnemex.huabaike.mine.entity;

/**
 * Reply of Api.getPushStatus (PersonalInfo/getpushtime): one JSON object, keys as the field names.
 */
public class PushStatusEntity {
    private String pushstatus;
    private String pushstarttime;
    private String pushstoptime;

    public String getPushstatus() {
        return pushstatus;
    }

    public String getPushstarttime() {
        return pushstarttime;
    }

    public String getPushstoptime() {
        return pushstoptime;
    }
}
