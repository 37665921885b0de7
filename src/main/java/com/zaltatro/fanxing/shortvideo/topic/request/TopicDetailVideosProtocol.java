/*
 * Requests one page of a topic's videos by sending id and page through requestByUrl, with the
 * TOPIC_DETAIL_VIDEOS key supplied to the base class.
 */
package com.zaltatro.fanxing.shortvideo.topic.request;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 短视频话题详情视频列表
 */

public class TopicDetailVideosProtocol extends BaseProtocol {

	public TopicDetailVideosProtocol(Context context) {
		super(context);
	}

	public void fetchDetailVideos(String id, int page, NetworkCallback networkCallback) {
		JSONObject param = new JSONObject();
		try{
			param.putOpt("id", id);
			// page is an int, so it is always added; only a null id is dropped.
			param.putOpt("page",page);
		}catch (Exception e){
			e.printStackTrace();
		}
		// No cache flag is set here, so the request uses whatever setting this instance already
		// holds.
		super.requestByUrl("http://api.videoapp.example/mfx-shortvideo/topic/detail/videos", param, networkCallback);
	}

	@Override
	protected FxConfigKey getConfigKey() {
		return HttpParams2.TOPIC_DETAIL_VIDEOS;
	}
}
