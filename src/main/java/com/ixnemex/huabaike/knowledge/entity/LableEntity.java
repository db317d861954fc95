/*
 * Holds the user's label list from the show reply; each EnclableBean pairs a numeric cat_id with
 * its name.
 */
package com.ixnemex.huabaike.knowledge.entity;

import java.util.List;

/**
 * Reply of Api.getLables (Enclable/show): one JSON object, keys as the field names.
 */
public class LableEntity {
    private List<EnclableBean> mineEnclable;

    public List<EnclableBean> getMineEnclable() {
        return mineEnclable;
    }

    /**
     * cat_id is an int here but a string in HeadOtherPageEntity. Both fields have setters, so an
     * entry can be built or edited in code.
     */
    public static class EnclableBean {
        private int cat_id;
        private String cat_name;

        public int getCat_id() {
            return cat_id;
        }

        public void setCat_id(int cat_id) {
            this.cat_id = cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }
    }
}
