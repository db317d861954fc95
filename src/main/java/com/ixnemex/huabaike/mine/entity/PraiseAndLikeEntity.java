/*
 * Holds one entry of the received praise and like list. isnew is the only field with a setter, so
 * it alone can be changed after parsing while the rest stay as parsed.
 */
package com.ixnemex.huabaike.mine.entity;

/**
 * Api.getPraiseAndLike (User/newzanlist) answers a JSON array of these.
 */
public class PraiseAndLikeEntity {
    /**
     * isadmin, daren, medalindex and groupid form the same group of fields as in OpuCommentEntity,
     * all kept as strings here.
     */
    private String isadmin;
    private String daren;
    private String medalindex;
    private String groupid;
    private String avatar;
    private String litpic;
    private String title;
    private String username;
    private String isnew;
    private String attachment;
    private String t;
    private String dateline;
    private String tid;
    /**
     * tid and isreward also appear, under the same names, in MomentsTimeItemEntity and
     * SystemInfoEntity.
     */
    private String isreward;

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

    public String getAvatar() {
        return avatar;
    }

    public String getLitpic() {
        return litpic;
    }

    public String getTitle() {
        return title;
    }

    public String getUsername() {
        return username;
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

    public String getT() {
        return t;
    }

    public String getDateline() {
        return dateline;
    }

    public String getTid() {
        return tid;
    }

    public String getIsreward() {
        return isreward;
    }
}
