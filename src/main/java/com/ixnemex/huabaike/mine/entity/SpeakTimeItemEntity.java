/*
 * Holds one selectable option: key is an int and value a string, and checked alone has a setter,
 * so the selection can change in place.
 */
package com.ixnemex.huabaike.mine.entity;

/**
 * Api.speakTimeType (Message/getSpeakType) answers a JSON array of these.
 */
public class SpeakTimeItemEntity {
    private String value;
    private boolean checked;
    private int key;

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getKey() {
        return key;
    }
}
