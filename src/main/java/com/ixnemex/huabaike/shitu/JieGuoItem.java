package com.ixnemex.huabaike.shitu;

import java.io.Serializable;

/**
 * One result of identifying a flower by photo: the plant's name, how alike it is (score, a
 * fraction), its family and other names, a picture, and the id of a related article (0: none).
 */
public class JieGuoItem implements Serializable {
    private String name;
    private double score;
    private String family;
    private String aliasName;
    private String imageUrl;
    private int relartiid;

    public String getName() {
        return name;
    }

    public double getScore() {
        return score;
    }

    public String getFamily() {
        return family;
    }

    public String getAliasName() {
        return aliasName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getRelartiid() {
        return relartiid;
    }
}
