/*
 * Holds one public, mutable boolean named checked, set at construction.
 */
package com.zaltatro.fanxing.modul.information.event;

public class CheckedFlag
{
    public boolean checked;

    public CheckedFlag(boolean checked)
    {
        this.checked = checked;
    }
}
