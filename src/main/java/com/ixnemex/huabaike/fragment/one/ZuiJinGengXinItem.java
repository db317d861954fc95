/*
 * Empty Serializable type with no fields or methods, so its instances carry no data.
 */
package com.ixnemex.huabaike.fragment.one;

import java.io.Serializable;

public class ZuiJinGengXinItem implements Serializable {
}
