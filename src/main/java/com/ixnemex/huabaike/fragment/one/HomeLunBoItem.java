package com.ixnemex.huabaike.fragment.one;

import java.io.Serializable;

/**
 * One banner of the home page. picname is the picture shown. contype says what a tap opens: 0 a
 * category page with contid as its catid, 1 the article contid whose page is p_url.
 */
public class HomeLunBoItem implements Serializable {
    private String picname;
    private int contype;
    private int contid;
    private String p_url;

    public String getPicname() {
        return picname;
    }

    public int getContype() {
        return contype;
    }

    public int getContid() {
        return contid;
    }

    public String getP_url() {
        return p_url;
    }

    @Override
    public String toString() {
        return "HomeLunBoItem{" +
                "picname='" + picname + '\'' +
                ", contype=" + contype +
                ", contid=" + contid +
                ", p_url='" + p_url + '\'' +
                '}';
    }
}
