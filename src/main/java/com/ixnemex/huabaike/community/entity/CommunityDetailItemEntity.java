package com.ixnemex.huabaike.community.entity;

import com.ixnemex.huabaike.flower.entity.MentionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Api.getCommunityCommentPost (Message/newcommentlist) answers a JSON array of these.
 */
public class CommunityDetailItemEntity {
    private int type;
    private String avatar;
    private String isadmin;
    private String daren;
    private String medalindex;
    private String groupid;
    private String author;
    private String position;
    private String message;
    private List<MentionEntity> metion;
    private String authorid;
    private ArrayList<CommunityImgEntity> img;
    private String replycount;
    private String dateline;
    private int recommend_add;
    private int likestatus;
    private int isimage;
    private String des;
    private String attachment_thumb;
    private int levelindex;
    private int isfollow;
    private String forumname;
    private String subject;
    private String attachment;
    private String videourl;
    private String rid;
    private String isrewardbest;
    private String isofficerewardbest;
    private String isdel;
    private String iscanaccept;
    private String darenname;
    private String adminname;
    private int level;
    private String grouptitle;
    private String username;
    private String repauthorid;
    private String repauthor;
    private String repid;
    private String mainrepid;
    private String tid;
    private String thumb;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getDaren() {
        return daren;
    }

    public String getMedalindex() {
        return medalindex;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPosition() {
        return position;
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

    public void setMetion(List<MentionEntity> metion) {
        this.metion = metion;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public ArrayList<CommunityImgEntity> getImg() {
        return img;
    }

    public void setImg(ArrayList<CommunityImgEntity> img) {
        this.img = img;
    }

    public String getReplycount() {
        return replycount;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public int getRecommend_add() {
        return recommend_add;
    }

    public void setRecommend_add(int recommend_add) {
        this.recommend_add = recommend_add;
    }

    public int getLikestatus() {
        return likestatus;
    }

    public void setLikestatus(int likestatus) {
        this.likestatus = likestatus;
    }

    public int getIsimage() {
        return isimage;
    }

    public void setIsimage(int isimage) {
        this.isimage = isimage;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getAttachment_thumb() {
        return attachment_thumb;
    }

    public void setAttachment_thumb(String attachment_thumb) {
        this.attachment_thumb = attachment_thumb;
    }

    public int getLevelindex() {
        return levelindex;
    }

    public void setLevelindex(int levelindex) {
        this.levelindex = levelindex;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public String getForumname() {
        return forumname;
    }

    public void setForumname(String forumname) {
        this.forumname = forumname;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getRid() {
        return rid;
    }

    public String getIsrewardbest() {
        return isrewardbest;
    }

    public String getIsofficerewardbest() {
        return isofficerewardbest;
    }

    public String getIsdel() {
        return isdel;
    }

    public String getIscanaccept() {
        return iscanaccept;
    }

    public String getDarenname() {
        return darenname;
    }

    public String getAdminname() {
        return adminname;
    }

    public int getLevel() {
        return level;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public String getUsername() {
        return username;
    }

    public String getRepauthorid() {
        return repauthorid;
    }

    public String getRepauthor() {
        return repauthor;
    }

    public String getRepid() {
        return repid;
    }

    public String getMainrepid() {
        return mainrepid;
    }

    public String getTid() {
        return tid;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
