/*
 * Holds the account-binding status that Gson fills from the server reply. Each platform flag is 1
 * when bound and 0 otherwise, and the unlink handler sets a flag to 0 locally. An empty phone
 * means no number is bound, and a bound one is shown masked by xianShi.
 */
package com.ixnemex.huabaike.xitong_shezhi;

/**
 * 账号绑定的实体类
 */

public class ZhangHaoBangDingItem {

    private String phone;//绑定的手机号
    private int id_qq;//是否绑定了QQ
    private int id_sina_weibo;//是否绑定了新浪微博
    private int id_wechat;//是否绑定了微信

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getId_qq() {
        return id_qq;
    }

    public void setId_qq(int id_qq) {
        this.id_qq = id_qq;
    }

    public int getId_sina_weibo() {
        return id_sina_weibo;
    }

    public void setId_sina_weibo(int id_sina_weibo) {
        this.id_sina_weibo = id_sina_weibo;
    }

    public int getId_wechat() {
        return id_wechat;
    }

    public void setId_wechat(int id_wechat) {
        this.id_wechat = id_wechat;
    }

    @Override
    public String toString() {
        return "ZhangHaoBangDingItem{" +
                "phone='" + phone + '\'' +
                ", id_qq=" + id_qq +
                ", id_sina_weibo=" + id_sina_weibo +
                ", id_wechat=" + id_wechat +
                '}';
    }
}
