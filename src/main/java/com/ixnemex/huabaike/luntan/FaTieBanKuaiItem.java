package com.ixnemex.huabaike.luntan;

/**
 * A board a new post can go to: its id (fid) and its name, as the board list returns them.
 */
public class FaTieBanKuaiItem {
    private String fid;
    private String name;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
