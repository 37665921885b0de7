/*
 * Bundles one audio track with its list of segments so they can travel together through a Parcel.
 * writeToParcel writes the track, then the list. The Parcel constructor reads them back in that
 * same order.
 */
package com.zaltatro.shortvideoapp.module.fromting;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.shortvideoapp.module.audiocollection.entity.AudioEntity;
import com.zaltatro.shortvideoapp.module.videotemplate.audiochose.model.entity.AudioSegementEntity;

import java.util.ArrayList;
import java.util.List;

public class SvChoseAudioEntity implements Parcelable, BaseEntity {
    public AudioEntity mAudioEntity;
    public List<AudioSegementEntity> mAudioSegements;

    public SvChoseAudioEntity(AudioEntity mAudioEntity, List<AudioSegementEntity> mAudioSegements) {
        this.mAudioEntity = mAudioEntity;
        this.mAudioSegements = mAudioSegements;
    }

    /**
     * The list is rebuilt as a new ArrayList and filled by readList, using the segment class
     * loader to unparcel each element.
     */
    protected SvChoseAudioEntity(Parcel in) {
        mAudioEntity = in.readParcelable(AudioEntity.class.getClassLoader());
        mAudioSegements = new ArrayList<>();
        in.readList(mAudioSegements, AudioSegementEntity.class.getClassLoader());
    }

    public static final Creator<SvChoseAudioEntity> CREATOR = new Creator<SvChoseAudioEntity>() {
        @Override
        public SvChoseAudioEntity createFromParcel(Parcel in) {
            return new SvChoseAudioEntity(in);
        }

        @Override
        public SvChoseAudioEntity[] newArray(int size) {
            return new SvChoseAudioEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mAudioEntity, flags);
        dest.writeList(mAudioSegements);
    }
}
