/*
 * Reads one page of the list held for a user id fixed at construction, and offers it two ways. The
 * NetworkCallback form posts user id, page and page size to the userList config URL and passes the
 * raw text on. The ResponseCallback form calls the first and turns the text into a
 * SongPresetListEntity through CoreProtocol, so both forms share one request path.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.misc;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.common.network.http.PageListRequest;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.SongPresetListEntity;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class UserListRequest extends BaseRequestProtocol implements PageListRequest {
    /**
     * Set once by the constructor and written into every page request by putUserId.
     */
    private long userId;

    public UserListRequest(Context context, long userId) {
        super(context);
        this.userId = userId;
        super.setNeedBaseUrl(false);
    }

    /**
     * Writes the stored id under "userId" into whatever params object it is given.
     */
    public void putUserId(JSONObject params) throws JSONException {
        params.put("userId", this.userId);
    }

    @Override
    public void requestUserList(boolean useCache, int page, int pageSize, NetworkCallback callback) {
        JSONObject params = new JSONObject();

        try {
            this.putUserId(params);
            params.put("page", page);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            // A failed put is ignored; since userId goes first, a failure there also leaves out
            // page and pageSize.
            ;
        }

        // useCache is negated before it is passed, so true here sends false as the base class's
        // first argument.
        super.requestPost(!useCache, HttpConfigManager.getInstance().getUrl(HttpParams2.userList), params, callback);
    }

    /**
     * The same page read as the songs users asked the star for: the answer's data goes to the
     * callback as a {@link SongPresetListEntity}, a refusal as its code and message.
     */
    public void requestUserList(boolean useCache, int page, int pageSize,
                                final com.zaltatro.fanxing.allinone.network.callback.ResponseCallback callback) {
        requestUserList(useCache, page, pageSize, new NetworkCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(String text) {
                // readAnswer sends a refusal to onFail as a code and message and hands the data
                // part to the lambda.
                CoreProtocol.readAnswer(text, callback::onFail, data -> {
                    // The cache flag is copied from the inner callback before onSuccess, so the
                    // caller can read it while handling the result.
                    callback.setFromCache(isFromCache());
                    callback.onSuccess(CoreProtocol.parseData(data, SongPresetListEntity.class));
                });
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }
}
