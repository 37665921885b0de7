/*
 * Requests topic items through a relative path rather than a full address, optionally narrowed to
 * one song. The base class is given the TOPIC_ITEMS key.
 */
package com.zaltatro.fanxing.shortvideo.topic.request;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONObject;

public class TopicItemsProtocol extends BaseProtocol {

    public TopicItemsProtocol(Context context) {
        super(context);
    }

    /**
     * @param audioId     歌曲id
     * @param networkCallback 接口回调
     */
    public void fetchItems(boolean loadMore, int audioId,NetworkCallback networkCallback) {
        JSONObject param = null;
        // An audioId of 0 or less sends no parameters at all (param stays null). For example, 5
        // sends {"audioId":5}.
        if (audioId > 0) {
            param = new JSONObject();
            try {
                param.putOpt("audioId",audioId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The first argument is the inverse of loadMore: true for a first load and false when more
        // items are being loaded.
        super.requestByPath(!loadMore, "/topic/items", param, networkCallback);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return HttpParams2.TOPIC_ITEMS;
    }

}
