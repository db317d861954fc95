/*
 * Serializable bean holding a quoted reply's pubtime and pubmsg strings, read by
 * DetailsWenDaAdapter to fill a reply row's quote block.
 */
package com.ixnemex.huabaike.wenda;

import java.io.Serializable;

public class DetailsWenDaYinItem implements Serializable{
    //引用的回复
    private String pubtime;
    private String pubmsg;

    public String getPubtime() {
        return pubtime;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }

    public String getPubmsg() {
        return pubmsg;
    }

    public void setPubmsg(String pubmsg) {
        this.pubmsg = pubmsg;
    }

    @Override
    public String toString() {

        return "DetailsWenDaYinAdapter{" +
                "pubtime='" + pubtime + '\'' +
                ", pubmsg='" + pubmsg + '\'' +
                '}';
    }
}
