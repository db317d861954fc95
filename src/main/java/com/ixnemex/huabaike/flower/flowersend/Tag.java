package com.ixnemex.huabaike.flower.flowersend;

import com.google.gson.Gson;
import com.ixnemex.huabaike.flower.entity.TMEntity;
import com.ixnemex.huabaike.mentions.edit.listener.InsertData;
import com.ixnemex.huabaike.mentions.model.FormatRange;

/**
 * A topic put into a TopicEditText, the counterpart of User. It shows as "#name#": a name picked
 * in TopicSearchActivity comes without the '#' marks and gets them here, while a "#name#" run
 * matched in a restored draft is kept as it is, so its length equals the matched text. The
 * formatted output is the TMEntity JSON of type "1" (getFormatTopic reads its id) followed by ",".
 */
public class Tag implements InsertData {
    private String id;
    private String label;

    public Tag(String id, String name) {
        this.id = id;
        this.label = name.length() > 1 && name.startsWith("#") && name.endsWith("#") ? name : "#" + name + "#";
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
                tm.setName(label);
                tm.setType("1");
                return new Gson().toJson(tm) + ",";
            }
        };
    }

    @Override
    public CharSequence charSequence() {
        return label;
    }
}
