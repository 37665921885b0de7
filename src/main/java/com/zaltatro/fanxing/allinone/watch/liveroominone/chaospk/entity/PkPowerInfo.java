/*
 * Holds a single power value, and toString prints it, e.g. PkPowerInfo{power=500} when power is
 * 500.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 一次支援后主播的蓄力值（Gson 解析）。
 */
public class PkPowerInfo implements BaseEntity {
    public long power;

    @Override
    public String toString() {
        return "PkPowerInfo{power=" + power + "}";
    }
}
