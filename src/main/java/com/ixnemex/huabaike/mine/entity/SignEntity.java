/*
 * The reply wraps its values in a nested data object, held here as DataBean, and every value
 * inside it is a string.
 */
package com.ixnemex.huabaike.mine.entity;

/**
 * Reply of Api.dailyBonus (Jifen/newsign): one JSON object, keys as the field names.
 */
public class SignEntity {
    /**
     * getData returns null until data is assigned, so callers must check it before reading any
     * DataBean field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String current;
        private String jifen;
        private String message;
        private String total;
        private String name;

        public String getCurrent() {
            return current;
        }

        public String getJifen() {
            return jifen;
        }

        public String getMessage() {
            return message;
        }

        public String getTotal() {
            return total;
        }

        public String getName() {
            return name;
        }
    }
}
