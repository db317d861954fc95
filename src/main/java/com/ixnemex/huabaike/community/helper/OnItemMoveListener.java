package com.ixnemex.huabaike.community.helper;

/**
 * 拖动ViewHolder的时候调用
 */
public interface OnItemMoveListener {
    /**
     * 拖动ViewHolder的回调
     * @param fromPosition 被拖动条目原位置
     * @param toPosition 拖动到目标位置
     */
    void onItemMove(int fromPosition, int toPosition);

}
