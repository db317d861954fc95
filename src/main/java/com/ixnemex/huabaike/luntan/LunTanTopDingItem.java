package com.ixnemex.huabaike.luntan;

import java.io.Serializable;

/**
 * A pinned post of the forum header; the home fragment shows its subject.
 */
public class LunTanTopDingItem implements Serializable {
    private String subject;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public String toString() {
        return "LunTanTopDingItem{" +
                "subject='" + subject + '\'' +
                '}';
    }
}
