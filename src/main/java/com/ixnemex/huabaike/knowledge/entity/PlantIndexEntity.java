/*
 * Holds one plant's info page: name, subject, intro and picture, the image and video counts as
 * strings, and tuku, a list of image addresses. class is a list of sections, each with a name, a
 * description and its own list of articles. Because the counts arrive as strings, a caller must
 * parse them before doing arithmetic.
 */
package com.ixnemex.huabaike.knowledge.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.plantIndex (FindFlower/info): one JSON object, keys as the field names.
 */
public class PlantIndexEntity {
    private String subject;
    private String intro;
    private String imgs_count;
    private String videos_count;
    private List<String> tuku;
    private String imgflag;
    private String plantpic;
    /**
     * The reply key is class, which is a Java keyword and cannot be a field name, so Gson's
     * SerializedName maps it onto classX. Without the annotation Gson would look for a classX key
     * and leave the list null.
     */
    @SerializedName("class")
    private List<ClassBean> classX;
    private String pname;

    public String getSubject() {
        return subject;
    }

    public String getIntro() {
        return intro;
    }

    public String getImgs_count() {
        return imgs_count;
    }

    public String getVideos_count() {
        return videos_count;
    }

    public List<String> getTuku() {
        return tuku;
    }

    public String getImgflag() {
        return imgflag;
    }

    public String getPlantpic() {
        return plantpic;
    }

    public List<ClassBean> getClassX() {
        return classX;
    }

    public String getPname() {
        return pname;
    }

    public static class ClassBean {
        private String name;
        private String des;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public String getDes() {
            return des;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One article of a section. view is its view count as a string, and imgs stays null when
         * that key is missing.
         */
        public static class ListBean {
            private String title;
            private String litpic;
            private List<String> imgs;
            private String cat_name;
            private String view;
            private String id;
            private String domain;
            private String htmlurl;

            public String getTitle() {
                return title;
            }

            public String getLitpic() {
                return litpic;
            }

            public List<String> getImgs() {
                return imgs;
            }

            public String getCat_name() {
                return cat_name;
            }

            public String getView() {
                return view;
            }

            public String getId() {
                return id;
            }

            public String getDomain() {
                return domain;
            }

            public String getHtmlurl() {
                return htmlurl;
            }
        }
    }
}
