package com.ixnemex.huabaike.fragment_faxian;

import com.ixnemex.huabaike.flower.entity.PraiseEntity;

import java.util.List;

/**
 * 发现列表的实体类
 */

public class FaXianItem {

    /**
     * Gson fills these fields by name from the discovery list answer. type and zhonglei are set
     * only on the header row the fragment puts first: type 1 marks it, zhonglei holds the tab
     * (2 最新, 1 推荐, 3 关注, 4 我的). isfollow is 1 while the author is followed. likestatus is 1
     * while the current user likes the post.
     */
    private int type;//1=头部
    private int zhonglei;//当前选项卡
    private String tid;//说说id
    private String authorid;//作者id
    private String author;//作者昵称
    private String avatar;//作者头像
    private String message;//说说内容
    private String dateline;//发布时间
    private List<String> img;//说说图片
    private int isfollow;//是否已关注作者
    private int like_count;//点赞数
    private int likestatus;//是否已点赞
    private List<PraiseEntity> likelist;//点赞的人
    private int comment_count;//评论数
    private List<FaXianPingLunItem> comment;//评论

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getZhonglei() {
        return zhonglei;
    }

    public void setZhonglei(int zhonglei) {
        this.zhonglei = zhonglei;
    }

    public String getTid() {
        return tid;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMessage() {
        return message;
    }

    public String getDateline() {
        return dateline;
    }

    public List<String> getImg() {
        return img;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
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

    public List<PraiseEntity> getLikelist() {
        return likelist;
    }

    public void setLikelist(List<PraiseEntity> likelist) {
        this.likelist = likelist;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public List<FaXianPingLunItem> getComment() {
        return comment;
    }

    public void setComment(List<FaXianPingLunItem> comment) {
        this.comment = comment;
    }
}
