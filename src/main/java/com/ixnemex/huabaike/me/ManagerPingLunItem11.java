package com.ixnemex.huabaike.me;

import java.io.Serializable;

/**
 * The article a comment belongs to ("article" of ManagerPingLunItem); content is the text shown
 * under the comment.
 */
public class ManagerPingLunItem11 implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
