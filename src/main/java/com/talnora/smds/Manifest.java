package com.talnora.smds;

public final class Manifest {
  /**
   * Holds the permission names declared for this package.
   */
  public static final class permission {
    /**
     * Permission for cloud to device messaging.
     */
    public final static String C2D_MESSAGE = "com.talnora.smds.permission.C2D_MESSAGE";
  }
}
