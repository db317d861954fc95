package com.ixnemex.huabaike.mine.entity;

/**
 * Reply of Api.commitPrizeOrder (Jifen/lotteryOrderSubmit): one JSON object, keys as the field
 * names.
 */
public class CommitPrizeEntity {
    private String newOID;
    private int status;

    public String getNewOID() {
        return newOID;
    }

    public int getStatus() {
        return status;
    }
}
