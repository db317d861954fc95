/*
 * Holds one user's profile, counters and flags as plain fields, with a getter and a setter for
 * each and no logic of its own. UserUtil saves the whole object as JSON with Gson and reads it
 * back the same way. Each field name therefore also serves as its JSON key, and renaming a field
 * loses that value from profiles already saved. Fields missing from the JSON keep their defaults:
 * null for strings and 0 for ints.
 */
package com.ixnemex.huabaike.login.user;

import java.io.Serializable;

/**
 * Besides the Gson mapping, the class can go through Java serialization. Every field is an
 * instance field and none is transient, so all of them are carried along.
 */
public class UserInfo implements Serializable {

    /**
     * status and msg are saved and reloaded with the profile like any other field, because
     * UserUtil.saveUserInfo serializes the object whole.
     */
    private int status;
    private String msg;

    /**
     * uid is what UserUtil.getUserID returns. When uid is null, that method treats the stored
     * login as broken, clears it and returns an empty string.
     */
    private String uid;
    private String gender;//性别
    /**
     * Because this is an int, an absent value reads as 0 rather than null.
     */
    private int phonebind;
    private String resideprovince;//省
    private String residecity;//市
    private String residedist;//区

    private String username;
    private String avatarstatus;
    private String sightml;
    private String avatar;
    /**
     * Most counts, such as this one and fs_count, creationcount, zan_count and gardencount, are
     * kept as String. Any arithmetic on them needs a null check and parsing first.
     */
    private String gz_count;//关注数
    private String fs_count;//粉丝数
    private String creationcount;//作品
    /**
     * Unlike the other counts, this one is an int, so it defaults to 0.
     */
    private int action_count;//动态
    private String huahuano;

    private String groupid;//用户组id

    private String chattype;
    private String grouptitle;
    /**
     * isfollow, isblack and speaking are ints, so absent values read as 0. This class does not
     * decide which numbers count as set; callers do.
     */
    private int isfollow;
    private int isblack;
    private int speaking;
    /**
     * daren, isadmin, signin and isuserclose hold flag-like values but are Strings. Checks against
     * them compare text and must allow for null.
     */
    private String daren;

    private String darenname;

    /**
     * level is text while levelindex is an int. The class stores them separately and never derives
     * one from the other.
     */
    private String level;
    private int levelindex;
    private String isadmin;

    private String ffg_count;
    private String forum_count;
    private String zan_count;//被赞个数
    private String gardencount;//花园的数量

    /**
     * jifen and actionjifen are two separate String values; no method here sums or compares them.
     */
    private String jifen;
    private String actionjifen;

    private String signin;//是否签到
    private String isuserclose;
    private String medalindex;//勋章

    private String userdetailsbg;//个人中心背景

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * May return null when the saved JSON had no uid.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getPhonebind() {
        return phonebind;
    }

    public void setPhonebind(int phonebind) {
        this.phonebind = phonebind;
    }

    public String getResideprovince() {
        return resideprovince;
    }

    public void setResideprovince(String resideprovince) {
        this.resideprovince = resideprovince;
    }

    public String getResidecity() {
        return residecity;
    }

    public void setResidecity(String residecity) {
        this.residecity = residecity;
    }

    public String getResidedist() {
        return residedist;
    }

    public void setResidedist(String residedist) {
        this.residedist = residedist;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatarstatus() {
        return avatarstatus;
    }

    public void setAvatarstatus(String avatarstatus) {
        this.avatarstatus = avatarstatus;
    }

    public String getSightml() {
        return sightml;
    }

    public void setSightml(String sightml) {
        this.sightml = sightml;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the raw text, or null when the JSON lacked the key, so check for null before parsing
     * it.
     */
    public String getGz_count() {
        return gz_count;
    }

    public void setGz_count(String gz_count) {
        this.gz_count = gz_count;
    }

    public String getFs_count() {
        return fs_count;
    }

    public void setFs_count(String fs_count) {
        this.fs_count = fs_count;
    }

    public String getCreationcount() {
        return creationcount;
    }

    public void setCreationcount(String creationcount) {
        this.creationcount = creationcount;
    }

    /**
     * Returns 0 both for a real zero and for a missing value.
     */
    public int getAction_count() {
        return action_count;
    }

    public void setAction_count(int action_count) {
        this.action_count = action_count;
    }

    public String getHuahuano() {
        return huahuano;
    }

    public void setHuahuano(String huahuano) {
        this.huahuano = huahuano;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getActionjifen() {
        return actionjifen;
    }

    public void setActionjifen(String actionjifen) {
        this.actionjifen = actionjifen;
    }

    public String getChattype() {
        return chattype;
    }

    public void setChattype(String chattype) {
        this.chattype = chattype;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public int getIsblack() {
        return isblack;
    }

    public void setIsblack(int isblack) {
        this.isblack = isblack;
    }

    public int getSpeaking() {
        return speaking;
    }

    public void setSpeaking(int speaking) {
        this.speaking = speaking;
    }

    public String getDaren() {
        return daren;
    }

    public void setDaren(String daren) {
        this.daren = daren;
    }

    public String getDarenname() {
        return darenname;
    }

    public void setDarenname(String darenname) {
        this.darenname = darenname;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getLevelindex() {
        return levelindex;
    }

    public void setLevelindex(int levelindex) {
        this.levelindex = levelindex;
    }

    public String getIsadmin() {
        return isadmin;
    }

    public void setIsadmin(String isadmin) {
        this.isadmin = isadmin;
    }

    public String getFfg_count() {
        return ffg_count;
    }

    public void setFfg_count(String ffg_count) {
        this.ffg_count = ffg_count;
    }

    public String getForum_count() {
        return forum_count;
    }

    public void setForum_count(String forum_count) {
        this.forum_count = forum_count;
    }

    public String getZan_count() {
        return zan_count;
    }

    public void setZan_count(String zan_count) {
        this.zan_count = zan_count;
    }

    public String getSignin() {
        return signin;
    }

    public void setSignin(String signin) {
        this.signin = signin;
    }

    public String getIsuserclose() {
        return isuserclose;
    }

    public void setIsuserclose(String isuserclose) {
        this.isuserclose = isuserclose;
    }

    public String getGardencount() {
        return gardencount;
    }

    public void setGardencount(String gardencount) {
        this.gardencount = gardencount;
    }

    public String getMedalindex() {
        return medalindex;
    }

    public void setMedalindex(String medalindex) {
        this.medalindex = medalindex;
    }

    /**
     * May be null when the saved JSON had no background value.
     */
    public String getUserdetailsbg() {
        return userdetailsbg;
    }

    public void setUserdetailsbg(String userdetailsbg) {
        this.userdetailsbg = userdetailsbg;
    }
}
