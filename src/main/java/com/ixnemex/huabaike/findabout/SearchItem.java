package com.ixnemex.huabaike.findabout;

import java.io.Serializable;

/**
 * One search hit, of the same shape in every result list (Q&A, encyclopedia, forum): the id that
 * opens it as "articleid" and the title shown in the list.
 */
public class SearchItem implements Serializable {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
