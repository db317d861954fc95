package com.ixnemex.huabaike.community.entity;

/**
 * Reply of Api.getSharePost (flowerFriendsGroups/newshare), Api.shareCommunity (Message/newshare),
 * Api.shareFindFlower (FindFlower/share): one JSON object, keys as the field names.
 */
public class CommunityShareEntity {
    private String attachment;
    private String subject;
    private String message;
    private String url_path;

    public String getAttachment() {
        return attachment;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl_path() {
        return url_path;
    }
}
