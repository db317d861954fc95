package com.ixnemex.huabaike.fragment_gerenzhongxin.entity;

import java.util.List;

/**
 * Reply of URLString.MEIRIQIANDAO_LIST: the count of days signed in a row, whether today is
 * signed (1) and the seven day cells. Keys as the field names.
 */
public class QiandaoListEntity {
    private String day;
    private int today;
    private List<ListBean> list;

    public String getDay() {
        return day;
    }

    public int getToday() {
        return today;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One day cell: its text, and check "1" when that day is signed.
     */
    public static class ListBean {
        private String txt;
        private String check;

        public String getTxt() {
            return txt;
        }

        public String getCheck() {
            return check;
        }
    }
}
