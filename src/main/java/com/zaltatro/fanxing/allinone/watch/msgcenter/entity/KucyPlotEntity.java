/*
 * Plain data holder, typed as a BaseEntity, that describes a plot: its script, the owner and
 * partner roles with their images and sexes, the people count, the online status and a send type.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class KucyPlotEntity implements BaseEntity {
    public static final int MSG_SEND_TYPE_KUCY_ROLE = 2;
    public static final int MSG_SEND_TYPE_KUCY_SELF = 1;
    public boolean isFromRecommend;
    public int onlineStatus;
    public int peopleNum;
    public long plotId;
    public long plotOwnerKugouId;
    public long plotOwnerRoleId;
    public long plotOwnerRoleImgId;
    public int plotOwnerRoleSex;
    public long plotPartnerRoleId;
    public long plotPartnerRoleImgId;
    public int plotPartnerRoleSex;
    public long scriptId;
    /**
     * Every string field starts as an empty string rather than null.
     */
    public String scriptName = "";
    public String plotDesc = "";
    public String plotOwnerRole = "";
    public String plotOwnerRoleImg = "";
    public String plotPartnerRole = "";
    public String plotPartnerRoleImg = "";
    public String ownerUserName = "";
    /**
     * Starts at 1, the value of MSG_SEND_TYPE_KUCY_SELF; MSG_SEND_TYPE_KUCY_ROLE is 2.
     */
    public int sendType = 1;
}
