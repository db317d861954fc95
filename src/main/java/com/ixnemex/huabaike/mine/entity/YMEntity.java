package com.ixnemex.huabaike.mine.entity;

/**
 * A year/month heading of the my-posts timeline, built in the app; not read from the server.
 */
public class YMEntity {
    private String title;
    private String year;
    private String month;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
