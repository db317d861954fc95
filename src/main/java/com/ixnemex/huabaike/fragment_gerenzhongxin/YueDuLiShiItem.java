/*
 * Holds one day of reading history: its date label and the list of entries read that day.
 */
package com.ixnemex.huabaike.fragment_gerenzhongxin;

import java.util.List;

public class YueDuLiShiItem {

    private String date;

    private List<YueDuLiShiItemFu> items;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the stored list itself, which both adapters read and edit directly.
     */
    public List<YueDuLiShiItemFu> getItems() {
        return items;
    }

    public void setItems(List<YueDuLiShiItemFu> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "YueDuLiShiItem{" +
                "date='" + date + '\'' +
                ", items=" + items +
                '}';
    }
}
