/*
 * Result of adding a script, carrying its id, a number and an attached role that starts non-null.
 */
package com.zaltatro.fanxing.core.module.rolechat.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class KucyAddScriptEntity implements BaseEntity {

    public long scriptId; //剧本包ID
    public int scriptNum;
    public KucyRoleEntity roleInfo = new KucyRoleEntity();

}
