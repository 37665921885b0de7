/*
 * One script, with its cover, name, description, left and right roles (names, images, ids and
 * sexes), plot count, and region and classify ids.
 */
package com.zaltatro.fanxing.core.module.rolechat.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 剧本基本实体类
 */
public class KucyScriptEntity implements BaseEntity {

    public long scriptId;
    public String scriptCover = "";
    public String scriptName = "";
    public String scriptDesc = "";
    public String scriptLeftRole = "";
    public String scriptLeftRoleImg = "";
    public String scriptRightRole = "";
    public String scriptRightRoleImg = "";
    /**
     * This is an int here, while the script info and recommended script entities hold plotNum as a
     * long, so copying from those narrows the value.
     */
    public int plotNum;
    public long kugouId;

    public long scriptLeftRoleId;
    public long scriptRightRoleId;
    public long scriptLeftRoleImgId;
    public long scriptRightRoleImgId;
    public int regionId;
    public int classifyId;
    public int scriptLeftRoleSex;
    public int scriptRightRoleSex;

    /**
     * Both flags start false and are public, so callers set them directly.
     */
    public boolean isOpen = false;
    public boolean isShowOpenBtn = false;
}
