/*
 * Notified when a swipe dismisses a card, just before its item is removed.
 */
package com.zaltatro.fanxing.modul.guide.ui.cardlayout;

public interface CardSwipeListener {
    void onCardDismissed();
}
