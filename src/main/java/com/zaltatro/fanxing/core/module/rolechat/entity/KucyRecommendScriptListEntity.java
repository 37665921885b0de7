/*
 * One page of recommended scripts with an int hasNextPage field, and a list that starts empty
 * rather than null.
 */
package com.zaltatro.fanxing.core.module.rolechat.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;

public class KucyRecommendScriptListEntity implements BaseEntity {

    public int hasNextPage;
    public ArrayList<KucyRecommendScriptEntity> list = new ArrayList<>();
}
