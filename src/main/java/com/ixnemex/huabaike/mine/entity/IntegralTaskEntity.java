/*
 * A task reply with three lists of DailyNoviceSpecilyBean (daily, specily, novice), two LevelBean
 * objects (level, nextlevel) and two strings. Because the three lists share one item type, code
 * that handles one list's items handles the others alike. Each list or level is null when its key
 * is missing.
 */
package com.ixnemex.huabaike.mine.entity;

import java.util.List;

/**
 * Reply of Api.getIntegralTask (Jifen/tasklist): one JSON object, keys as the field names.
 */
public class IntegralTaskEntity {
    private List<DailyNoviceSpecilyBean> daily;
    private List<DailyNoviceSpecilyBean> specily;
    private String jifen;
    /**
     * level and nextlevel share LevelBean, so both expose the same max, min and i getters.
     */
    private LevelBean level;
    private String actionjifen;
    private LevelBean nextlevel;
    private List<DailyNoviceSpecilyBean> novice;

    public List<DailyNoviceSpecilyBean> getDaily() {
        return daily;
    }

    public List<DailyNoviceSpecilyBean> getSpecily() {
        return specily;
    }

    public String getJifen() {
        return jifen;
    }

    public LevelBean getLevel() {
        return level;
    }

    public String getActionjifen() {
        return actionjifen;
    }

    public LevelBean getNextlevel() {
        return nextlevel;
    }

    public List<DailyNoviceSpecilyBean> getNovice() {
        return novice;
    }

    /**
     * Every field is a string, including current, total and jifen, so progress such as current
     * over total needs parsing and a null check.
     */
    public static class DailyNoviceSpecilyBean {
        private String type;
        private String name;
        private String current;
        private String total;
        private String ishidden;
        private String jifen;
        private String title;
        private String tid;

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

        public String getIshidden() {
            return ishidden;
        }

        public String getJifen() {
            return jifen;
        }

        public String getTitle() {
            return title;
        }

        public String getTid() {
            return tid;
        }
    }

    public static class LevelBean {
        /**
         * The types are mixed: max is a string, while min and i are ints that default to 0 when
         * absent.
         */
        private String max;
        private int min;
        private int i;

        public String getMax() {
            return max;
        }

        public int getMin() {
            return min;
        }

        public int getI() {
            return i;
        }
    }
}
