/*
 * Plain data holder for one saved entry, filled by Gson from the saved-list response, so field
 * names must match the JSON keys exactly. WoDeShouCangActivity sends cid in the delete request and
 * uses artiid and cont_type to open the detail screen.
 */
package com.ixnemex.huabaike.fragment_gerenzhongxin;

public class WoDeShouCangItem {
    /**
     * Identifies the saved entry itself and is what the delete request sends. artiid, by contrast,
     * identifies the content opened on tap.
     */
    private String cid;
    private String artiid;
    private String title;
    private String daodu;
    private String cat_id;
    private String cat_name;
    private String clicksum;
    /**
     * Only checked as 0 or non-zero when opening the detail. A missing key leaves it at the int
     * default of 0.
     */
    private int cont_type;
    private String picname;
    private String url_path;
    private String addtime;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getArtiid() {
        return artiid;
    }

    public void setArtiid(String artiid) {
        this.artiid = artiid;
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

    public int getCont_type() {
        return cont_type;
    }

    public void setCont_type(int cont_type) {
        this.cont_type = cont_type;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getUrl_path() {
        return url_path;
    }

    public void setUrl_path(String url_path) {
        this.url_path = url_path;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
