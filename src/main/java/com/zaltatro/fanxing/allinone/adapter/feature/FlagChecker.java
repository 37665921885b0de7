/*
 * Declares two boolean checks that a feature can be tested with.
 */
package com.zaltatro.fanxing.allinone.adapter.feature;

public interface FlagChecker {
   boolean isActive();

   boolean isEnabled();
}
