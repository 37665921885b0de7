/*
 * Switches the current account; StartHostApi hands one out for each Activity.
 */
package com.zaltatro.fanxing.liveapi.account;

public interface MultiAccountSwitchDelegate {

    /**
     * 切换账户
     */
    void switchAccount();
}
