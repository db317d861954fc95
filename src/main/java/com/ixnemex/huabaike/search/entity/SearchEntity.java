package com.ixnemex.huabaike.search.entity;

/**
 * A row of the search screen (a history keyword or a hot keyword), built in the app; type is
 * HOT or HISTORY.
 */
public class SearchEntity {
    public static final int HOT = 1;
    public static final int HISTORY = 2;

    private int type;
    private String name;
    private Long id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
