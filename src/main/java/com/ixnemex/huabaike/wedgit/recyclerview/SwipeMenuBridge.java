package com.ixnemex.huabaike.wedgit.recyclerview;

/**
 * 被点击的菜单项：在哪一侧（LEFT_DIRECTION / RIGHT_DIRECTION）、第几个
 */
public class SwipeMenuBridge {
    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private final int direction;
    private final int position;

    SwipeMenuBridge(int direction, int position) {
        this.direction = direction;
        this.position = position;
    }

    public int getDirection() {
        return direction;
    }

    public int getPosition() {
        return position;
    }
}
