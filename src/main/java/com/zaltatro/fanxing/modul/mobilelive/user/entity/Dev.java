/*
 * Pairs each of the two live devices with a string resource id and a numeric code; valueOf(int)
 * maps a code back to a constant.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import com.zaltatro.fanxing.R;

public enum Dev {
    PC(R.string.fx_live_dev_pc, 1),
    MOBILE(R.string.fx_live_dev_mobile, 2), ;

    private int resid;
    private int value;
    public static final int VALUE_PC = 1;
    public static final int VALUE_MOBILE = 2;

    Dev(int resid, int value) {
        this.resid = resid;
        this.value = value;
    }

    public int getDev() {
        return resid;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any code other than 1 falls back to MOBILE, e.g. valueOf(0) and valueOf(2) both return
     * MOBILE.
     */
    public static Dev valueOf(int value) {
        switch (value) {
            case VALUE_PC:
                return PC;
            case VALUE_MOBILE:
                return MOBILE;
            default:
                return MOBILE;
        }
    }
}
