package com.zaltatro.common.msgcenter.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgTypeSummary {
	public int msgType;
	public List<MsgTagInfo> items;

	/**
	 * Only msgtype -1 fills items. Any other type leaves items null. A missing "list" gives an
	 * empty list.
	 */
	public static MsgTypeSummary fromJson(JSONObject jobj) throws JSONException {
		MsgTypeSummary ret = new MsgTypeSummary();
		ret.msgType = jobj.getInt("msgtype");
		if (ret.msgType == -1) {
			ret.items = new ArrayList<MsgTagInfo>();
			JSONArray jlist = jobj.optJSONArray("list");
			for (int i = 0; jlist != null && i < jlist.length(); i++) {
				MsgTagInfo tagInfo = MsgTagInfo.parse(jlist.getJSONObject(i));
				ret.items.add(tagInfo);
			}

		}
		return ret;
	}
}
