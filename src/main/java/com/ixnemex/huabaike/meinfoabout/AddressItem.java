package com.ixnemex.huabaike.meinfoabout;

/**
 * One province, city or district from NewURLString.SHENG_SHI_QU: its id and its name.
 */
public class AddressItem {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
