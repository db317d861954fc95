/*
 * Holds one user's whole profile in a single Serializable object: a level record, four lists of
 * post items and a personal-data record. Each accessor stores or returns the given reference as it
 * is, so a caller that changes a list it passed in or got back changes the list this object holds.
 */
package com.ixnemex.huabaike.userabout;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object throws NotSerializableException unless the level record, the
 * personal-data record and every list element are also serializable.
 */
public class UserInfoAllItem implements Serializable {
    //用户等级相关信息
    private UserInfoDengJiItem basecont;
    //我发布的
    private List<UserInfoTieZiItem> MinePost;
    //我参与的
    private List<UserInfoTieZiItem> MineAnswer;
    //我的提问
    private List<UserInfoTieZiItem> ques;
    //我的回答
    private List<UserInfoTieZiItem> answer;
    //用户自资料
    private UserInfoZiLiaoItem member;

    public UserInfoDengJiItem getBasecont() {
        return basecont;
    }

    public void setBasecont(UserInfoDengJiItem basecont) {
        this.basecont = basecont;
    }

    public List<UserInfoTieZiItem> getMinePost() {
        return MinePost;
    }

    /**
     * The field name is capitalized, so the lowercase parameter does not shadow it and the
     * assignment needs no this. prefix.
     */
    public void setMinePost(List<UserInfoTieZiItem> minePost) {
        MinePost = minePost;
    }

    public List<UserInfoTieZiItem> getMineAnswer() {
        return MineAnswer;
    }

    public void setMineAnswer(List<UserInfoTieZiItem> mineAnswer) {
        MineAnswer = mineAnswer;
    }

    public List<UserInfoTieZiItem> getQues() {
        return ques;
    }

    public void setQues(List<UserInfoTieZiItem> ques) {
        this.ques = ques;
    }

    public List<UserInfoTieZiItem> getAnswer() {
        return answer;
    }

    public void setAnswer(List<UserInfoTieZiItem> answer) {
        this.answer = answer;
    }

    public UserInfoZiLiaoItem getMember() {
        return member;
    }

    public void setMember(UserInfoZiLiaoItem member) {
        this.member = member;
    }


    @Override
    public String toString() {
        // Each list prints through List.toString, so its elements appear through their own
        // toString; a null field prints as null.
        return "UserInfoAllItem{" +
                "basecont=" + basecont +
                ", MinePost=" + MinePost +
                ", MineAnswer=" + MineAnswer +
                ", ques=" + ques +
                ", answer=" + answer +
                ", member=" + member +
                '}';
    }
}
