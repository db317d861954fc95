package com.ixnemex.huabaike.wenda;

import java.io.Serializable;

/**
 * One reply (floor) under a question or forum post. message holds the reply it quotes, and is
 * null when it quotes none.
 */
public class DetailsWenDaItem implements Serializable {
    private String pid;
    private String tid;
    private String author;
    private String avatar;
    private String dateline;
    private String position;//楼层
    private String repmsg;//回复内容
    private DetailsWenDaYinItem message;

    public String getPid() {
        return pid;
    }

    public String getTid() {
        return tid;
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDateline() {
        return dateline;
    }

    public String getPosition() {
        return position;
    }

    public String getRepmsg() {
        return repmsg;
    }

    public DetailsWenDaYinItem getMessage() {
        return message;
    }
}
