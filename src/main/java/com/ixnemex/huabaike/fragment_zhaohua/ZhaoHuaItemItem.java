package com.ixnemex.huabaike.fragment_zhaohua;

/**
 * 找花 内容
 */
public class ZhaoHuaItemItem {
}
