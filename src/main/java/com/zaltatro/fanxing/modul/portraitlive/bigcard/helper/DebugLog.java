/*
 * Logging stub whose print method discards its message.
 */
package com.zaltatro.fanxing.modul.portraitlive.bigcard.helper;

public class DebugLog {
    public static void print(String str) {
    }
}
