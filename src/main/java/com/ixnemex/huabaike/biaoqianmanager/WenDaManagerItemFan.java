/*
 * Holds the two question-and-answer tag lists of a server reply for Gson, which fills mineQAlabel
 * and recQAlabel by matching these field names to JSON keys. If the reply lacks a key, that list
 * stays null.
 */
package com.ixnemex.huabaike.biaoqianmanager;

import java.io.Serializable;
import java.util.List;

public class WenDaManagerItemFan implements Serializable {
    private List<WenDaManagerItem> mineQAlabel;
    private List<WenDaManagerItem> recQAlabel;

    public List<WenDaManagerItem> getMineQAlabel() {
        return mineQAlabel;
    }

    public void setMineQAlabel(List<WenDaManagerItem> mineQAlabel) {
        this.mineQAlabel = mineQAlabel;
    }

    public List<WenDaManagerItem> getRecQAlabel() {
        return recQAlabel;
    }

    public void setRecQAlabel(List<WenDaManagerItem> recQAlabel) {
        this.recQAlabel = recQAlabel;
    }

    @Override
    public String toString() {
        return "WenDaManagerItemFan{" +
                "mineQAlabel=" + mineQAlabel +
                ", recQAlabel=" + recQAlabel +
                '}';
    }
}
