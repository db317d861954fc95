/*
 * Plain holder for two strings, wenzi and tupian, each read and written through its own getter and
 * setter with no checks or defaults.
 */
package com.ixnemex.huabaike.fragment_shequ_fabu;

public class SheQuFaBuItem {
    private String wenzi;
    private String tupian;

    public String getWenzi() {
        return wenzi;
    }

    public void setWenzi(String wenzi) {
        this.wenzi = wenzi;
    }

    public String getTupian() {
        return tupian;
    }

    public void setTupian(String tupian) {
        this.tupian = tupian;
    }
}
