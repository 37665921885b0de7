package com.zaltatro.fanxing.modul.mystarbeans.event;

/**
 * The user passed the cash (withdraw) password check.
 */
public class CashPasswordVerifiedEvent {
}
