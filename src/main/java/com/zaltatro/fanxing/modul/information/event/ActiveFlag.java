/*
 * Holds one public, mutable boolean named active, set at construction.
 */
package com.zaltatro.fanxing.modul.information.event;

public class ActiveFlag
{
    public boolean active;

    public ActiveFlag(boolean active)
    {
        this.active = active;
    }
}
