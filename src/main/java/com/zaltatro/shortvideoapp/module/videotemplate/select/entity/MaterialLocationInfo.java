/*
 * Carries metadata for one picked media file (type, location, street and city names, capture date,
 * rotation and pixel size) so it can cross Android component boundaries as a Parcelable or through
 * Java serialization. writeToParcel and the Parcel constructor must read and write the fields in
 * exactly the same order. CREATOR is what Android uses to rebuild instances.
 */
package com.zaltatro.shortvideoapp.module.videotemplate.select.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.io.Serializable;

public class MaterialLocationInfo implements Parcelable, BaseEntity, Serializable {
	public int fileType;
	public boolean hasLocationInfo;
	public double latitudeValue = 0;//纬度
	public double longitudeValue = 0;//经度
	public String streetName;//街道名
	public String cityName;//城市名

	public long date = 0;//照片拍摄日期
	public int degree;//照片旋转角度
	public int width;//媒体文件宽度
	public int height;//媒体文件高度
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.fileType);
		dest.writeDouble(this.latitudeValue);
		dest.writeDouble(this.longitudeValue);
		dest.writeString(this.streetName);
		dest.writeString(this.cityName);
		dest.writeLong(this.date);
		dest.writeInt(this.degree);
		dest.writeInt(this.width);
		dest.writeInt(this.height);
		// The boolean goes out as one byte, 1 or 0, and is written last, so the matching read must
		// also stay last in the Parcel constructor.
		dest.writeByte(this.hasLocationInfo ? (byte) 1 : (byte) 0);
	}

	public MaterialLocationInfo() {
	}

	protected MaterialLocationInfo(Parcel in) {
		this.fileType = in.readInt();
		this.latitudeValue = in.readDouble();
		this.longitudeValue = in.readDouble();
		this.streetName = in.readString();
		this.cityName = in.readString();
		this.date = in.readLong();
		this.degree = in.readInt();
		this.width = in.readInt();
		this.height = in.readInt();
		this.hasLocationInfo = in.readByte() != 0;
	}

	public static final Creator<MaterialLocationInfo> CREATOR = new Creator<MaterialLocationInfo>() {
		@Override
		public MaterialLocationInfo createFromParcel(Parcel source) {
			return new MaterialLocationInfo(source);
		}

		@Override
		public MaterialLocationInfo[] newArray(int size) {
			return new MaterialLocationInfo[size];
		}
	};
}
