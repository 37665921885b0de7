/*
 * Holds two lists of dynamics items, high vlogs and short videos, both starting as empty lists
 * rather than null. getAllVideo joins them into one new list with high vlogs first. getVideoList
 * picks a single list by a numeric code.
 */
package com.zaltatro.fanxing.allinone.watch.guard.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MoreDynamicsEntity implements BaseResponse {
    public List<DynamicsDetailEntity.DynamicsItem> highVlogList = Collections.emptyList();
    public List<DynamicsDetailEntity.DynamicsItem> shortVideoList = Collections.emptyList();

    public List<DynamicsDetailEntity.DynamicsItem> getAllVideo() {
        // A new list is built, so a caller can add to or remove from the result without changing
        // either field.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(this.highVlogList);
        arrayList.addAll(this.shortVideoList);
        return arrayList;
    }

    public List<DynamicsDetailEntity.DynamicsItem> getVideoList(int i) {
        // Code 1 gives highVlogList, code 2 gives shortVideoList, and any other value gives null.
        // The returned list is the field itself, not a copy.
        if (i != 1) {
            if (i != 2) {
                return null;
            }
            return this.shortVideoList;
        }
        return this.highVlogList;
    }
}
