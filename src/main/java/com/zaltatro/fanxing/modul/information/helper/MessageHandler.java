/*
 * Callback type that receives one Android Message per onMessage call.
 */
package com.zaltatro.fanxing.modul.information.helper;

import android.os.Message;

public interface MessageHandler
{
    void onMessage(Message message);
}
