/*
 * One page of script entries plus an int hasNextPage field, with a list that starts empty.
 */
package com.zaltatro.fanxing.core.module.rolechat.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;

public class KucyHotScriptListEntity implements BaseEntity {

    public ArrayList<KucyScriptEntity> list = new ArrayList<>();
    public int hasNextPage;

}
