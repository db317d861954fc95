/*
 * Declares a Serializable type in this package with no fields or methods.
 */
package com.ixnemex.huabaike.me;

import java.io.Serializable;

public class ManagerPingLunItem2 implements Serializable {
}
