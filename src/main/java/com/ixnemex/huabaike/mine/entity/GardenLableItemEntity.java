package com.ixnemex.huabaike.mine.entity;

/**
 * A label cell of the label picker, built in the app from the tips lists; not read from the server.
 */
public class GardenLableItemEntity {
    private boolean selected;
    private String name;
    private boolean custom;
    private boolean showLable;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public boolean isShowLable() {
        return showLable;
    }

    public void setShowLable(boolean showLable) {
        this.showLable = showLable;
    }
}
