/*
 * Result of a fan info refresh; the flag is private, set once, and read only through isUpgrade.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 观众的粉丝信息已刷新；isUpgrade 表示亲密度等级（或亲密度值）比上次高了。
 */
public class FansUpgradeEvent {
    private final boolean upgrade;

    public FansUpgradeEvent(boolean upgrade) {
        this.upgrade = upgrade;
    }

    public boolean isUpgrade() {
        return upgrade;
    }
}
