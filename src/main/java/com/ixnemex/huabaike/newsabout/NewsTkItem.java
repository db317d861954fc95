package com.ixnemex.huabaike.newsabout;

import java.io.Serializable;

/**
 * One picture set of a category's picture library. g_id is the set's id and url_path its page;
 * title and picname (the cover picture) are what a list row shows.
 */
public class NewsTkItem implements Serializable {
    private int g_id;
    private String title;
    private String picname;
    private String url_path;

    public int getG_id() {
        return g_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicname() {
        return picname;
    }

    public String getUrl_path() {
        return url_path;
    }

    @Override
    public String toString() {
        return "NewsTkItem{" +
                "g_id=" + g_id +
                ", title='" + title + '\'' +
                ", picname='" + picname + '\'' +
                ", url_path='" + url_path + '\'' +
                '}';
    }
}
