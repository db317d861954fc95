/*
 * Serializable holder that pairs one thread's WenDaMainItem with a threadAuthority flag, through
 * plain getters, setters and a toString.
 */
package com.ixnemex.huabaike.wenda;

import java.io.Serializable;

/**
 * Being Serializable lets it travel in Intent extras, which works only if the WenDaMainItem it
 * holds is serializable too.
 */
public class WenDaDetailsItem implements Serializable{

    private boolean threadAuthority;
    private WenDaMainItem ThreadData;

    public boolean isThreadAuthority() {
        return threadAuthority;
    }

    public void setThreadAuthority(boolean threadAuthority) {
        this.threadAuthority = threadAuthority;
    }

    public WenDaMainItem getThreadData() {
        return ThreadData;
    }

    public void setThreadData(WenDaMainItem ThreadData) {
        this.ThreadData = ThreadData;
    }

    @Override
    public String toString() {
        return "WenDaDetailsItem{" +
                "threadAuthority=" + threadAuthority +
                ", ThreadData=" + ThreadData +
                '}';
    }

}
