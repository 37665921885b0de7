/*
 * Mutable box around one public boolean, which starts false; every holder of the box sees the same
 * flag.
 */
package com.zaltatro.fanxing.shortvideo.model;

/**
 * Flag Holder.
 *
 */
public class FlagHolder {
    public boolean enabled;
}
