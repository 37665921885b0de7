package com.zaltatro.fanxing.modul.mainframe.bigcard.manager.event;

/**
 * Posted when the big card data (the rank and PK cards of the live lists) has been refreshed.
 */
public class BigCardEvent {
}
