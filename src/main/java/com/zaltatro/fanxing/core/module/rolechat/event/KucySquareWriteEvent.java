/*
 * Carries a write type and a role entity as one value object; the one-argument constructor starts
 * with an empty KucyRoleEntity, while the two-argument one keeps the role it is given.
 */
package com.zaltatro.fanxing.core.module.rolechat.event;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyRoleEntity;

public class KucySquareWriteEvent implements BaseEntity {

    public int writeType = 1;

    public KucyRoleEntity mRoleEntity;

    public KucySquareWriteEvent(int writeType) {
        mRoleEntity = new KucyRoleEntity();
        this.writeType = writeType;
    }

    public KucySquareWriteEvent(int writeType, KucyRoleEntity role) {
        this.writeType = writeType;
        mRoleEntity = role;
    }
}
