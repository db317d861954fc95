/*
 * Empty serializable type that has no fields or methods.
 */
package com.ixnemex.huabaike.shitu;

import java.io.Serializable;

public class LiShiItem implements Serializable {
}
