/*
 * Holds the C2D_MESSAGE permission name as a public string constant.
 */
package com.alrovik;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.alrovik.masalabalti.permission.C2D_MESSAGE";
  }
}
