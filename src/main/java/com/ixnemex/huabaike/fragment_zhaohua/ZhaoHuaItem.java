package com.ixnemex.huabaike.fragment_zhaohua;

/**
 * 找花  标题
 */
public class ZhaoHuaItem {
}
