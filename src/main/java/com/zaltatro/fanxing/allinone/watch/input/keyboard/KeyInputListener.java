package com.zaltatro.fanxing.allinone.watch.input.keyboard;

/**
 * Hears the keys of the in-page number keyboard: a key's text (a digit, or the cancel key's
 * text), and the delete key.
 */
public interface KeyInputListener {
    void onKeyInput(String digital);

    void onKeyDelete();
}
