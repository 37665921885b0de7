/*
 * One recommended script, with its cover, name, owner user data, plot count, script id, and region
 * and classify ids.
 */
package com.zaltatro.fanxing.core.module.rolechat.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class KucyRecommendScriptEntity implements BaseEntity {

    public String scriptCover = "";
    public String scriptName = "";
    public String scriptOwnerUserName = "";
    public String scriptOwnerUserLogo = "";
    public long plotNum;
    public long scriptId;
    public long scriptOwnerKugouId;
    public int regionId;
    public int classifyId;
    /**
     * Defaults to 1, like the item type fields of the plot and role entities.
     */
    public int item_type = 1;

}
