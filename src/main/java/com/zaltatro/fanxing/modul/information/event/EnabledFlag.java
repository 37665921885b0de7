/*
 * Holds one public, mutable boolean named enabled, set at construction.
 */
package com.zaltatro.fanxing.modul.information.event;

public class EnabledFlag
{
    public boolean enabled;

    public EnabledFlag(boolean enabled)
    {
        this.enabled = enabled;
    }
}
