package com.zaltatro.fanxing.event;

/**
 * Posted when the user's coin balance may have changed; subscribers read the balance again from
 * the account.
 */
public class CoinChangedEvent {
}
