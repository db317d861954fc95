/*
 * A read-only reply of a count string and a list of ListBean entries, each with seven string
 * fields. Every value, count and day included, is a string, so numeric use needs parsing with a
 * null check.
 */
package com.ixnemex.huabaike.mine.entity;

import java.util.List;

/**
 * Reply of Api.getGardenPlant (MyGarden/gardenList): one JSON object, keys as the field names.
 */
public class GardenListEntity {
    /**
     * Kept separately from list, so it need not equal list.size(); read whichever one the code
     * needs.
     */
    private String count;
    private List<ListBean> list;

    public String getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String imageurl;
        private String name;
        private String gardenid;
        private String kind;
        private String imgori;
        private String time;
        private String day;

        public String getImageurl() {
            return imageurl;
        }

        public String getName() {
            return name;
        }

        public String getGardenid() {
            return gardenid;
        }

        public String getKind() {
            return kind;
        }

        public String getImgori() {
            return imgori;
        }

        public String getTime() {
            return time;
        }

        public String getDay() {
            return day;
        }
    }
}
