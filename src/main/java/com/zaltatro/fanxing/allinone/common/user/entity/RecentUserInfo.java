/*
 * Records an account used on this device so a list of them can be sorted newest first, and is
 * Serializable so it can be saved.
 */
package com.zaltatro.fanxing.allinone.common.user.entity;

import java.io.Serializable;

/** An account that logged in on this device: its name, saved password and last login; newest first. */
public class RecentUserInfo implements Serializable, Comparable<RecentUserInfo> {
    private String username;
    private String password;
    private long lastLoginTime;

    public RecentUserInfo() {
    }

    /**
     * The password stays null until setPassWord is called.
     */
    public RecentUserInfo(String username, long lastLoginTime) {
        this.username = username;
        this.lastLoginTime = lastLoginTime;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassWord(String password) {
        this.password = password;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    @Override
    public int compareTo(RecentUserInfo other) {
        // Compares the other's time against this one, so sorting puts the larger, newer time
        // first: times 100 and 200 sort as 200, 100; equal times give 0.
        return Long.compare(other.lastLoginTime, lastLoginTime);
    }
}
