/*
 * Carries a list of KucyRoleEntity roles with a boolean hasNext. The role type is also
 * Serializable, unlike the other entities in this package.
 */
package com.zaltatro.fanxing.modul.square.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class KucyMyRoleListEntity implements BaseEntity {

    public ArrayList<KucyRoleEntity> list = new ArrayList<>();
    public boolean hasNext;

    public static class KucyRoleEntity implements BaseEntity, Serializable {
        public String name = "";
        public long roleId;
        public long kugouId;
        public int sex;
        public String imgUrl = "";
        public long imgId;
        public boolean isSelect;
        public boolean isMySelf;

        /**
         * Every new role starts with itemType 1, while isSelect and isMySelf start false.
         */
        public int itemType = 1;
    }

}
