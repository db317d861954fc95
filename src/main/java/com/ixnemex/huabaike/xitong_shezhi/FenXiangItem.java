package com.ixnemex.huabaike.xitong_shezhi;

import com.ixnemex.huabaike.mine.entity.AppShareEntity;

/**
 * 分享内容的实体类
 */

public class FenXiangItem extends AppShareEntity {

    /**
     * Gson fills these fields by name. The app-share answer carries appico, title, des, url,
     * smscon and, for a logged-in user, code (the user's own invite code), which AppShareEntity
     * holds. A post's share answer carries subject, message, attachment (an image url, may be
     * absent) and url_path.
     */
    private String subject;//帖子标题
    private String message;//帖子内容
    private String attachment;//帖子图片
    private String url_path;//帖子链接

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
