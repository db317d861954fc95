/*
 * Holds one picture or text block attached to a post, parsed from JSON keys that match the field
 * names; every field is read-only.
 */
package com.ixnemex.huabaike.community.entity;

import com.ixnemex.huabaike.flower.entity.MentionEntity;

import java.util.List;

/**
 * Also read inside CommunityDetailEntity.img, CommunityDetailItemEntity.img, CommunityEntity.img,
 * KnowledgeDetailEntity.img, OpuCommentEntity.img, UnreadDetailEntity.postimg.
 */
public class CommunityImgEntity {
    private int isimage;
    private String attachment_ori;
    private String message;
    private String des;
    private List<MentionEntity> metion;
    private String attachment;
    /**
     * RewardListAdapter loads this thumbnail for the first image of a question.
     */
    private String attachment_thumb;
    private String thumb;

    public int getIsimage() {
        return isimage;
    }

    public String getAttachment_ori() {
        return attachment_ori;
    }

    public String getMessage() {
        return message;
    }

    public String getDes() {
        return des;
    }

    public List<MentionEntity> getMetion() {
        return metion;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getAttachment_thumb() {
        return attachment_thumb;
    }

    public String getThumb() {
        return thumb;
    }
}
