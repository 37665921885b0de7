/*
 * Details of one script, with its name, cover, description, both roles with images and sexes, its
 * ids, plot count, and owner logo and name.
 */
package com.zaltatro.fanxing.core.module.rolechat.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 剧本的信息
 */
public class KucyScriptInfoEntity implements BaseEntity {

    public String scriptName = "";
    public String scriptCover = "";
    public String scriptDesc = "";
    public String scriptLeftRole = "";
    public String scriptLeftRoleImg = "";
    public String scriptRightRole = "";
    public String scriptRightRoleImg = "";
    public long scriptId;
    public int regionId;
    public int classifyId;
    public long kugouId;
    public long plotNum;

    /**
     * Both sexes are declared on one line and default to 0 when the data leaves them unset.
     */
    public int scriptLeftRoleSex, scriptRightRoleSex;
    public String scriptOwnerUserLogo="";
    public String scriptOwnerUserName="";

}
