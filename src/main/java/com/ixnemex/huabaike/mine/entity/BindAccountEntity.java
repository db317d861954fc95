/*
 * The phone string is read-only, while the three int bind fields have setters, so those can be
 * changed locally after parsing.
 */
package com.ixnemex.huabaike.mine.entity;

/**
 * Reply of Api.getBindStatus (User/thirdBindStatus): one JSON object, keys as the field names.
 */
public class BindAccountEntity {
    private String phone;
    /**
     * Absent keys leave these three ints at 0.
     */
    private int id_wechat;
    private int id_sina_weibo;
    private int id_qq;

    public String getPhone() {
        return phone;
    }

    public int getId_wechat() {
        return id_wechat;
    }

    public void setId_wechat(int id_wechat) {
        this.id_wechat = id_wechat;
    }

    public int getId_sina_weibo() {
        return id_sina_weibo;
    }

    public void setId_sina_weibo(int id_sina_weibo) {
        this.id_sina_weibo = id_sina_weibo;
    }

    public int getId_qq() {
        return id_qq;
    }

    public void setId_qq(int id_qq) {
        this.id_qq = id_qq;
    }
}
