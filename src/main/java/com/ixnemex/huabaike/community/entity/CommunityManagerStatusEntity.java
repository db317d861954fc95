package com.ixnemex.huabaike.community.entity;

/**
 * Reply of Api.setCommunityManagerStatus (Message/setTopJing), Api.getCommunityManagerStatus
 * (Message/getTopJing): one JSON object, keys as the field names.
 */
public class CommunityManagerStatusEntity {
    private int digest;
    private int ishot;
    private int status;

    public int getDigest() {
        return digest;
    }

    public int getIshot() {
        return ishot;
    }

    public int getStatus() {
        return status;
    }
}
