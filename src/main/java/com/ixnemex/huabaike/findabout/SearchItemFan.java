/*
 * Holds the three result lists of one search reply, which Gson fills from the keys QAData, encData
 * and fourmData. SearchActivity reads them in showData to fill its Q&A, encyclopedia and forum
 * lists.
 */
package com.ixnemex.huabaike.findabout;

import java.io.Serializable;
import java.util.List;

public class SearchItemFan implements Serializable{
    /**
     * Gson matches JSON keys to these field names, so renaming a field stops that list from being
     * filled, and the getter then returns null.
     */
    private List<SearchItem> QAData;
    private List<SearchItem> encData;
    private List<SearchItem> fourmData;

    public List<SearchItem> getQAData() {
        return QAData;
    }

    public void setQAData(List<SearchItem> QAData) {
        this.QAData = QAData;
    }

    public List<SearchItem> getEncData() {
        return encData;
    }

    public void setEncData(List<SearchItem> encData) {
        this.encData = encData;
    }

    public List<SearchItem> getFourmData() {
        return fourmData;
    }

    public void setFourmData(List<SearchItem> fourmData) {
        this.fourmData = fourmData;
    }

    @Override
    public String toString() {
        return "SearchItemFan{" +
                "QAData=" + QAData +
                ", encData=" + encData +
                ", fourmData=" + fourmData +
                '}';
    }
}
