/*
 * Holds the find-flower index reply as two lists: hot, a flat list of featured plants, and list,
 * the plants grouped into sections. Each section has its own label and items. Every plant, in
 * either list, carries a picture, a name and a pid. Nothing in these classes writes the fields, so
 * a key the reply leaves out stays null.
 */
package com.ixnemex.huabaike.knowledge.entity;

import java.util.List;

/**
 * Reply of Api.findFlowerIndex (FindFlower/index): one JSON object, keys as the field names.
 */
public class FindFlowerIndexEntity {
    private List<HotBean> hot;
    private List<ListBean> list;

    public List<HotBean> getHot() {
        return hot;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A featured plant of the hot list; it has the same keys as ItemsBean except zimu.
     */
    public static class HotBean {
        private String plantpic;
        private String pname;
        private String pid;

        public String getPlantpic() {
            return plantpic;
        }

        public String getPname() {
            return pname;
        }

        public String getPid() {
            return pid;
        }
    }

    /**
     * One section of the grouped list: zimu labels the section and items holds its plants, each of
     * which also carries its own zimu key.
     */
    public static class ListBean {
        private List<ItemsBean> items;
        private String zimu;

        public List<ItemsBean> getItems() {
            return items;
        }

        public String getZimu() {
            return zimu;
        }

        public static class ItemsBean {
            private String zimu;
            private String plantpic;
            private String pname;
            private String pid;

            public String getZimu() {
                return zimu;
            }

            public String getPlantpic() {
                return plantpic;
            }

            public String getPname() {
                return pname;
            }

            public String getPid() {
                return pid;
            }
        }
    }
}
