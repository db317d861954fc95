/*
 * One question-and-answer tag: sid is the id sent back on upload and cont is the text shown in the
 * grids. The isS flag starts false and is left out of toString.
 */
package com.ixnemex.huabaike.biaoqianmanager;

import java.io.Serializable;

public class WenDaManagerItem implements Serializable {
    private int sid;
    private String cont;
    private boolean isS=false;

    public boolean isS() {
        return isS;
    }

    public void setS(boolean s) {
        isS = s;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getCont() {
        return cont;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }

    @Override
    public String toString() {
        return "WenDaManagerItem{" +
                "sid=" + sid +
                ", cont='" + cont + '\'' +
                '}';
    }
}
