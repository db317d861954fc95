/*
 * Has no setters, so the rest of the app only reads it; NewsBase01Adapter uses the four getters to
 * fill a row, and toString prints all four fields.
 */
package com.ixnemex.huabaike.newsabout;

import java.io.Serializable;

/**
 * One related article under an article page: its title, picture (picname), category name and read
 * count.
 */
public class HomeMainListItem2 implements Serializable {
    private String title;
    private String picname;
    private String cat_name;
    /**
     * The read count is kept as text and shown unchanged.
     */
    private String clicksum;

    public String getTitle() {
        return title;
    }

    public String getPicname() {
        return picname;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getClicksum() {
        return clicksum;
    }

    @Override
    public String toString() {
        return "HomeMainListItem2{" +
                "title='" + title + '\'' +
                ", picname='" + picname + '\'' +
                ", cat_name='" + cat_name + '\'' +
                ", clicksum='" + clicksum + '\'' +
                '}';
    }
}
