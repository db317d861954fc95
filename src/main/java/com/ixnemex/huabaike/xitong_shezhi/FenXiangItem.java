package com.ixnemex.huabaike.xitong_shezhi;

/**
 * 分享内容的实体类
 */

public class FenXiangItem {

    /**
     * Gson fills these fields by name. The app-share answer carries appico, title, des, url,
     * smscon and, for a logged-in user, code (the user's own invite code). A post's share answer
     * carries subject, message, attachment (an image url, may be absent) and url_path.
     */
    private String appico;//分享图标
    private String title;//分享标题
    private String des;//分享描述
    private String url;//分享链接
    private String smscon;//短信分享内容
    private String code;//我的邀请码
    private String subject;//帖子标题
    private String message;//帖子内容
    private String attachment;//帖子图片
    private String url_path;//帖子链接

    public String getAppico() {
        return appico;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getUrl() {
        return url;
    }

    public String getSmscon() {
        return smscon;
    }

    public String getCode() {
        return code;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getUrl_path() {
        return url_path;
    }
}
