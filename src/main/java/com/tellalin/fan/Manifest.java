/*
 * Holds the custom permission name string that the app declares for push messages.
 */
package com.tellalin.fan;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.tellalin.fan.permission.JPUSH_MESSAGE";
  }
}
