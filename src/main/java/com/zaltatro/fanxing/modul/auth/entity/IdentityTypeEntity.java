/*
 * One identity type with an id and a name; name starts as an empty string rather than null, and
 * only name is readable.
 */
package com.zaltatro.fanxing.modul.auth.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 开播身份类型（IdentityTypeProtocol 返回的列表项）
 */
public class IdentityTypeEntity implements BaseEntity {
    private int id;
    private String name = "";

    public String getName() {
        return name;
    }
}
