/*
 * Requests one topic's details: sends the id as the id parameter with caching off through
 * requestByUrl. The base class is given the TOPIC_DETAIL key.
 */
package com.zaltatro.fanxing.shortvideo.topic.request;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 短视频话题详情
 */

public class TopicDetailProtocol extends BaseProtocol {

	public TopicDetailProtocol(Context context) {
		super(context);
	}

	public void fetchDetail(String id,NetworkCallback networkCallback) {
		JSONObject param = new JSONObject();
		try{
			// A null id is skipped by putOpt, which leaves the parameter object empty, and the
			// request is still sent.
			param.putOpt("id", id);
		}catch (Exception e){
			e.printStackTrace();
		}
		
		setCacheEnabled(false);
		super.requestByUrl("http://api.videoapp.example/mfx-shortvideo/topic/detail", param, networkCallback);
	}

	@Override
	protected FxConfigKey getConfigKey() {
		return HttpParams2.TOPIC_DETAIL;
	}
}
