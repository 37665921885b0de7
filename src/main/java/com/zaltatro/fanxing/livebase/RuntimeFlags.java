/*
 * Holds one public static mutable boolean, which starts out false.
 */
package com.zaltatro.fanxing.livebase;

public class RuntimeFlags {
    public static boolean enabled = false;
}
