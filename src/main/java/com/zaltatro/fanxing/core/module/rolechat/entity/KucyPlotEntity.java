/*
 * One plot as shown in lists, with its script, owner and partner roles (names, images, ids and
 * sexes), owner user data, people count and distance.
 */
package com.zaltatro.fanxing.core.module.rolechat.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;

/**
 * 剧情基本实体类
 */
public class KucyPlotEntity implements BaseEntity {

    public long plotId;
    public String scriptName = "";
    public long scriptId;
    public String plotOwnerRole = "";
    public String plotOwnerRoleImg = "";
    public String plotPartnerRole = "";
    public String plotPartnerRoleImg = "";
    public String plotDesc = "";
    public long plotOwnerRoleId;
    public long plotPartnerRoleId;
    public long plotOwnerRoleImgId;
    public long plotPartnerRoleImgId;
    public int peopleNum;

    public int plotOwnerRoleSex;
    public int plotPartnerRoleSex;
    public String ownerUserName = "";
    public long plotOwnerKugouId;
    public double distance;

    /**
     * Left null by default, unlike the list fields in the other entities here, so check it before
     * iterating.
     */
    public ArrayList<KucyRecommendScriptEntity> scriptEntities;

    /**
     * Defaults to 1, the same default used by the item type fields of the role and recommended
     * script entities.
     */
    public int item_type = 1;
    public boolean isRecommendPlot = false;
    public int onlineStatus;
}
