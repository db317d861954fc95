package com.ixnemex.huabaike.xitong_shezhi_heimingdan;

/**
 * 黑名单、禁言状态的实体类
 */

public class HeiMingDanZhuangTaiItem {

    /**
     * Gson fills these fields by name from the blacklist-check answer. state is 0 while the other
     * user is not on the current user's blacklist and 1 once added. setspeak is 0 when the current
     * user may not mute anyone, so the mute row is hidden. speaking is 0 while the other user may
     * speak and 1 while muted.
     */
    private int state;//是否已拉黑
    private int setspeak;//是否有禁言权限
    private int speaking;//是否已禁言

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSetspeak() {
        return setspeak;
    }

    public int getSpeaking() {
        return speaking;
    }

    public void setSpeaking(int speaking) {
        this.speaking = speaking;
    }
}
