package com.ixnemex.huabaike.mine.entity;

/**
 * Reply of Api.startLottrey (PointAdvert/startLottrey): one JSON object, keys as the field names.
 */
public class StartLottreyEntity {
    private PrizeRecordEntity data;
    private int status;

    public PrizeRecordEntity getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
