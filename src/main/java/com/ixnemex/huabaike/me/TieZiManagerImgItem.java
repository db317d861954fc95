package com.ixnemex.huabaike.me;

/**
 * One picture of a managed post; attachment is the picture's address. All values come as strings.
 */
public class TieZiManagerImgItem {
    private String aid;
    private String tid;
    private String pid;
    private String uid;
    private String dateline;
    private String attachment;
    private String isimage;
    private String thumb;

    public String getAid() {
        return aid;
    }

    public String getTid() {
        return tid;
    }

    public String getPid() {
        return pid;
    }

    public String getUid() {
        return uid;
    }

    public String getDateline() {
        return dateline;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getIsimage() {
        return isimage;
    }

    public String getThumb() {
        return thumb;
    }
}
