/*
 * One page of roles for a script, carrying totalCount, both a boolean hasNext and an int
 * hasNextPage, and the role list.
 */
package com.zaltatro.fanxing.core.module.rolechat.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;

/**
 * 获取剧本角色列表
 */
public class KucyScriptRoleListEntity implements BaseEntity {

    public long totalCount;
    public boolean hasNext;
    public int hasNextPage;
    public ArrayList<KucyRoleEntity> list = new ArrayList<>();

}
