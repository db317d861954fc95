package com.ixnemex.huabaike.mine.entity;

/**
 * Reply of Api.getDarenInfo (Daren/getinfo): one JSON object, keys as the field names.
 * Api.getDarenList (Daren/getlist) answers a JSON array of these.
 */
public class DarenEntity {
    private int id;
    private int more;
    private String img;
    private String name;

    public int getId() {
        return id;
    }

    public int getMore() {
        return more;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
