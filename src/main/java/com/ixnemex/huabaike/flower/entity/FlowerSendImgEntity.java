package com.ixnemex.huabaike.flower.entity;

/**
 * An uploaded picture of a post being sent; the list goes into the request JSON, so field names
 * are the keys the server gets.
 */
public class FlowerSendImgEntity {
    private String url;
    private int imgHeight;
    private int imgWidth;
    private String imgType;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }
}
