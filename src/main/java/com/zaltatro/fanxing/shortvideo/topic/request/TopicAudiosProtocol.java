/*
 * Requests the song list for one topic: puts the id under topic_id, turns caching off and passes
 * the callback to requestByUrl. getConfigKey gives the base class the TOPIC_AUDIOS key.
 */
package com.zaltatro.fanxing.shortvideo.topic.request;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 短视频话题歌曲列表
 */

public class TopicAudiosProtocol extends BaseProtocol {

	public TopicAudiosProtocol(Context context) {
		super(context);
	}

	public void fetchAudios(String id, NetworkCallback networkCallback) {

		JSONObject param = new JSONObject();
		try{
			// putOpt skips a null id, so the request then goes out with an empty parameter object.
			param.putOpt("topic_id", id);
		}catch (Exception e){
			e.printStackTrace();
		}
		
		// The flag is set before the request is issued so that it applies to this call.
		setCacheEnabled(false);
		super.requestByUrl("http://api.videoapp.example/mfx-shortvideo/topic/audios", param, networkCallback);
	}

	@Override
	protected FxConfigKey getConfigKey() {
		return HttpParams2.TOPIC_AUDIOS;
	}
}
