/*
 * One region, with its id and name and the list of classifies under it.
 */
package com.zaltatro.fanxing.core.module.rolechat.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 剧情分类列表数据实体类
 */
public class KucyPlotClassifyEntity implements BaseEntity {
  
    public int regionId;
    public String regionName = "";

    public ArrayList<KucyClassifyEntity> classifyList = new ArrayList<>();

    /**
     * Unlike the outer class, this nested classify entry is Serializable, so a single entry can go
     * through Java serialization on its own.
     */
    public static class KucyClassifyEntity implements BaseEntity, Serializable {
        public int classifyId;
        public String classifyName = "";
    }

}
