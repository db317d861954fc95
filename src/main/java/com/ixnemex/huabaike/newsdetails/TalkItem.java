package com.ixnemex.huabaike.newsdetails;

/**
 * One comment under an article, as the comment lists return it. Serializable (through TalkItem2,
 * which holds the author, date, likes and text), because the hot comments travel to
 * PingLunActivity as an ArrayList extra. reference is the comment this one answers, or null when
 * it answers the article itself.
 */
public class TalkItem extends TalkItem2 {
    private String avatar;
    private int replies;
    private TalkItem2 reference;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public TalkItem2 getReference() {
        return reference;
    }

    public void setReference(TalkItem2 reference) {
        this.reference = reference;
    }
}
