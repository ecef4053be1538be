package com.talnora.smds;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
