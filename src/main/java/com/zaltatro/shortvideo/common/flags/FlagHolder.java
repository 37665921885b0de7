/*
 * Process-wide singleton holding one mutable public boolean flag, false until set.
 */
package com.zaltatro.shortvideo.common.flags;

public class FlagHolder {
  private static final FlagHolder INSTANCE = new FlagHolder();

  public boolean enabled;

  public static FlagHolder getInstance() {
    return INSTANCE;
  }

  public boolean isEnabled() {
    return enabled;
  }
}
