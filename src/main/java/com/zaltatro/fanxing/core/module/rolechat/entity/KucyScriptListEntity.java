/*
 * One page of script entries with an int hasNextPage field, and a list that starts empty.
 */
package com.zaltatro.fanxing.core.module.rolechat.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;

public class KucyScriptListEntity implements BaseEntity {

    public int hasNextPage;
    public ArrayList<KucyScriptEntity> list = new ArrayList<>();
}
