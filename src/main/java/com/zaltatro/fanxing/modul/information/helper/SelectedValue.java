/*
 * Holds one process-wide selected string and tests other values against it.
 */
package com.zaltatro.fanxing.modul.information.helper;

import android.text.TextUtils;

public class SelectedValue
{
    private static String currentValue;

    public static void setCurrentValue(String currentValue)
    {
        SelectedValue.currentValue = currentValue;
    }

    public static boolean matchesCurrent(String value)
    {
        // A null or empty current value matches every input, including null.
        if (TextUtils.isEmpty(currentValue))
        {
            return true;
        }
        return currentValue.equals(value);
    }
}
