/*
 * Keeps the nearby tab's filter in PreferenceStore: save writes the location mode (0 for GPS), sex
 * and new-star flag together, and the getters read them back one at a time with defaults 0, 0 and
 * false. An unsaved filter therefore reads as GPS mode with nothing to apply.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.allinone.common.storage.PreferenceStore;

/**
 * 同城 tab 的筛选状态：用户选的定位方式（0 为按 GPS 定位，其它为手选的城市/省份）与性别、新星筛选，
 * 存在本地，下次进入时作为默认筛选。
 */
public class LbsStateHelper {

    static final String KEY_LBS_TYPE = "SP_NEARBY_FILTER_LBS_TYPE";
    static final String KEY_SEX = "SP_NEARBY_FILTER_SEX";
    static final String KEY_NEW_STAR = "SP_NEARBY_FILTER_NEW_STAR";

    private static final LbsStateHelper INSTANCE = new LbsStateHelper();

    private boolean located;

    public static LbsStateHelper getInstance() {
        return INSTANCE;
    }

    /** 本进程里第一次拿到定位结果时为 true，之后为 false */
    public synchronized boolean isFirstLocation() {
        // The read and the set happen in one synchronized call, so only the first caller in the
        // process gets true.
        boolean first = !located;
        located = true;
        return first;
    }

    /** 存有非默认的筛选（性别或新星）时需要套用 */
    public boolean needApplyFilter() {
        return getSex() != 0 || isNewStar();
    }

    /** 按 GPS 定位（没有手选城市） */
    public boolean isGpsMode() {
        return getLbsType() == 0;
    }

    public int getLbsType() {
        return PreferenceStore.getInt(KEY_LBS_TYPE, 0);
    }

    public int getSex() {
        return PreferenceStore.getInt(KEY_SEX, 0);
    }

    public boolean isNewStar() {
        return PreferenceStore.getBoolean(KEY_NEW_STAR, false);
    }

    public void save(int lbsType, int sex, boolean newStar) {
        PreferenceStore.putInt(KEY_LBS_TYPE, lbsType);
        PreferenceStore.putInt(KEY_SEX, sex);
        PreferenceStore.putBoolean(KEY_NEW_STAR, newStar);
    }
}
