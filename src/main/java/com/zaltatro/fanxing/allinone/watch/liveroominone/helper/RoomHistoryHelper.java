/*
 * Loads an account's recently watched room ids into memory from a private preference file keyed by
 * the account id; init replaces whatever the previous account left.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rooms this account watched lately, kept on the device per account; init reads them for the
 * account.
 */
public class RoomHistoryHelper {
    private static final String PREFS = "fx_room_history";
    private static final RoomHistoryHelper INSTANCE = new RoomHistoryHelper();
    private final List<String> roomIds = new ArrayList<>();
    private long accountId;

    public static RoomHistoryHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void init(long accountId) {
        this.accountId = accountId;
        // The list is cleared before the context check, so with no context it is empty for the new
        // account rather than still holding the old one's rooms.
        roomIds.clear();
        Context context = BaseContextHolder.getContext();
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(String.valueOf(accountId), "");
        if (!saved.isEmpty()) {
            // The saved value is comma-separated; for example, "101,205" gives ["101","205"], and
            // an empty value adds nothing.
            roomIds.addAll(Arrays.asList(saved.split(",")));
        }
    }
}
