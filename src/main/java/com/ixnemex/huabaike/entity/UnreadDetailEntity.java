/*
 * Holds one entry of the reply, self-comment and unread-detail lists, parsed from JSON with keys
 * as the field names. Every field is read-only except isnew, the only one with a setter. Images
 * come in two forms: postimg as a list of CommunityImgEntity, and img and imgurl as plain strings.
 */
package com.ixnemex.huabaike.entity;

import com.ixnemex.huabaike.community.entity.CommunityImgEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Api.getReplyMe (User/userSelfComment), Api.getMeSend (User/newuserComment),
 * Api.getUnreadDetailPost (User/{con_url}) answer a JSON array of these.
 */
public class UnreadDetailEntity {
    private int type;
    private String tid;
    private String avatar;
    private String author;
    private String dateline;
    private String message;
    /**
     * Parsed into the same CommunityImgEntity type that CommunityEntity.img uses.
     */
    private ArrayList<CommunityImgEntity> postimg;
    private int imgcount;
    /**
     * A string here, unlike CommunityEntity's int replies, so it cannot go into setReplies without
     * parsing.
     */
    private String replies;
    private String authorid;
    /**
     * isadmin, medalindex, daren and groupid are the same four string fields that
     * RewardListAdapter passes to Global.medalShow for a CommunityEntity.
     */
    private String isadmin;
    private String medalindex;
    private String daren;
    private String groupid;
    private String pid;
    private String imgurl;
    private String img;
    private String subject;
    private String forumauthor;
    private String forumauthorid;
    private String isreward;
    private String isnew;
    private String attachment;
    private int iszan;
    /**
     * repauthor and repauthorid follow the same name-plus-id pattern as author with authorid and
     * forumauthor with forumauthorid.
     */
    private String repauthor;
    private String repauthorid;

    public int getType() {
        return type;
    }

    public String getTid() {
        return tid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAuthor() {
        return author;
    }

    public String getDateline() {
        return dateline;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<CommunityImgEntity> getPostimg() {
        return postimg;
    }

    public int getImgcount() {
        return imgcount;
    }

    public String getReplies() {
        return replies;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getIsadmin() {
        return isadmin;
    }

    public String getMedalindex() {
        return medalindex;
    }

    public String getDaren() {
        return daren;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getPid() {
        return pid;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getImg() {
        return img;
    }

    public String getSubject() {
        return subject;
    }

    public String getForumauthor() {
        return forumauthor;
    }

    public String getForumauthorid() {
        return forumauthorid;
    }

    public String getIsreward() {
        return isreward;
    }

    public String getIsnew() {
        return isnew;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }

    public String getAttachment() {
        return attachment;
    }

    public int getIszan() {
        return iszan;
    }

    public String getRepauthor() {
        return repauthor;
    }

    public String getRepauthorid() {
        return repauthorid;
    }
}
