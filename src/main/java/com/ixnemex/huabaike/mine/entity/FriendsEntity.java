/*
 * A three-level structure: the reply's data is a list of DataBean groups, and each group has an
 * fpy string and a list of ItemsBean entries. Getters return the parsed lists themselves, and any
 * list is null when its key is absent.
 */
package com.ixnemex.huabaike.mine.entity;

import java.util.List;

/**
 * Reply of Api.searchFriendList (Friend/flist_index): one JSON object, keys as the field names.
 */
public class FriendsEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemsBean> items;
        private String fpy;

        public List<ItemsBean> getItems() {
            return items;
        }

        public String getFpy() {
            return fpy;
        }

        /**
         * Each item carries its own fpy besides the group's fpy.
         */
        public static class ItemsBean {
            /**
             * check and firstFlag are booleans that default to false. Only check has a setter, so
             * it can be toggled in place after parsing.
             */
            private boolean check;
            private String fpy;
            private String uid;
            private String username;
            private boolean firstFlag;
            private String avatar;

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public String getFpy() {
                return fpy;
            }

            public String getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }

            public boolean isFirstFlag() {
                return firstFlag;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
