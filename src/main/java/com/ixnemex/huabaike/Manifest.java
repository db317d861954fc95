/*
 * Declares the app's custom JPush message permission name as a constant.
 */
package com.ixnemex.huabaike;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.ixnemex.huabaike.permission.JPUSH_MESSAGE";
  }
}
