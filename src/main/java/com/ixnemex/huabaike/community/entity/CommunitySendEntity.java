package com.ixnemex.huabaike.community.entity;

import com.ixnemex.huabaike.flower.entity.TMEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One block of a community post being written (text or picture). The screen keeps the list as
 * JSON in SPHelper under "community_items" for the draft, so field names are the stored keys.
 */
public class CommunitySendEntity implements Serializable {
    private int type;
    private String tupian;
    private String imgType;
    private boolean option;
    private ArrayList<String> mentionId;
    private List<TMEntity> mentions;
    private String wenzi;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTupian() {
        return tupian;
    }

    public void setTupian(String tupian) {
        this.tupian = tupian;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public boolean isOption() {
        return option;
    }

    public void setOption(boolean option) {
        this.option = option;
    }

    public ArrayList<String> getMentionId() {
        return mentionId;
    }

    public void setMentionId(ArrayList<String> mentionId) {
        this.mentionId = mentionId;
    }

    public List<TMEntity> getMentions() {
        return mentions;
    }

    public void setMentions(List<TMEntity> mentions) {
        this.mentions = mentions;
    }

    public String getWenzi() {
        return wenzi;
    }

    public void setWenzi(String wenzi) {
        this.wenzi = wenzi;
    }
}
