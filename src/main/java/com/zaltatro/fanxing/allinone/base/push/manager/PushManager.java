package com.zaltatro.fanxing.allinone.base.push.manager;

/**
 * The push manager under the names that the settings page uses.
 */
public class PushManager extends com.zaltatro.fanxing.allinone.base.push.core.PushManager {

    private PushManager() {
    }
}
