package com.ixnemex.huabaike.fragment_gerenzhongxin.entity;

import java.util.List;

/**
 * Reply of URLString.GET_LEVEL: the level rules, their description and the level names in order.
 * Keys as the field names.
 */
public class WodeDengJiEntity {
    private String rules;
    private String description;
    private List<LevelBean> level;

    public String getRules() {
        return rules;
    }

    public String getDescription() {
        return description;
    }

    public List<LevelBean> getLevel() {
        return level;
    }

    public static class LevelBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
