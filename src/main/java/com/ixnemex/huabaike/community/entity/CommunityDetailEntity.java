package com.ixnemex.huabaike.community.entity;

import com.ixnemex.huabaike.flower.entity.MentionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Api.getBestAnswer (Message/rewardBestcommentlist), Api.getAnswerReplies
 * (Message/rewardcommentreplylist), Api.getRewardCommentPost (Message/rewardcommentlist) answer a
 * JSON array of these.
 */
public class CommunityDetailEntity {
    private String rid;
    private String author;
    private int type;
    private int likestatus;
    private int recommend_add;
    private String authorid;
    private String avatar;
    private String isadmin;
    private String daren;
    private String medalindex;
    private String groupid;
    private String message;
    private List<MentionEntity> metion;
    private String iscanaccept;
    private String replycount;
    private ArrayList<CommunityImgEntity> img;
    private String dateline;
    private String isdel;
    private String isofficerewardbest;
    private String isrewardbest;
    private String tid;
    private String mainrepid;
    private String repauthor;
    private String repauthorid;
    private String repid;
    private String username;
    private String position;
    private String grouptitle;
    private int level;
    private String adminname;
    private String darenname;

    public CommunityDetailEntity(String rid, String tid, String mainrepid, String repid,
            String repauthor, String repauthorid, String author, String authorid, String avatar,
            String username, String message, String position, String grouptitle, String dateline,
            int recommend_add, int likestatus, int level, ArrayList<CommunityImgEntity> img,
            String isadmin, String adminname, String daren, String darenname, String medalindex,
            String groupid, String replycount, String iscanaccept, String isdel,
            String isofficerewardbest, String isrewardbest, List<MentionEntity> metion) {
        this.rid = rid;
        this.tid = tid;
        this.mainrepid = mainrepid;
        this.repid = repid;
        this.repauthor = repauthor;
        this.repauthorid = repauthorid;
        this.author = author;
        this.authorid = authorid;
        this.avatar = avatar;
        this.username = username;
        this.message = message;
        this.position = position;
        this.grouptitle = grouptitle;
        this.dateline = dateline;
        this.recommend_add = recommend_add;
        this.likestatus = likestatus;
        this.level = level;
        this.img = img;
        this.isadmin = isadmin;
        this.adminname = adminname;
        this.daren = daren;
        this.darenname = darenname;
        this.medalindex = medalindex;
        this.groupid = groupid;
        this.replycount = replycount;
        this.iscanaccept = iscanaccept;
        this.isdel = isdel;
        this.isofficerewardbest = isofficerewardbest;
        this.isrewardbest = isrewardbest;
        this.metion = metion;
    }

    public CommunityDetailEntity() {
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLikestatus() {
        return likestatus;
    }

    public void setLikestatus(int likestatus) {
        this.likestatus = likestatus;
    }

    public int getRecommend_add() {
        return recommend_add;
    }

    public void setRecommend_add(int recommend_add) {
        this.recommend_add = recommend_add;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIsadmin() {
        return isadmin;
    }

    public void setIsadmin(String isadmin) {
        this.isadmin = isadmin;
    }

    public String getDaren() {
        return daren;
    }

    public void setDaren(String daren) {
        this.daren = daren;
    }

    public String getMedalindex() {
        return medalindex;
    }

    public void setMedalindex(String medalindex) {
        this.medalindex = medalindex;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<MentionEntity> getMetion() {
        return metion;
    }

    public String getIscanaccept() {
        return iscanaccept;
    }

    public String getReplycount() {
        return replycount;
    }

    public void setReplycount(String replycount) {
        this.replycount = replycount;
    }

    public ArrayList<CommunityImgEntity> getImg() {
        return img;
    }

    public void setImg(ArrayList<CommunityImgEntity> img) {
        this.img = img;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getIsdel() {
        return isdel;
    }

    public String getIsofficerewardbest() {
        return isofficerewardbest;
    }

    public String getIsrewardbest() {
        return isrewardbest;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getMainrepid() {
        return mainrepid;
    }

    public String getRepauthor() {
        return repauthor;
    }

    public String getRepauthorid() {
        return repauthorid;
    }
}
