package com.ixnemex.huabaike.mine.entity;

import java.util.List;

/**
 * Reply of Api.getRank (Jifen/getnewlevel): one JSON object, keys as the field names.
 */
public class RankEntity {
    private String description;
    private List<LevelBean> level;

    public String getDescription() {
        return description;
    }

    public List<LevelBean> getLevel() {
        return level;
    }

    public static class LevelBean {
        private String txt;
        private int level;

        public String getTxt() {
            return txt;
        }

        public int getLevel() {
            return level;
        }
    }
}
