package com.zaltatro.common.msgcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of message arrays, one array per group.
 */
public class MsgMultiListEntity implements Parcelable, BaseEntity {

	public List<MsgEntity[]> mMultiMsgList = new ArrayList<MsgEntity[]>();
	
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<MsgMultiListEntity> CREATOR = new Parcelable.Creator<MsgMultiListEntity>() {
		@Override
		public MsgMultiListEntity createFromParcel(Parcel source) {
			return readMultiList(source);
		}
		
		@Override
		public MsgMultiListEntity[] newArray(int size) {
			return newMultiListArray(size);
		}

		// The format is a count followed by that many typed arrays. It must stay symmetric with
		// writeToParcel. A count of 0 or less gives an empty list.
		public MsgMultiListEntity readMultiList(Parcel in){
			MsgMultiListEntity multiListEntity = new MsgMultiListEntity();
			final int totalSize = in.readInt();
			if (totalSize > 0) {
				MsgEntity[] tmpMsg;
				for (int i = 0; i < totalSize; i++) {
					// An array written as null comes back as a null entry.
					tmpMsg = in.createTypedArray(MsgEntity.CREATOR);
					multiListEntity.mMultiMsgList.add(tmpMsg);
				}
			}
			return multiListEntity;
		}

		public MsgMultiListEntity[] newMultiListArray(int size){
			return new MsgMultiListEntity[size];
		}
	};

	/**
	 * The count goes first so the reader knows how many arrays follow.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		final int totalSize = mMultiMsgList.size();
		dest.writeInt(totalSize);
		if (totalSize > 0) {
			for (int i = 0; i < totalSize; i++) {
				dest.writeTypedArray(mMultiMsgList.get(i), 0);
			}
		}
	}

}
