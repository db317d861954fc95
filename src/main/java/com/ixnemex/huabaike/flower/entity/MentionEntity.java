/*
 * Pairs a mentioned user's id with their display name, both as strings. The same shape is nested
 * in many post, comment and detail replies, so changing it affects all of them.
 */
package com.ixnemex.huabaike.flower.entity;

/**
 * Also read inside CommunityDetailEntity.metion, CommunityDetailItemEntity.metion,
 * CommunityEntity.metion, CommunityImgEntity.metion, FlowerCommentEntity.metion,
 * FlowerListEntity.metion, KnowledgeDetailEntity.metion, OpuCommentEntity.metion.
 */
public class MentionEntity {
    private String uid;
    private String username;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
