/*
 * One role, with its id, name, sex, image and image id, add time and kugouId, made Serializable so
 * it can be passed whole.
 */
package com.zaltatro.fanxing.core.module.rolechat.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.io.Serializable;

/**
 * 角色基本实体类
 */
public class KucyRoleEntity implements BaseEntity, Serializable {

    public long roleId;
    /**
     * Unlike most string fields in these entities, roleName and roleImg start as null rather than
     * empty.
     */
    public String roleName;
    public int roleSex;
    public String roleImg;
    public long roleImgId;
    public long addTime;
    public long kugouId;
    public int itemType = 1;
}
