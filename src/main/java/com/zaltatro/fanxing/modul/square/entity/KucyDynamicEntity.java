/*
 * Carries one page of KucyDynamicItem entries, with the hasNext, hasFollow and recommendType int
 * flags that come with it.
 */
package com.zaltatro.fanxing.modul.square.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class KucyDynamicEntity implements BaseEntity {

    public int hasNext;
    public List<KucyDynamicItem> list = new ArrayList<>();

    public int hasFollow;
    public int recommendType;
}
