package com.ixnemex.huabaike.community.helper;

/**
 * 访问拖动item的ViewHolder的接口
 */
public interface OnDragVHListener {

    /*当条目开始被拖动的时候调用*/
    void onItemSelected();

    /*当条目完成操作返回正常状态时调用*/
    void onItemFinish();

}
