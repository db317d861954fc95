package com.ixnemex.huabaike.biaoqianmanager;

import java.io.Serializable;

/**
 * One encyclopedia label: cat_id is the id that is uploaded and sent as classid, and cat_name is
 * the text shown on the tab and in the label grids.
 */
public class BaiKeManagerItem implements Serializable {
    private int cat_id;
    private String cat_name;

    public int getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    @Override
    public String toString() {
        return "BaiKeManagerItem{" +
                "cat_id=" + cat_id +
                ", cat_name='" + cat_name + '\'' +
                '}';
    }
}
