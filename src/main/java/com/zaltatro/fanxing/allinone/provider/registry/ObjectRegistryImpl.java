/*
 * Tracks registered objects in a synchronized set backed by a WeakHashMap, so an entry also
 * disappears once its object is garbage-collected. Unregister and onRelease both just remove the
 * object. Nulls are ignored on register and reported as unregistered.
 */
package com.zaltatro.fanxing.allinone.provider.registry;

import com.zaltatro.fanxing.allinone.adapter.registry.ObjectRegistry;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the objects registered with it, weakly, until they are unregistered or released.
 */
public class ObjectRegistryImpl implements ObjectRegistry {

    private final Set<Object> targets = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));

    @Override
    public void register(Object target) {
        if (target != null) {
            targets.add(target);
        }
    }

    @Override
    public void unregister(Object target) {
        targets.remove(target);
    }

    @Override
    public void onRelease(Object target) {
        targets.remove(target);
    }

    @Override
    public boolean isRegistered(Object target) {
        return target != null && targets.contains(target);
    }
}
