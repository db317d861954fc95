package com.ixnemex.huabaike.wedgit.recyclerview;

/**
 * 为每一行创建侧滑菜单
 */
public interface SwipeMenuCreator {
    /**
     * @param leftMenu  左侧菜单（向右滑露出）
     * @param rightMenu 右侧菜单（向左滑露出）
     * @param position  行的位置
     */
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
