package com.ixnemex.huabaike.wedgit.recyclerview;

/**
 * 侧滑菜单项点击
 */
public interface OnItemMenuClickListener {
    /**
     * @param menuBridge      被点的菜单项
     * @param adapterPosition 所在行
     */
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
}
