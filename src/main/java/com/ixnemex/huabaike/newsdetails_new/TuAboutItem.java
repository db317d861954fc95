/*
 * A Serializable holder for fourteen String fields with a getter and setter for each, plus a
 * toString that prints them all. Every value is a String, including cont_type and clicksum. Code
 * that compares cont_type with the int flag that PingLunActivity uses, or that does arithmetic on
 * clicksum, has to parse the value first. Nothing is checked or converted on set, so whatever
 * String is stored is returned unchanged by the matching getter.
 */
package com.ixnemex.huabaike.newsdetails_new;

import java.io.Serializable;

public class TuAboutItem implements Serializable{
    private    String addtime;
    private    String big_img;
    private    String  cat_id;
    private     String cat_name;
    private     String clicksum;
    /**
     * Stored as text, so a value of "2" must be parsed before it is compared with the int 2 that
     * PingLunActivity sends for is_tu.
     */
    private     String cont_type;
    private     String g_id;
    private     String golintro;
    private     String img_alt;
    private    String  pubtime ;
    private     String relgalkwd;
    private    String title;
    private    String url_path;
    private     String zuozhe;

    /**
     * All fourteen fields are printed in the order they are declared, each in quotes. A field that
     * was never set prints as, for example, zuozhe='null'.
     */
    @Override
    public String toString() {
        return "TuAboutItem{" +
                "addtime='" + addtime + '\'' +
                ", big_img='" + big_img + '\'' +
                ", cat_id='" + cat_id + '\'' +
                ", cat_name='" + cat_name + '\'' +
                ", clicksum='" + clicksum + '\'' +
                ", cont_type='" + cont_type + '\'' +
                ", g_id='" + g_id + '\'' +
                ", golintro='" + golintro + '\'' +
                ", img_alt='" + img_alt + '\'' +
                ", pubtime='" + pubtime + '\'' +
                ", relgalkwd='" + relgalkwd + '\'' +
                ", title='" + title + '\'' +
                ", url_path='" + url_path + '\'' +
                ", zuozhe='" + zuozhe + '\'' +
                '}';
    }

    /**
     * There are no defaults or null checks, so each getter here returns null until its setter has
     * been called.
     */
    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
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

    public String getCont_type() {
        return cont_type;
    }

    public void setCont_type(String cont_type) {
        this.cont_type = cont_type;
    }

    public String getG_id() {
        return g_id;
    }

    public void setG_id(String g_id) {
        this.g_id = g_id;
    }

    public String getGolintro() {
        return golintro;
    }

    public void setGolintro(String golintro) {
        this.golintro = golintro;
    }

    public String getImg_alt() {
        return img_alt;
    }

    public void setImg_alt(String img_alt) {
        this.img_alt = img_alt;
    }

    public String getPubtime() {
        return pubtime;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }

    public String getRelgalkwd() {
        return relgalkwd;
    }

    public void setRelgalkwd(String relgalkwd) {
        this.relgalkwd = relgalkwd;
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

    public String getZuozhe() {
        return zuozhe;
    }

    public void setZuozhe(String zuozhe) {
        this.zuozhe = zuozhe;
    }
}
