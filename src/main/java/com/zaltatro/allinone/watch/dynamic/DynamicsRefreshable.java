package com.zaltatro.allinone.watch.dynamic;

/**
 * A page of the dynamics tab that reloads when its host asks (DynamicsCallback pages are).
 */
public interface DynamicsRefreshable {

    void refresh();
}
