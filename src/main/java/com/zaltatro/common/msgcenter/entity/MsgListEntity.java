package com.zaltatro.common.msgcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of messages plus an error code, sent across a Parcel.
 */
public class MsgListEntity implements Parcelable{
	
	public static int ERR_NONE=0;
	public static int ERR_NO_NETWORK=1;
	public static int ERR_SERVER_ERR=2;
	public static int ERR_SERVER_NO_MORE=3;
	
	public List<MsgEntity> list;
	public int errCode = ERR_NONE;

	public MsgListEntity(List<MsgEntity> list,int errCode) {
		this.list = list;
		this.errCode = errCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(list);
		dest.writeInt(errCode);
	}
	
	/**
	 * This is true whenever any messages are present. For an empty list it is true unless errCode
	 * is ERR_SERVER_ERR or an unknown code. Calling it with a null list throws.
	 */
	public boolean isNoError(){
		return !list.isEmpty()||errCode==ERR_NONE||errCode==ERR_SERVER_NO_MORE||errCode==ERR_NO_NETWORK;
	}
	
	public boolean isNoMore(){
		return isNoMore(false);
	}
	
	/**
	 * Returns true if the last item is flagged isLast or the list is empty. A non-empty list whose
	 * last item lacks the flag gives false whatever errCode is. Only a null list falls through to
	 * the network check, which alsoDueNetErr disables.
	 */
	public boolean isNoMore(boolean alsoDueNetErr) {
		if(list != null && list.size() > 0 ){
			final int size = list.size();
			final MsgEntity msgEntity = list.get(size -1);
			if (msgEntity.isLast) {
				return true;
			}					
		}else if(list!=null&&list.isEmpty()){
			return true;
		}else if(!alsoDueNetErr&&errCode==ERR_NO_NETWORK){
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		return "MsgListEntity{" +
				(list != null ? "list.size=" + list.size()
				+ (list.size() > 0 ? "{# list[0]=" + String.valueOf(list.get(0))
				+ (" list[last]=" + list.get(list.size() - 1)) + " #}" : "") : "null") +
				"errCode=" + errCode +
				'}';
	}

	public static final Parcelable.Creator<MsgListEntity> CREATOR = new Parcelable.Creator<MsgListEntity>() {
		public MsgListEntity createFromParcel(Parcel source) {
			return readList(source);
		}
		
		public MsgListEntity[] newArray(int size) {
			return newListArray(size);
		}

		// Reading always yields a non-null list, even if a null list was written.
		public MsgListEntity readList(Parcel in){
			List<MsgEntity> tmpList = new ArrayList<MsgEntity>();
			in.readTypedList(tmpList, MsgEntity.CREATOR);
			int errCode = in.readInt();
			return new MsgListEntity(tmpList,errCode);
		}

		public MsgListEntity[] newListArray(int size){
			return new MsgListEntity[size];
		}
	};
}
