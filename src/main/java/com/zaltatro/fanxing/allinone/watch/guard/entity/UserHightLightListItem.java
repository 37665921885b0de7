/*
 * Dynamics list item that adds a group id, a view-type number and a selected flag, each kept
 * through plain getters and setters. The two constructors pass the type number or the Parcel
 * straight to the parent.
 */
package com.zaltatro.fanxing.allinone.watch.guard.entity;

import android.os.Parcel;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

public class UserHightLightListItem extends DynamicsDetailEntity.DynamicsItem {
    private long groudId;
    /**
     * Starts unselected until setViewSelect is called.
     */
    private boolean isViewSelect = false;
    private int showViewType;

    public UserHightLightListItem(int i) {
        super(i);
    }

    protected UserHightLightListItem(Parcel parcel) {
        super(parcel);
    }

    public long getGroudId() {
        return this.groudId;
    }

    public int getShowViewType() {
        return this.showViewType;
    }

    public boolean isViewSelect() {
        return this.isViewSelect;
    }

    public void setGroudId(long j) {
        this.groudId = j;
    }

    public void setShowViewType(int i) {
        this.showViewType = i;
    }

    public void setViewSelect(boolean z) {
        this.isViewSelect = z;
    }
}
