package com.ixnemex.huabaike.knowledge.entity;

/**
 * Reply of Api.getOpusShare (UserCreation/newshare): one JSON object, keys as the field names.
 * Api.getSharePost (Content/{share_url}) answers a JSON array of these.
 */
public class KnowledgeShareEntity {
    private String cat_url;
    private String mt_picname;
    private String title;
    private String galintro;
    private String url_path;
    private String subject;
    private String daotu;

    public String getCat_url() {
        return cat_url;
    }

    public String getMt_picname() {
        return mt_picname;
    }

    public String getTitle() {
        return title;
    }

    public String getGalintro() {
        return galintro;
    }

    public String getUrl_path() {
        return url_path;
    }

    public String getSubject() {
        return subject;
    }

    public String getDaotu() {
        return daotu;
    }
}
