package com.ixnemex.huabaike.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One search keyword of the search history. The search screen chooses the ids (last id + 1), so
 * higher ids are newer.
 */
@Entity(tableName = "history")
public class History {
    @PrimaryKey
    @NonNull
    private Long id;
    private String name;

    public History(@NonNull Long id, String name) {
        this.id = id;
        this.name = name;
    }

    @NonNull
    public Long getId() {
        return id;
    }

    public void setId(@NonNull Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
