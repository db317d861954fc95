package com.ixnemex.huabaike.mine.entity;

/**
 * Reply of Api.commitOpus (UserCreation/send), Api.removeDraff (UserCreation/removeDraff): one
 * JSON object, keys as the field names.
 */
public class DraftResultEntity {
    private String msg;
    private String status;
    private String creationid;

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public String getCreationid() {
        return creationid;
    }
}
