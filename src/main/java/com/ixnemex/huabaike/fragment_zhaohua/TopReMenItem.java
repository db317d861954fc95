/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package com.ixnemex.huabaike.fragment_zhaohua;

public class TopReMenItem {
}
