/*
 * Status and name fields for two badge kinds, king and mystic, with a URL for mystic only; the
 * strings default to empty.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class StarDiamondInfoEntity implements BaseEntity{
    public int kingStatus;
    public String kingName = "";
    public int kingModify;
    public int mysticStatus;
    public String mysticName =  "";
    public String mysticUrl =   "";
}
