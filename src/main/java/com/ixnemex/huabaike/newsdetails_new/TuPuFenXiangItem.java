/*
 * A Serializable holder for five String fields (g_id, galintro, mt_picname, title and url_path)
 * with plain getters and setters. Being Serializable lets an instance be passed in an Intent extra
 * or a Bundle. Setters store the value unchanged, and getters return null for any field that was
 * never set.
 */
package com.ixnemex.huabaike.newsdetails_new;

import java.io.Serializable;

public class TuPuFenXiangItem implements Serializable {
    private String g_id;
    private String galintro;
    private String mt_picname;
    private String title;
    private String url_path;

    public String getG_id() {
        return g_id;
    }

    public void setG_id(String g_id) {
        this.g_id = g_id;
    }

    public String getGalintro() {
        return galintro;
    }

    public void setGalintro(String galintro) {
        this.galintro = galintro;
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
     * Prints all five fields in the order they are declared, each wrapped in quotes, so a missing
     * g_id appears as g_id='null'.
     */
    @Override
    public String toString() {
        return "TuPuFenXiangItem{" +
                "g_id='" + g_id + '\'' +
                ", galintro='" + galintro + '\'' +
                ", mt_picname='" + mt_picname + '\'' +
                ", title='" + title + '\'' +
                ", url_path='" + url_path + '\'' +
                '}';
    }
}
