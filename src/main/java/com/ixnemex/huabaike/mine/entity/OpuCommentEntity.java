/*
 * Holds one row of the creation detail list, parsed from the recommend, comment or reply-comment
 * replies; type selects which of the six constants the row stands for. type, title, like_count and
 * likestatus alone have setters, so those can be set or changed after parsing while the remaining
 * fields stay as the reply gave them.
 */
package com.ixnemex.huabaike.mine.entity;

import com.ixnemex.huabaike.community.entity.CommunityImgEntity;
import com.ixnemex.huabaike.flower.entity.MentionEntity;

import java.util.List;

/**
 * Api.getOpuRecommendPost (UserCreation/recommendlist), Api.getOpuCommentPost
 * (UserCreation/commentlist), Api.getOpuReplyCommentPost (UserCreation/replycommentlist) answer a
 * JSON array of these.
 */
public class OpuCommentEntity {
    /**
     * The values 1 to 6 are distinct, so a switch on getType can tell the rows apart; a row whose
     * type was never set reads 0 and matches none of them.
     */
    public static final int WEB_TYPE = 1;
    public static final int WEB_RELATED_LINE = 2;
    public static final int RELATED_TYPE = 3;
    public static final int RELATED_REPLY_LINE = 4;
    public static final int REPLY_TYPE = 5;
    public static final int NO_CONTENT = 6;

    private int type;
    private String title;
    private String username;
    private String readcount;
    private String image;
    private String cid;
    private String avatar;
    private String message;
    /**
     * metion is spelled this way, and since reply keys match field names the key must be spelled
     * the same; renaming the field would stop it from being filled.
     */
    private List<MentionEntity> metion;
    private String authorid;
    private String replycount;
    /**
     * img holds CommunityImgEntity items and is returned as the same list object the entity holds.
     */
    private List<CommunityImgEntity> img;
    private String dateline;
    private String isdel;
    private int like_count;
    /**
     * likestatus is an int here but a String in OpusDetailEntity and MomentsTimeItemEntity, so
     * code that moves values between them must convert.
     */
    private int likestatus;
    private String pid;
    private String isadmin;
    private String daren;
    private String medalindex;
    private String groupid;
    private String tid;
    private String isreply;
    private String repauthor;
    private String repauthorid;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUsername() {
        return username;
    }

    public String getReadcount() {
        return readcount;
    }

    public String getImage() {
        return image;
    }

    public String getCid() {
        return cid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMessage() {
        return message;
    }

    public List<MentionEntity> getMetion() {
        return metion;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getReplycount() {
        return replycount;
    }

    public List<CommunityImgEntity> getImg() {
        return img;
    }

    public String getDateline() {
        return dateline;
    }

    public String getIsdel() {
        return isdel;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getLikestatus() {
        return likestatus;
    }

    public void setLikestatus(int likestatus) {
        this.likestatus = likestatus;
    }

    public String getPid() {
        return pid;
    }

    public String getIsadmin() {
        return isadmin;
    }

    public String getDaren() {
        return daren;
    }

    public String getMedalindex() {
        return medalindex;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getTid() {
        return tid;
    }

    public String getIsreply() {
        return isreply;
    }

    public String getRepauthor() {
        return repauthor;
    }

    public String getRepauthorid() {
        return repauthorid;
    }
}
