package com.velneria.games.adventures;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
