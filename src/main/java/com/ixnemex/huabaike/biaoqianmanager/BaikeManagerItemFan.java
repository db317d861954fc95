/*
 * Holds the two baike tag lists of a server reply for Gson, which fills mineEnclable and
 * recEnclable by matching these field names to JSON keys. If the reply lacks a key, that list
 * stays null.
 */
package com.ixnemex.huabaike.biaoqianmanager;

import java.io.Serializable;
import java.util.List;

public class BaikeManagerItemFan implements Serializable{
    private List<BaiKeManagerItem> mineEnclable;
    private List<BaiKeManagerItem> recEnclable;

    public List<BaiKeManagerItem> getMineEnclable() {
        return mineEnclable;
    }

    public void setMineEnclable(List<BaiKeManagerItem> mineEnclable) {
        this.mineEnclable = mineEnclable;
    }

    public List<BaiKeManagerItem> getRecEnclable() {
        return recEnclable;
    }

    public void setRecEnclable(List<BaiKeManagerItem> recEnclable) {
        this.recEnclable = recEnclable;
    }

    @Override
    public String toString() {
        return "BaikeManagerItemFan{" +
                "mineEnclable=" + mineEnclable +
                ", recEnclable=" + recEnclable +
                '}';
    }
}
