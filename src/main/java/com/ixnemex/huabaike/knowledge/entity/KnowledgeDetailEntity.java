/*
 * One row of the article detail list, used for related readings and also for comments and comment
 * replies. It therefore carries article fields (title, picname, cat_name, htmlurl) and comment
 * fields (message, mentions, images, reply author) together. The int type picks the row kind from
 * the constants below. setType and setTitle let a caller build or relabel a row itself, and
 * likestatus and like_count have setters so they can change after parsing.
 */
package com.ixnemex.huabaike.knowledge.entity;

import com.ixnemex.huabaike.community.entity.CommunityImgEntity;
import com.ixnemex.huabaike.flower.entity.MentionEntity;

import java.util.List;

/**
 * Api.getRelatedReadingsPost (Content/{con_url}), Api.getCommentPost (Comments/newcommentlist),
 * Api.getCommentReplyList (Comments/newcommentreplylist) answer a JSON array of these.
 */
public class KnowledgeDetailEntity {
    /**
     * Row kinds for type, each a distinct value from 1 to 7, so a switch over type can tell them
     * apart. A row whose type is never set holds 0, which matches none of them.
     */
    public static final int WEB_TYPE = 1;
    public static final int ADVERT_TYPE = 2;
    public static final int WEB_RELATED_LINE = 3;
    public static final int RELATED_TYPE = 4;
    public static final int RELATED_REPLY_LINE = 5;
    public static final int REPLY_TYPE = 6;
    public static final int NO_CONTENT = 7;

    /**
     * Matched against the constants above; it stays 0 until the reply or setType fills it.
     */
    private int type;
    private String title;
    private String pid;
    private int likestatus;
    private String username;
    private String cat_name;
    private String clicksum;
    private String picname;
    private String cont_type;
    private String id;
    private String domain;
    private String htmlurl;
    private String avatar;
    private String message;
    /**
     * The field name is spelled metion and the reply key matches the field name, so renaming the
     * field alone would leave it unfilled.
     */
    private List<MentionEntity> metion;
    private String authorid;
    private String replycount;
    /**
     * isdel, isadmin and isreply are flags kept as strings, so checks on them compare text, not
     * booleans.
     */
    private String isdel;
    private String dateline;
    private String like_count;
    private String isadmin;
    private String daren;
    private String medalindex;
    private String groupid;
    private String tid;
    private String isreply;
    private String repauthor;
    private String repauthorid;
    /**
     * A list of picture objects, not a single address as img is in HomePageMomentEntity.
     */
    private List<CommunityImgEntity> img;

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

    public String getPid() {
        return pid;
    }

    public int getLikestatus() {
        return likestatus;
    }

    public void setLikestatus(int likestatus) {
        this.likestatus = likestatus;
    }

    public String getUsername() {
        return username;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getClicksum() {
        return clicksum;
    }

    public String getPicname() {
        return picname;
    }

    public String getCont_type() {
        return cont_type;
    }

    public String getId() {
        return id;
    }

    public String getDomain() {
        return domain;
    }

    public String getHtmlurl() {
        return htmlurl;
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

    public String getIsdel() {
        return isdel;
    }

    public String getDateline() {
        return dateline;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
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

    public List<CommunityImgEntity> getImg() {
        return img;
    }
}
