package com.zaltatro.common.msgcenter.entity;

import android.text.TextUtils;

import com.zaltatro.common.utils.ExceptionHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgTagInfo {
	public long maxId;
	public long smaxId;
	public long readId;
	public int unreadCount;
	public boolean hasEcho;
	public String tag;

	public static MsgTagInfo parse(JSONObject jobj) throws JSONException {
		return MsgTagInfo.parseWithTag(jobj, null);
	}

	/**
	 * A null tag means the tag is read from the JSON. Missing maxid, readid or unread throws
	 * JSONException, and non-numeric id strings throw NumberFormatException. smaxId stays 0 when
	 * absent.
	 */
	public static MsgTagInfo parseWithTag(JSONObject jobj, String tag) throws JSONException {
		MsgTagInfo tagInfo = new MsgTagInfo();
		if (tag == null) {
			tagInfo.tag = jobj.getString("tag");
		} else {
			tagInfo.tag = tag;
		}
		if(jobj.has("smaxid")){
			tagInfo.smaxId = Long.valueOf(jobj.getString("smaxid"));
		}
		tagInfo.maxId = Long.valueOf(jobj.getString("maxid"));
		tagInfo.readId = Long.valueOf(jobj.getString("readid"));
		tagInfo.unreadCount = jobj.getInt("unread");
		// An echo counts only if it is a positive number. An empty or non-numeric echo gives
		// false.
		try{
			String echo = jobj.optString("echo");
			tagInfo.hasEcho = !TextUtils.isEmpty(echo) && Long.valueOf(echo) > 0;
		}catch(NumberFormatException e){
			ExceptionHandler.handle(e);
			tagInfo.hasEcho = false;
		}
		return tagInfo;
	}
}
