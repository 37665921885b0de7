package com.zaltatro.fanxing.modul.msgcenter.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * The message lists' sex filter (0 all, 1 male, 2 female), kept per account in the preferences.
 * reset and update read it again for the account now logged in.
 */
public class MsgPrefHelper {
    private static final String PREF_NAME = "fx_msg_pref";
    private static final String KEY_SEX = "filter_sex_";

    private static final MsgPrefHelper INSTANCE = new MsgPrefHelper();

    private long kugouId = -1;
    private int filterSex;

    public static MsgPrefHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = AppFacade.getApplicationContext();
        return context != null ? context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE) : null;
    }

    private void ensureLoaded() {
        long current = UserSession.getKugouId();
        if (current != kugouId) {
            kugouId = current;
            SharedPreferences p = prefs();
            filterSex = p != null ? p.getInt(KEY_SEX + current, 0) : 0;
        }
    }

    public int getFilterSex() {
        ensureLoaded();
        return filterSex;
    }

    public void setFilterSex(int sex) {
        ensureLoaded();
        filterSex = sex;
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putInt(KEY_SEX + kugouId, sex).apply();
        }
    }

    public int getSexFilter() {
        return getFilterSex();
    }

    public void setSexFilter(int sex) {
        setFilterSex(sex);
    }

    /** The selection the lists compare a MsgSelectEvent with. */
    public int getCurrentTabIndex() {
        return getFilterSex();
    }

    public long getCurrentUserId() {
        return getFilterSex();
    }

    public long getCurrentTargetId() {
        return getFilterSex();
    }

    /** Forgets the loaded value; the next read takes the current account's. */
    public void reset() {
        kugouId = -1;
    }

    public void update() {
        reset();
        ensureLoaded();
    }
}
