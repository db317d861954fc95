package com.ixnemex.huabaike.community.entity;

/**
 * Api.salesModel (Application/salesmodel), Api.speakType (Application/speakclass), Api.getDelType
 * (Application/delclass) answer a JSON array of these.
 */
public class DelTypeEntity {
    private int id;
    private boolean checked;
    private String name;

    public int getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }
}
