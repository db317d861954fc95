package com.ixnemex.huabaike.fragment.one;

import java.io.Serializable;

/**
 * One cell of the category grid. cat_id is sent as classid when that category's articles are
 * requested; isselected is not part of the reply and only marks the cell the user chose.
 */
public class HomeTopGridItem implements Serializable {
    private int cat_id;
    private String cat_name;
    private boolean isselected;

    public int getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public boolean getIsSelected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }

    @Override
    public String toString() {
        return "HomeTopGridItem{" +
                "cat_id=" + cat_id +
                ", cat_name='" + cat_name + '\'' +
                ", isselected=" + isselected +
                '}';
    }
}
