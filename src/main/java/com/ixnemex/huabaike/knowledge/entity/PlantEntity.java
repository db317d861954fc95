/*
 * One plant search hit: picture, name, short intro and pid, all read-only strings. pid is the same
 * key the find-flower grid passes on as its "data" extra.
 */
package com.ixnemex.huabaike.knowledge.entity;

/**
 * Api.plantIndexPname (FindFlower/search) answers a JSON array of these.
 */
public class PlantEntity {
    private String plantpic;
    private String pname;
    private String intro;
    private String pid;

    public String getPlantpic() {
        return plantpic;
    }

    public String getPname() {
        return pname;
    }

    public String getIntro() {
        return intro;
    }

    public String getPid() {
        return pid;
    }
}
