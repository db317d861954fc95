package com.ixnemex.huabaike.fragment_gerenzhongxin;

/**
 * One entry of a day's reading history, filled by Gson inside YueDuLiShiItem: the article id,
 * title, category name and content type (2 for an atlas).
 */
public class YueDuLiShiItemFu {
    private String id;
    private String title;
    private String cat_name;
    private int cont_type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCat_name() {
        return cat_name;
    }

    public int getCont_type() {
        return cont_type;
    }

}
