/*
 * Empty Serializable class with no fields, so it carries no data.
 */
package com.ixnemex.huabaike.quan;

import java.io.Serializable;

public class FriendsCircleImgItem implements Serializable {
}
