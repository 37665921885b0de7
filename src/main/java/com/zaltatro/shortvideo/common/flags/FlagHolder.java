package com.zaltatro.shortvideo.common.flags;

/**
 * Mutable holder, so a boolean flag can be shared and changed by reference.
 */
public class FlagHolder {
  public boolean enabled;
}
