package com.zaltatro.fanxing.modul.mainframe.helper.battle;

/**
 * When the live list asks again for the cross battle and the PK info: each after the interval
 * that its last answer gave (seconds; 0 or less stops the polling). A poll or a banner update
 * that falls while the list scrolls is marked pending and done once it stops.
 */
public class BattleRefreshScheduler {
    private int crossbattleInterval;
    private int pkInterval;
    private boolean pendingCrossbattle;
    private boolean pendingPk;
    private boolean pendingBanner;

    public void setCrossbattleInterval(int seconds) {
        crossbattleInterval = seconds;
    }

    public void setPkInterval(int seconds) {
        pkInterval = seconds;
    }

    public boolean isCrossbattleEnabled() {
        return crossbattleInterval > 0;
    }

    public boolean isPkEnabled() {
        return pkInterval > 0;
    }

    public long getCrossbattleDelay() {
        return crossbattleInterval * 1000L;
    }

    public long getPkDelay() {
        return pkInterval * 1000L;
    }

    public boolean hasPendingCrossbattle() {
        return pendingCrossbattle;
    }

    public void setPendingCrossbattle(boolean pending) {
        pendingCrossbattle = pending;
    }

    public boolean hasPendingPk() {
        return pendingPk;
    }

    public void setPendingPk(boolean pending) {
        pendingPk = pending;
    }

    public boolean hasPendingBanner() {
        return pendingBanner;
    }

    public void setPendingBanner(boolean pending) {
        pendingBanner = pending;
    }
}
