/*
 * Wraps one mutable int so every holder of the reference sees updates.
 */
package com.zaltatro.fanxing.modul.dynamics.model;

public class IndexHolder {
    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
