/*
 * A Serializable holder for five String fields (daodu, id, mt_picname, title and url_path) with
 * plain getters and setters. Being Serializable lets an instance go into an Intent extra or a
 * Bundle. No field has a default value, so each getter returns null until its setter is called.
 */
package com.ixnemex.huabaike.newsdetails_new;

import java.io.Serializable;

public class PuTongFenXiangItem implements Serializable {
    private  String daodu;
    private  String id;
    private  String mt_picname;
    private  String title;
    private  String url_path;

    public String getDaodu() {
        return daodu;
    }

    public void setDaodu(String daodu) {
        this.daodu = daodu;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMt_picname() {
        return mt_picname;
    }

    public void setMt_picname(String mt_picname) {
        this.mt_picname = mt_picname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl_path() {
        return url_path;
    }

    public void setUrl_path(String url_path) {
        this.url_path = url_path;
    }

    /**
     * Every field is printed in quotes, so an unset field appears as, for example, title='null'
     * rather than being left out.
     */
    @Override
    public String toString() {
        return "PuTongFenXiangItem{" +
                "daodu='" + daodu + '\'' +
                ", id='" + id + '\'' +
                ", mt_picname='" + mt_picname + '\'' +
                ", title='" + title + '\'' +
                ", url_path='" + url_path + '\'' +
                '}';
    }
}
