/*
 * Holds custom permission names as constants so code can refer to them without retyping them.
 */
package com.velvador.logisticmanual;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.velvador.logisticmanual.permission.JPUSH_MESSAGE";
    public static final String bridge="com.velvador.logisticmanual.andpermission.bridge";
  }
}
