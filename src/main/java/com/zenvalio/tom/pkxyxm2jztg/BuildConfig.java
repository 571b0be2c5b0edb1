package com.zenvalio.tom.pkxyxm2jztg;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
