/*
 * A serializable data holder for one related-item record: an int id and ten String fields, each
 * with its own getter and setter, plus a toString that prints every field. It has no logic of its
 * own, so whatever code fills it decides what the fields hold.
 */
package com.ixnemex.huabaike.newsdetails_new;

import java.io.Serializable;

/**
 * Implements Serializable without a declared serialVersionUID, so the runtime derives one from the
 * class shape. Adding, removing or renaming a field changes that value and makes previously
 * serialized instances fail to load.
 */
public class BaseAboutItem implements Serializable {
    /**
     * A primitive, so an unset id reads as 0, while every String field starts as null.
     */
    private int id;
    private String title;
    private String daodu;
    private String picname;
    private String big_img;
    private String addtime;
    private String zuozhe;
    private String cat_name;
    /**
     * Kept as text rather than a number, so callers that need a count must parse it themselves.
     */
    private String clicksum;
    private String url_path;
    private String img_alt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDaodu() {
        return daodu;
    }

    public void setDaodu(String daodu) {
        this.daodu = daodu;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getZuozhe() {
        return zuozhe;
    }

    public void setZuozhe(String zuozhe) {
        this.zuozhe = zuozhe;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getClicksum() {
        return clicksum;
    }

    public void setClicksum(String clicksum) {
        this.clicksum = clicksum;
    }

    public String getUrl_path() {
        return url_path;
    }

    public void setUrl_path(String url_path) {
        this.url_path = url_path;
    }

    public String getImg_alt() {
        return img_alt;
    }

    public void setImg_alt(String img_alt) {
        this.img_alt = img_alt;
    }

    @Override
    public String toString() {
        // Null fields print as the word null inside the quotes, e.g. an unset title appears as
        // title='null', and values are not escaped.
        return "BaseAboutItem{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", daodu='" + daodu + '\'' +
                ", picname='" + picname + '\'' +
                ", big_img='" + big_img + '\'' +
                ", addtime='" + addtime + '\'' +
                ", zuozhe='" + zuozhe + '\'' +
                ", cat_name='" + cat_name + '\'' +
                ", clicksum='" + clicksum + '\'' +
                ", url_path='" + url_path + '\'' +
                ", img_alt='" + img_alt + '\'' +
                '}';
    }

}
