package com.zaltatro.fanxing.modul.dynamics.utils;

/**
 * The texts that the dynamics rows show, by dynamic: DynamicsItemTextCache under the name that the
 * list uses.
 */
public class DynamicsTextCache extends DynamicsItemTextCache {
}
