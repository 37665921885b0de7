/*
 * Draft of a dynamic post, holding its text and its attached photos.
 */
package com.zaltatro.fanxing.core.module.drafts.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;

import java.util.ArrayList;
import java.util.List;

public class KucyDynamicDraftsEntity implements BaseEntity {

    public String dynamicContent = "";
    /**
     * Starts as an empty list, so photos can be added without a null check.
     */
    public List<PhotoEntity> photoList = new ArrayList<>();

}
