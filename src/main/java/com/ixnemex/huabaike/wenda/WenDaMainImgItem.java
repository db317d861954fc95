package com.ixnemex.huabaike.wenda;

import java.io.Serializable;

/**
 * One picture of a question. Serializable because it travels inside WenDaMainItem's img list when
 * that item is put into an Intent.
 */
public class WenDaMainImgItem implements Serializable {
    private int aid;
    private int tid;
    private int pid;
    private int uid;
    private String dateline;
    private String attachment;//图片地址
    private int isimage;
    private int thumb;

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setIsimage(int isimage) {
        this.isimage = isimage;
    }

    public void setThumb(int thumb) {
        this.thumb = thumb;
    }
}
