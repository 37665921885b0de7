/*
 * Requests one page of the topic list. It turns caching off, builds a JSON object holding the page
 * number and sends it to requestByUrl with the callback.
 */
package com.zaltatro.fanxing.shortvideo.topic.request;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短视频话题列表分页
 */

public class TopicListProtocol extends BaseProtocol {

	public TopicListProtocol(Context context) {
		super(context);
	}

	public void fetchListPage(int page,int pageSize, NetworkCallback networkCallback) {
		
		setCacheEnabled(false);
		
		JSONObject param = new JSONObject();
		try {
			// Only the page number is put into the parameters.
			param.put("page", page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		super.requestByUrl("http://api.videoapp.example/mfx-shortvideo/topic/list/page", param, networkCallback);
	}
}
