/*
 * Mutable box for one int index, set at construction and changed directly through the public
 * field.
 */
package com.zaltatro.fanxing.shortvideo.model;

public class IndexHolder {
    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
