package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

/**
 * The number pad's listener: the number that the user confirmed (CustomInputNumberDialog).
 */
public class NumberInputPanel {

    public interface OnNumberSelectedListener {
        void onNumberSelected(int num);
    }
}
