package com.zaltatro.fanxing.allinone.watch.common.protocol.misc;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches songs by a keyword, a page at a time. The answer's text goes to the callback as it came:
 * {"data":{"lists":[{"ID","SongName","SingerName","FileHash",...}],"mapPitch":{...}}}.
 */
public class KeywordSearchProtocol extends BaseRequestProtocol {
    public KeywordSearchProtocol(Context context) {
        super(context);
    }

    public void search(String keyword, int page, int pageSize, NetworkCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("keyword", keyword);
            params.put("page", page);
            params.put("pagesize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestGet("/mps/song/search/keyword", params, callback);
    }
}
