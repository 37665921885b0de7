/*
 * Makes the media library's transition parameters (start time, end time and filter type)
 * Parcelable so they can be passed between Android components.
 */
package com.zaltatro.shortvideoapp.module.videoedit.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.shortvideo.media.api.effect.TranslateParamNode;

public class SvTranslateParam extends TranslateParamNode implements Parcelable, BaseEntity {

    public SvTranslateParam() {
    }

    /**
     * Only these three inherited fields are written and read, in the order float, float, int,
     * which mirrors writeToParcel.
     */
    protected SvTranslateParam(Parcel in) {
        startTime = in.readFloat();
        endTime = in.readFloat();
        filterType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(startTime);
        dest.writeFloat(endTime);
        dest.writeInt(filterType);
    }

    public static final Creator<SvTranslateParam> CREATOR = new Creator<SvTranslateParam>() {
        @Override
        public SvTranslateParam createFromParcel(Parcel in) {
            return new SvTranslateParam(in);
        }

        @Override
        public SvTranslateParam[] newArray(int size) {
            return new SvTranslateParam[size];
        }
    };
}
