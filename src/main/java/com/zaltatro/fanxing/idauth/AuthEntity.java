/*
 * Carries one verification's order id, the SDK app code and the user's entered details as public
 * mutable fields, and moves them between components as a Parcelable. The Parcel constructor reads
 * the seven strings in exactly the order writeToParcel writes them, and CREATOR hands that
 * constructor to the framework.
 */
package com.zaltatro.fanxing.idauth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一次人脸/实名认证要交给认证 SDK 的信息：认证单号、SDK 的 appCode，以及用户填的姓名、证件号、
 * 手机号、短信验证 token 和验证码。
 */
public class AuthEntity implements Parcelable {
    public String transactionId;
    public String appCode;
    public String name;
    public String idNumber;
    public String mobile;
    public String smsCaptchaToken;
    public String code;

    public AuthEntity(String transactionId, String appCode, String name, String idNumber, String mobile,
                      String smsCaptchaToken, String code) {
        this.transactionId = transactionId;
        this.appCode = appCode;
        this.name = name;
        this.idNumber = idNumber;
        this.mobile = mobile;
        this.smsCaptchaToken = smsCaptchaToken;
        this.code = code;
    }

    /**
     * The read order must match writeToParcel field for field; since all seven are strings, a swap
     * would not fail but would, for example, put the mobile number into idNumber. A null field
     * written comes back as null.
     */
    protected AuthEntity(Parcel in) {
        transactionId = in.readString();
        appCode = in.readString();
        name = in.readString();
        idNumber = in.readString();
        mobile = in.readString();
        smsCaptchaToken = in.readString();
        code = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionId);
        dest.writeString(appCode);
        dest.writeString(name);
        dest.writeString(idNumber);
        dest.writeString(mobile);
        dest.writeString(smsCaptchaToken);
        dest.writeString(code);
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * Used by Intent extras and Parcel.readParcelable to rebuild the entity from its parcelled
     * form.
     */
    public static final Creator<AuthEntity> CREATOR = new Creator<AuthEntity>() {
        @Override
        public AuthEntity createFromParcel(Parcel in) {
            return new AuthEntity(in);
        }

        @Override
        public AuthEntity[] newArray(int size) {
            return new AuthEntity[size];
        }
    };
}
