/*
 * Holds the status reply of the speaking check. state, isuserclose and speaking have setters, so
 * client code can change them after parsing, while setspeak and isSuper stay read-only.
 */
package com.ixnemex.huabaike.entity;

/**
 * Reply of Api.getSpeakingStatus (User/checkuserblack): one JSON object, keys as the field names.
 */
public class SpeakingStatusEntity {
    private int state;
    private String isuserclose;
    private int speaking;
    private int setspeak;
    private String isSuper;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getIsuserclose() {
        return isuserclose;
    }

    public void setIsuserclose(String isuserclose) {
        this.isuserclose = isuserclose;
    }

    public int getSpeaking() {
        return speaking;
    }

    public void setSpeaking(int speaking) {
        this.speaking = speaking;
    }

    public int getSetspeak() {
        return setspeak;
    }

    public String getIsSuper() {
        return isSuper;
    }
}
