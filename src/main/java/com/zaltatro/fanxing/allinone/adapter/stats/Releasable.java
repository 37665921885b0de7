/*
 * Declares a single no-argument release call that an object can be asked to make.
 */
package com.zaltatro.fanxing.allinone.adapter.stats;

public interface Releasable {
   void release();
}
