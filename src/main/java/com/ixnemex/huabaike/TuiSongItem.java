package com.ixnemex.huabaike;

import com.ixnemex.huabaike.entity.PushEntity;

/**
 * The extra JSON of a push notification as TuiSongReceiver reads it: the keys of the current
 * PushEntity (type, id, contype …), and xiaochengxu, the comma-separated target of type "88".
 */
public class TuiSongItem extends PushEntity {
    private String xiaochengxu;

    public String getXiaochengxu() {
        return xiaochengxu;
    }
}
