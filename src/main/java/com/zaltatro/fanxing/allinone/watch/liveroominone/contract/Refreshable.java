/*
 * Contract for anything that can reload its data on demand.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.contract;

public interface Refreshable {

    /**
     * 刷新数据操作
     */
    void refresh();
}
