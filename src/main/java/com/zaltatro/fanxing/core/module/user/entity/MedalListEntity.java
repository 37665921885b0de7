/*
 * Wraps a medal list that starts empty; setMedalList keeps the given reference, so passing null
 * leaves the field null.
 */
package com.zaltatro.fanxing.core.module.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.sdk.user.entity.MedalEntity;

import java.util.ArrayList;
import java.util.List;

public class MedalListEntity implements BaseEntity {
    public List<MedalEntity> medalList = new ArrayList<>();

    public void setMedalList(List<MedalEntity> medalList) {
        this.medalList = medalList;
    }
}
