/*
 * One moment entry with text, tips, an optional video and a list of image pairs. Apart from
 * istoday, which is an int, every scalar is a string, and the lists tip and imagelist are null
 * when absent.
 */
package com.ixnemex.huabaike.mine.entity;

import java.util.List;

/**
 * Api.gardenMomentList (MyGarden/gardenMomentsList) answers a JSON array of these.
 */
public class GardenMomentEntity {
    /**
     * An int that is 0 when the key is missing.
     */
    private int istoday;
    private String time;
    private String message;
    private List<String> tip;
    private String customtip;
    /**
     * A string rather than a boolean, so callers compare its text; the link itself is in videourl.
     */
    private String isvideo;
    private List<ImagelistBean> imagelist;
    private String ffgid;
    private String videourl;
    private String tid;

    public int getIstoday() {
        return istoday;
    }

    public String getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getTip() {
        return tip;
    }

    public String getCustomtip() {
        return customtip;
    }

    public String getIsvideo() {
        return isvideo;
    }

    public List<ImagelistBean> getImagelist() {
        return imagelist;
    }

    public String getFfgid() {
        return ffgid;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getTid() {
        return tid;
    }

    /**
     * Each image has two url strings, imgori and imgthumb; it is static nested, so it can be built
     * on its own.
     */
    public static class ImagelistBean {
        private String imgori;
        private String imgthumb;

        public String getImgori() {
            return imgori;
        }

        public String getImgthumb() {
            return imgthumb;
        }
    }
}
