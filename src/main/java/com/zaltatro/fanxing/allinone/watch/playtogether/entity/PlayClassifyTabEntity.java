/*
 * Represents a category tab by id and name, exposes both through ITabEntity's getcId and getcName,
 * and travels between components as a Parcel. Equality and hashing use both fields.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.modul.mainframe.helper.ITabEntity;

import java.util.Objects;

/**
 * 推荐分类
 */
public class PlayClassifyTabEntity implements BaseResponse, ITabEntity {

    public int tabId;//标签id
    public String tabName;//标签名称

    public PlayClassifyTabEntity() {
    }

    /**
     * Reads the int and then the string, in the same order writeToParcel writes them. Changing one
     * order without the other corrupts the restored tab.
     */
    protected PlayClassifyTabEntity(Parcel in) {
        tabId = in.readInt();
        tabName = in.readString();
    }

    /**
     * Used by the Parcel framework to rebuild tabs and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<PlayClassifyTabEntity> CREATOR = new Parcelable.Creator<PlayClassifyTabEntity>() {
        @Override
        public PlayClassifyTabEntity createFromParcel(Parcel in) {
            return new PlayClassifyTabEntity(in);
        }

        @Override
        public PlayClassifyTabEntity[] newArray(int size) {
            return new PlayClassifyTabEntity[size];
        }
    };

    /**
     * getcId and getcName simply expose tabId and tabName to code that works only with ITabEntity.
     */
    @Override
    public int getcId() {
        return this.tabId;
    }

    @Override
    public String getcName() {
        return this.tabName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tabId);
        dest.writeString(tabName);
    }

    /**
     * Tabs with the same id and the same name are equal, including when both names are null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlayClassifyTabEntity that = (PlayClassifyTabEntity) o;
        return tabId == that.tabId &&
                Objects.equals(tabName, that.tabName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tabId, tabName);
    }
}
