/*
 * Plain data holder for one article record: twelve String fields, each with a getter and setter,
 * plus a toString for logging. It has no other logic. Because it implements Serializable, an
 * instance can be put into an Intent extra or a Bundle.
 */
package com.ixnemex.huabaike.fragment.one;

import java.io.Serializable;

public class MeiRiFenXiangItem implements Serializable {

    /**
     * The id is a String, so comparing two ids needs equals rather than ==.
     */
    private String id;
    private String title;
    private String daodu;
    private String cat_name;
    private String class_path;
    /**
     * picname is a single String here, not the list of picture URLs that the news rows index into.
     */
    private String picname;
    /**
     * clicksum is stored as a String, so it can be set on a TextView without the string
     * concatenation the news adapter applies to its click count.
     */
    private String clicksum;
    private String addtime;
    private String zuozhe;
    private String url_path;
    private String img_alt;
    private String day;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getClass_path() {
        return class_path;
    }

    public void setClass_path(String class_path) {
        this.class_path = class_path;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getClicksum() {
        return clicksum;
    }

    public void setClicksum(String clicksum) {
        this.clicksum = clicksum;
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

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * Builds a debug string of every field; id is printed without quotes while every other value
     * is wrapped in single quotes, and null fields print as null.
     */
    @Override
    public String toString() {
        return "MeiRiFenXiangItem{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", daodu='" + daodu + '\'' +
                ", cat_name='" + cat_name + '\'' +
                ", class_path='" + class_path + '\'' +
                ", picname='" + picname + '\'' +
                ", clicksum='" + clicksum + '\'' +
                ", addtime='" + addtime + '\'' +
                ", zuozhe='" + zuozhe + '\'' +
                ", url_path='" + url_path + '\'' +
                ", img_alt='" + img_alt + '\'' +
                ", day='" + day + '\'' +
                '}';
    }
}
