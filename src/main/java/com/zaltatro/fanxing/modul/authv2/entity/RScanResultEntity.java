/*
 * Parcelable scan result holding the initiator's nickname and kugouId and the certification fields
 * to continue with. writeToParcel and the Parcel constructor must write and read the seven fields
 * in the same order and with the same types, because a Parcel holds no field names. CREATOR
 * rebuilds the object through that constructor.
 */
package com.zaltatro.fanxing.modul.authv2.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 扫码认证的结果：发起方账号（昵称、酷狗 id）和要继续的认证单。以 "key_r_auth_entity" 放进
 * Intent。
 */
public class RScanResultEntity implements Parcelable, BaseEntity {
    public String nickName;
    public long kugouId;
    public String transactionId;
    public String appCode;
    public String accessToken;
    public String scene;
    public String channel;

    public RScanResultEntity() {
    }

    protected RScanResultEntity(Parcel in) {
        nickName = in.readString();
        // Read as a long to match writeLong; a mismatched read would shift every later field.
        kugouId = in.readLong();
        transactionId = in.readString();
        appCode = in.readString();
        accessToken = in.readString();
        scene = in.readString();
        channel = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeLong(kugouId);
        dest.writeString(transactionId);
        dest.writeString(appCode);
        dest.writeString(accessToken);
        dest.writeString(scene);
        dest.writeString(channel);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<RScanResultEntity> CREATOR = new Creator<RScanResultEntity>() {
        @Override
        public RScanResultEntity createFromParcel(Parcel in) {
            return new RScanResultEntity(in);
        }

        @Override
        public RScanResultEntity[] newArray(int size) {
            return new RScanResultEntity[size];
        }
    };
}
