/*
 * Result of adding a role, carrying the ids of the role and of its image.
 */
package com.zaltatro.fanxing.core.module.rolechat.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class KucyAddRoleEntity implements BaseEntity {

    public long roleId;
    public long roleImgId;

}
