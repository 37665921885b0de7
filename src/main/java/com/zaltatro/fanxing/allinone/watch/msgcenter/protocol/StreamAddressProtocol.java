/*
 * Fetches a room's pull-stream addresses with an HTTP GET and turns the JSON answer into a
 * StreamEntity for the caller. request sends the room id, stream type and mobile flag. Its
 * anonymous RequestCallback then either parses the reply and calls onSuccess, or passes a failure
 * or network error on to the matching Callback method.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.fastream.entity.StreamEntity;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 按房间取拉流地址（私聊页的直播预览用）：答案的 data 给出画面方向 layoutMode 与各条线路 urls。
 */
public class StreamAddressProtocol {

    public interface Callback {
        /** entity 为空表示房间没有可播的线路；mobile 是请求时给的房间类型 */
        void onSuccess(StreamEntity entity, boolean mobile);

        void onNetworkError();

        void onFail(int code, String message, String extra);
    }

    private final Context context;

    public StreamAddressProtocol(Context context) {
        this.context = context;
    }

    /**
     * mobile: the room is a mobile (phone) live room; streamType: the kind of stream wanted (2 is
     * the preview's low-rate stream).
     */
    public void request(final boolean mobile, final int roomId, int streamType, final Callback callback) {
        HttpClientFactory.create().url("https://stream.example/video/pull/api/room/stream/v1").get()
                .addParam("roomId", roomId)
                .addParam("streamType", streamType)
                .addParam("mobile", mobile ? 1 : 0)
                .execute(new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Stays null when data is missing or has no usable url, so the caller gets
                        // onSuccess(null, mobile) instead of a failure.
                        StreamEntity entity = null;
                        try {
                            JSONObject data = new JSONObject(response).optJSONObject("data");
                            if (data != null) {
                                List<String> urls = new ArrayList<>();
                                JSONArray array = data.optJSONArray("urls");
                                // Checking array for null in the loop condition means a missing
                                // urls array simply gives an empty list.
                                for (int i = 0; array != null && i < array.length(); i++) {
                                    String url = array.optString(i);
                                    // Empty entries are skipped, so a list of only blanks counts
                                    // as no line to play.
                                    if (url != null && url.length() > 0) {
                                        urls.add(url);
                                    }
                                }
                                if (!urls.isEmpty()) {
                                    // optInt gives 0 when layoutMode is absent.
                                    entity = new StreamEntity(roomId, data.optInt("layoutMode"), urls);
                                }
                            }
                        } catch (Exception e) {
                            // Unparsable JSON reports code -1 with the raw response as extra, and
                            // the return keeps onSuccess from also firing.
                            callback.onFail(-1, "数据异常", response);
                            return;
                        }
                        callback.onSuccess(entity, mobile);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        // A null errorCode becomes -1, the same code the parse failure uses.
                        callback.onFail(errorCode == null ? -1 : errorCode, errorMessage, null);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }
                });
    }
}
