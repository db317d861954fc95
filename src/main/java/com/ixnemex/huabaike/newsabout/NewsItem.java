package com.ixnemex.huabaike.newsabout;

import java.io.Serializable;

/**
 * One article of a category or search list. id is the article id and url_path its page; the other
 * fields are what a list row shows: title, lead text (daodu), picture and read count.
 */
public class NewsItem implements Serializable {
    private int id;
    private String title;
    private String daodu;
    private String picname;
    private String clicksum;
    private String url_path;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDaodu() {
        return daodu;
    }

    public String getPicname() {
        return picname;
    }

    public String getClicksum() {
        return clicksum;
    }

    public String getUrl_path() {
        return url_path;
    }

    @Override
    public String toString() {
        return "NewsItem{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", picname='" + picname + '\'' +
                ", clicksum='" + clicksum + '\'' +
                ", url_path='" + url_path + '\'' +
                '}';
    }
}
