/*
 * Holds the general reply that many calls share, with one field per possible key; every field is
 * read-only through its getter.
 */
package com.ixnemex.huabaike.entity;

import com.ixnemex.huabaike.mine.entity.IntegralEntity;

/**
 * Reply of 83 Api methods (e.g. changeNickName, changeHuahuano, changeSex, changeTel): one JSON
 * object, keys as the field names.
 */
public class ResultEntity {
    private int status;
    /**
     * A nested object parsed as IntegralEntity rather than a plain value.
     */
    private IntegralEntity jf_res;
    private String msg;
    private int newmsg;
    private String html;
    /**
     * A String, the same type as isuserclose in SpeakingStatusEntity.
     */
    private String isuserclose;
    private String uid;
    /**
     * The same String type as CommunityEntity's likestatus, which setLikestatus accepts directly.
     */
    private String likestatus;
    private String cid;
    private int quantity;
    private String recommend_add;
    private String text;

    public int getStatus() {
        return status;
    }

    public IntegralEntity getJf_res() {
        return jf_res;
    }

    public String getMsg() {
        return msg;
    }

    public int getNewmsg() {
        return newmsg;
    }

    public String getHtml() {
        return html;
    }

    public String getIsuserclose() {
        return isuserclose;
    }

    public String getUid() {
        return uid;
    }

    public String getLikestatus() {
        return likestatus;
    }

    public String getCid() {
        return cid;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getRecommend_add() {
        return recommend_add;
    }

    public String getText() {
        return text;
    }
}
