package com.ixnemex.huabaike.fragment_gerenzhongxin.entity;

import java.util.List;

/**
 * Reply of URLString.JIFEN_INDEX: the user's total points, the current and the next level, and
 * the task list shown by WoDeJiFenActivity. Keys as the field names.
 */
public class JifenIndexEntity {
    private String jifen;
    private LevelBean level;
    private LevelBean nextlevel;
    private List<ListBean> list;

    public String getJifen() {
        return jifen;
    }

    public LevelBean getLevel() {
        return level;
    }

    public LevelBean getNextlevel() {
        return nextlevel;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A level: its name, its zero-based index i and the points it starts at.
     */
    public static class LevelBean {
        private String name;
        private int i;
        private int min;

        public String getName() {
            return name;
        }

        public int getI() {
            return i;
        }

        public int getMin() {
            return min;
        }
    }

    /**
     * One task: its type key, name, progress current/total, the points it gives and its
     * description.
     */
    public static class ListBean {
        private String type;
        private String name;
        private String current;
        private String total;
        private String jifen;
        private String description;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getCurrent() {
            return current;
        }

        public String getTotal() {
            return total;
        }

        public String getJifen() {
            return jifen;
        }

        public String getDescription() {
            return description;
        }
    }
}
