package com.ixnemex.huabaike.fragment_faxian;

/**
 * 发现说说评论的实体类
 */

public class FaXianPingLunItem {

    /**
     * Gson fills these fields by name. rid is the comment's id, sent as repid when replying to it
     * and as pid when deleting it. repauthor is empty for a top-level comment. isdel is 1 when the
     * current user may delete the comment.
     */
    private String rid;//评论id
    private String author;//评论者昵称
    private String repauthor;//被回复者昵称
    private String message;//评论内容
    private int isdel;//是否可删除

    public String getRid() {
        return rid;
    }

    public String getAuthor() {
        return author;
    }

    public String getRepauthor() {
        return repauthor;
    }

    public String getMessage() {
        return message;
    }

    public int getIsdel() {
        return isdel;
    }
}
