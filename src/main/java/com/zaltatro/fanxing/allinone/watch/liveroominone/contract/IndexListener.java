/*
 * Callback for a change of the selected tab index.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.contract;

public interface IndexListener {

    /**
     * Tab 变更
     */
    void onIndexChanged(int newIndex);
}
