package com.ixnemex.huabaike.flower.flowersend;

import com.google.gson.Gson;
import com.ixnemex.huabaike.flower.entity.TMEntity;
import com.ixnemex.huabaike.mentions.edit.listener.InsertData;
import com.ixnemex.huabaike.mentions.model.FormatRange;

/**
 * An @mention put into a TopicEditText. name is the text shown (callers pass it with its "@",
 * e.g. "@ab "); the formatted output is the TMEntity JSON of type "0" followed by ",", which
 * AtFormat.getFormatTM wraps in [] and reads back.
 */
public class User implements InsertData {
    private String id;
    private String name;

    public User(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public int color() {
        return 0xFF3E8EDE;
    }

    @Override
    public FormatRange.FormatData formatData() {
        return new FormatRange.FormatData() {
            @Override
            public CharSequence formatCharSequence() {
                TMEntity tm = new TMEntity();
                tm.setId(id);
                tm.setName(name);
                tm.setType("0");
                return new Gson().toJson(tm) + ",";
            }
        };
    }

    @Override
    public CharSequence charSequence() {
        return name;
    }
}
