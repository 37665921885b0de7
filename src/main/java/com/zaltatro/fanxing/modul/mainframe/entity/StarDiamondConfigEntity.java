package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The star VIP assistant's switches for the logged-in user: whether it is open, and whether this is
 * the user's first view of it (1 = yes).
 */
public class StarDiamondConfigEntity implements BaseResponse {
    public int aOpen;
    public int firstView;
}
