/*
 * Keeps the list of recently used accounts as Gson JSON in PreferenceStore under recentUserKey.
 * Every add or remove reads the whole list with getRecentUsers, changes it in memory and writes it
 * back with saveRecentUsers. Both the read and the write clear passwords when FxConfig disallows
 * storing them locally.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceStore;
import com.zaltatro.fanxing.allinone.common.user.entity.RecentUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 最近使用过的用户 — 本地缓存
 */
public class RecentUserStore {

    /**
     * Preference key holding the serialized list; changing it makes previously saved users
     * unreachable.
     */
    public static String recentUserKey = "RECENT_USER_INFO_KEY";

    /**
     * 最大可保存的最近用户数
     */
    public static int maxRecentUsers = Integer.MAX_VALUE;

    /**
     * 添加最近使用过的用户,如果该用户已存在,则更新密码和登录时间
     *
     * @param phoneNumber 用户名
     * @param password    缓存的密码
     */
    public static void addRecentUser(String phoneNumber, String password) {
        boolean exists = false;
        List<RecentUserInfo> recentUserInfoList = getRecentUsers();
        if (recentUserInfoList != null) {
            // When the stored list already holds maxRecentUsers entries, the call returns without
            // adding or updating anyone.
            if (recentUserInfoList.size() >= maxRecentUsers) {
                return;
            }
            for (RecentUserInfo recentUserInfo : recentUserInfoList) {
                // Users are matched by exact username equality, so only the first match is updated
                // and no duplicate entry is added.
                if (recentUserInfo.getUsername().equals(phoneNumber)) {
                    recentUserInfo.setPassWord(password);
                    recentUserInfo.setLastLoginTime(System.currentTimeMillis());
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                RecentUserInfo recentUserInfo = new RecentUserInfo(phoneNumber, System.currentTimeMillis());
                recentUserInfo.setPassWord(password);
                recentUserInfoList.add(recentUserInfo);
            }
        } else {
            // No stored list, or an unreadable one, starts a fresh list with only this user.
            recentUserInfoList = new ArrayList<RecentUserInfo>(1);
            RecentUserInfo recentUserInfo = new RecentUserInfo(phoneNumber, System.currentTimeMillis());
            recentUserInfo.setPassWord(password);
            recentUserInfoList.add(recentUserInfo);
        }
        saveRecentUsers(recentUserInfoList);
    }

    /**
     * 获取最近登录过的用户,如果从来没有登录过,则返回NULL
     */
    public static List<RecentUserInfo> getRecentUsers() {
        // An empty stored string, which saveRecentUsers writes for an empty list, and any parse
        // failure both return null rather than an empty list.
        String jsonUserInfoList = PreferenceStore.getString(recentUserKey, "");
        if (!TextUtils.isEmpty(jsonUserInfoList)) {
            try {
                List<RecentUserInfo> recentUserInfoList = new Gson().fromJson(jsonUserInfoList, new TypeToken<List<RecentUserInfo>>() {
                }.getType());
                // Sorted by RecentUserInfo's own ordering on every read, so callers always see
                // that order.
                Collections.sort(recentUserInfoList);
                if (!FxConfig.isPasswordStoreInLocalEnabled()) {
                    for (RecentUserInfo recentUserInfo : recentUserInfoList) {
                        recentUserInfo.setPassWord(null);
                    }
                }
                return recentUserInfoList;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 删除已缓存的用户
     *
     * @param phoneNumber 要删除的用户名
     */
    public static void removeRecentUser(String phoneNumber) {
        List<RecentUserInfo> recentUserInfoList = getRecentUsers();
        if (recentUserInfoList != null) {
            for (Iterator<RecentUserInfo> iterator = recentUserInfoList.iterator(); iterator.hasNext(); ) {
                RecentUserInfo recentUserInfo = iterator.next();
                // Removes only the first entry with that username; the list is saved even when
                // nothing matched.
                if (recentUserInfo.getUsername().equals(phoneNumber)) {
                    iterator.remove();
                    break;
                }
            }
            saveRecentUsers(recentUserInfoList);
        }
    }

    public static void saveRecentUsers(List<RecentUserInfo> userInfoList) {
        // A null or empty list is stored as an empty string, which getRecentUsers later reads back
        // as null.
        if (userInfoList == null || userInfoList.size() == 0) {
            PreferenceStore.putString(recentUserKey, "");
        } else {
            // Passwords are cleared on the caller's objects before serializing, so a disabled
            // setting never writes them.
            if (!FxConfig.isPasswordStoreInLocalEnabled()) {
                for (RecentUserInfo recentUserInfo : userInfoList) {
                    recentUserInfo.setPassWord(null);
                }
            }
            final String jsonUserInfoList = new Gson().toJson(userInfoList);
            PreferenceStore.putString(recentUserKey, jsonUserInfoList);
        }
    }
}
