package com.zaltatro.fanxing.modul.me.helper;

import android.os.Message;

/**
 * Hears the month dialog: what 1001 with the chosen month count (an Integer in obj), 1002 when it
 * was closed without a choice. Returns whether it handled the message.
 */
public interface MonthSelectCallback {
    boolean handleMessage(Message msg);
}
