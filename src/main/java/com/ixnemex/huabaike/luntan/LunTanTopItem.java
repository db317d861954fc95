/*
 * Gson target for the board header response: postcount and logo as strings, plus the list of stuck
 * posts.
 */
package com.ixnemex.huabaike.luntan;

import java.io.Serializable;
import java.util.List;

public class LunTanTopItem implements Serializable {
    private String postcount, logo;
    /**
     * May be null or empty when the response has no stuck posts; the fragment uses only the first
     * entry.
     */
    private List<LunTanTopDingItem> stick;

    public LunTanTopItem() {
    }

    public String getPostcount() {
        return postcount;
    }

    public void setPostcount(String postcount) {
        this.postcount = postcount;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<LunTanTopDingItem> getStick() {
        return stick;
    }

    public void setStick(List<LunTanTopDingItem> stick) {
        this.stick = stick;
    }

    @Override
    public String toString() {
        return "LunTanTopItem{" +
                "postcount='" + postcount + '\'' +
                ", logo='" + logo + '\'' +
                ", stick=" + stick +
                '}';
    }
}
