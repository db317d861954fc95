/*
 * Holds one community post parsed from the server's JSON, read through getters. Most fields are
 * read-only. The nine with setters (type, read, likestatus, like_count, replies, collect, isblack,
 * rewardstatus, floorReplies) are the only ones client code can change after parsing. The type
 * field doubles as the RecyclerView view type, and the two constants mark list entries that are
 * not posts: RewardListAdapter turns them into the unread-message row and an empty slot.
 */
package com.ixnemex.huabaike.community.entity;

import com.ixnemex.huabaike.flower.entity.MentionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of Api.getDetailPost (Message/detail): one JSON object, keys as the field names.
 * Api.getCommunityList (Message/QAPages), Api.getSearchCommunityList (Message/search),
 * Api.searchCommunity (Message/search), Api.getCommunityHistory (User/historyForumlist),
 * Api.getCollectionTieList (Forumcollect/lists) answer a JSON array of these.
 */
public class CommunityEntity {
    /**
     * Type value that RewardListAdapter inflates as the unread-message row from community_stick.
     */
    public static final int STICKTYPE = 100;
    /**
     * Type value that RewardListAdapter renders as a zero-height empty view; every other type
     * value, 0 included, gets the question layout.
     */
    public static final int PAGERTYPE = 101;

    private String fid;
    private String forumname;
    /**
     * Shown unchanged as text in the reward list.
     */
    private String rewardpoint;
    private String subject;
    private String message;
    private List<MentionEntity> metion;
    /**
     * The reward list shows only element 0, and only while imgcount is also above 0; a list with
     * entries but an imgcount of 0 shows no picture.
     */
    private ArrayList<CommunityImgEntity> img;
    private String tid;
    /**
     * RewardListAdapter.getItemViewType returns this unchanged, so it picks the row layout; it is
     * 0 until parsed or set.
     */
    private int type;
    private String avatar;
    private String authorid;
    private int ishot;
    private String author;
    /**
     * Shown unformatted as the row's time in the reward list.
     */
    private String dateline;
    /**
     * True makes RewardListAdapter draw the subject in c99_46, false in samll_word_black.
     */
    private boolean read;
    private String forum;
    private String shengname;
    private String shiname;
    private int levelindex;
    /**
     * isadmin, daren, medalindex and groupid are passed together to Global.medalShow to set the
     * rank image.
     */
    private String isadmin;
    private String daren;
    private String medalindex;
    private String groupid;
    private String attachment;
    private String videourl;
    private int imgcount;
    private String digest;
    private String likestatus;
    private int like_count;
    /**
     * Shown as "<n>人回答", so 7 gives "7人回答".
     */
    private int replies;
    private String isreward;
    private int collect;
    private int isblack;
    private int level;
    /**
     * Only the exact string "1" counts as solved; null, "0" or any other value shows unsolved.
     */
    private String rewardstatus;
    private int floorReplies;
    private int speaking;
    private String isCanEdit;
    private int isfollow;
    private int minreply;

    public String getFid() {
        return fid;
    }

    public String getForumname() {
        return forumname;
    }

    public String getRewardpoint() {
        return rewardpoint;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public List<MentionEntity> getMetion() {
        return metion;
    }

    public ArrayList<CommunityImgEntity> getImg() {
        return img;
    }

    public String getTid() {
        return tid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAuthorid() {
        return authorid;
    }

    public int getIshot() {
        return ishot;
    }

    public String getAuthor() {
        return author;
    }

    public String getDateline() {
        return dateline;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getForum() {
        return forum;
    }

    public String getShengname() {
        return shengname;
    }

    public String getShiname() {
        return shiname;
    }

    public int getLevelindex() {
        return levelindex;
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

    public String getAttachment() {
        return attachment;
    }

    public String getVideourl() {
        return videourl;
    }

    public int getImgcount() {
        return imgcount;
    }

    public String getDigest() {
        return digest;
    }

    public String getLikestatus() {
        return likestatus;
    }

    public void setLikestatus(String likestatus) {
        this.likestatus = likestatus;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public String getIsreward() {
        return isreward;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getIsblack() {
        return isblack;
    }

    public void setIsblack(int isblack) {
        this.isblack = isblack;
    }

    public int getLevel() {
        return level;
    }

    public String getRewardstatus() {
        return rewardstatus;
    }

    public void setRewardstatus(String rewardstatus) {
        this.rewardstatus = rewardstatus;
    }

    public int getFloorReplies() {
        return floorReplies;
    }

    public void setFloorReplies(int floorReplies) {
        this.floorReplies = floorReplies;
    }

    public int getSpeaking() {
        return speaking;
    }

    public String getIsCanEdit() {
        return isCanEdit;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public int getMinreply() {
        return minreply;
    }
}
