/*
 * Maps keys to SocketTag values in a HashMap. register replaces any earlier value for the same
 * key, and getEntries returns the live map, so changes made through it change the registry.
 */
package com.zaltatro.fanxing.allinone.common.socket.common;

import java.util.HashMap;
import java.util.Map;

public class KeyedRegistry<T, V extends SocketTag> {
    private Map<T, V> entries = new HashMap<T, V>();

    public void register(T key, V channel) {
        entries.put(key, channel);
    }

    public V remove(T key) {
        return entries.remove(key);
    }

    public V find(T key) {
        return entries.get(key);
    }

    public Map<T, V> getEntries() {
        return entries;
    }
}
