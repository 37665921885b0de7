/*
 * Declares registration, removal and membership checks for arbitrary objects, plus a per-object
 * release hook.
 */
package com.zaltatro.fanxing.allinone.adapter.registry;

public interface ObjectRegistry {
   void register(Object target);

   void unregister(Object target);

   void onRelease(Object target);

   boolean isRegistered(Object target);
}
