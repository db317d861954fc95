package com.ixnemex.huabaike.fragment.one;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the home and subscription news lists. type 0 is an article row with one picture,
 * type 1 a picture row with three; picname holds the picture addresses and clicksum the read count.
 */
public class HomeNewsItem implements Serializable {
    private String id;
    private int type;
    private String title;
    private String daodu;
    private String cat_name;
    private List<String> picname;
    private int clicksum;
    private String addtime;
    private String url_path;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDaodu() {
        return daodu;
    }

    public String getCat_name() {
        return cat_name;
    }

    public List<String> getPicname() {
        return picname;
    }

    public int getClicksum() {
        return clicksum;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getUrl_path() {
        return url_path;
    }

    @Override
    public String toString() {
        return "HomeNewsItem{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", cat_name='" + cat_name + '\'' +
                ", picname=" + picname +
                ", clicksum=" + clicksum +
                ", addtime='" + addtime + '\'' +
                ", url_path='" + url_path + '\'' +
                '}';
    }
}
