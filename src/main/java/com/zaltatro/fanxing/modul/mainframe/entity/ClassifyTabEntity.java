/*
 * Carries one home classify tab with optional child tabs, and moves it either as a Parcelable,
 * written and read field by field, or through Java serialization. writeToParcel and the Parcel
 * constructor must keep the same field order. A presence flag before the child list lets a null
 * list come back null. Equality and hashing use only id, key and name, so refreshMode, orderable
 * and the children do not affect matching.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 首页分类 tab：id、key、名称，可带子分类。Passed in bundles both as Parcelable
 * ("KEY_CLASSIFY_TAB") and inside a Serializable list.
 */
public class ClassifyTabEntity implements BaseEntity, Parcelable, Serializable {

    private int cId;
    private String cKey;
    private String cName;
    private int refreshMode;// 1 可上拉加载更多
    private int orderable;// 0 固定位置，不可拖动排序
    /**
     * May be null; the parcel code keeps null apart from empty, because an empty list is written
     * with flag 1 and read back as empty.
     */
    private List<ClassifyTabEntity> cList;// 子分类

    public ClassifyTabEntity() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected ClassifyTabEntity(Parcel in) {
        cId = in.readInt();
        cKey = in.readString();
        cName = in.readString();
        refreshMode = in.readInt();
        orderable = in.readInt();
        // Flag 1 means a list follows; 0 leaves cList null.
        if (in.readInt() == 1) {
            cList = new ArrayList<>();
            // Children are read with the same CREATOR, so each child's own children come back the
            // same way, at any depth.
            in.readTypedList(cList, CREATOR);
        }
    }

    public static final Parcelable.Creator<ClassifyTabEntity> CREATOR = new Parcelable.Creator<ClassifyTabEntity>() {
        @Override
        public ClassifyTabEntity createFromParcel(Parcel in) {
            return new ClassifyTabEntity(in);
        }

        @Override
        public ClassifyTabEntity[] newArray(int size) {
            return new ClassifyTabEntity[size];
        }
    };

    public int getcId() {
        return cId;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

    public String getcKey() {
        return cKey;
    }

    public void setcKey(String cKey) {
        this.cKey = cKey;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public int getRefreshMode() {
        return refreshMode;
    }

    public void setRefreshMode(int refreshMode) {
        this.refreshMode = refreshMode;
    }

    public void setOrderable(int orderable) {
        this.orderable = orderable;
    }

    /**
     * A tab that may not be reordered keeps its place in the tab bar.
     */
    public boolean isFixed() {
        // A tab made with the no-arg constructor and never given setOrderable has orderable 0 and
        // counts as fixed.
        return orderable == 0;
    }

    public List<ClassifyTabEntity> getcList() {
        return cList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cId);
        dest.writeString(cKey);
        dest.writeString(cName);
        dest.writeInt(refreshMode);
        dest.writeInt(orderable);
        // Written just before the list so the reader knows whether to read one; a new field must
        // be added at the same position on both sides.
        dest.writeInt(cList != null ? 1 : 0);
        if (cList != null) {
            dest.writeTypedList(cList);
        }
    }

    /**
     * Tabs travel through bundles as copies, so two tabs are the same tab when id, key and name
     * match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ClassifyTabEntity that = (ClassifyTabEntity) o;
        // Example: two copies with cId 3 and the same key and name are equal even if refreshMode
        // differs. Objects.equals lets two null keys or two null names match.
        return cId == that.cId
                && Objects.equals(cKey, that.cKey)
                && Objects.equals(cName, that.cName);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal tabs find each other in a
        // HashMap or HashSet.
        return Objects.hash(cId, cKey, cName);
    }

    @Override
    public String toString() {
        return "ClassifyTabEntity{cId=" + cId + ", cKey=" + cKey + ", cName=" + cName + "}";
    }
}
