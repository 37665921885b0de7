/*
 * Base for the song square requests. The constructor records the Activity class when it is given
 * an Activity. baseParams builds the shared JSON body. Each subclass POSTs to its getPath and
 * passes an Answer that maps the parsed reply to its own result type. Answer folds the network
 * callback's three outcomes into the two of ResultCallback.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare.protocol;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.square.BaseSquareProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 歌曲广场（点歌/点舞悬赏）请求的基类：带上平台、版本与用户，POST 到 getPath()，
 * 应答解析成 T 交给 RequestCallbacks.ResultCallback。
 */
public abstract class SongSquareProtocol extends BaseSquareProtocol {

    public SongSquareProtocol(Context context) {
        // Any other context, such as an application context, records no class.
        if (context instanceof Activity) {
            setActivityClass(((Activity) context).getClass());
        }
    }

    protected JSONObject baseParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("platform", FanxingAppFacade.getPlatform());
            params.put("version", FanxingAppFacade.getVersionCode());
            // kugouId is sent only when the session id is above 0, so a value of 0 leaves the key
            // out.
            if (UserSession.getKugouId() > 0) {
                params.put("kugouId", UserSession.getKugouId());
            }
        } catch (JSONException e) {
            // A put failure is printed, and the parameters built so far are still returned.
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Parses the answer into the type argument of its (anonymous) subclass, hands on what
     * {@link #result} picks from it; no answer comes as onFail(0, ...).
     */
    protected abstract static class Answer<A, R> extends NetworkCallbacks.RequestCallback<A> {
        private final RequestCallbacks.ResultCallback<R> callback;

        protected Answer(RequestCallbacks.ResultCallback<R> callback) {
            this.callback = callback;
        }

        protected abstract R result(A answer);

        @Override
        public void onSuccess(A answer) {
            // With a null callback, every outcome is dropped silently.
            if (callback != null) {
                callback.onSuccess(result(answer));
            }
        }

        @Override
        public void onFail(Integer errorCode, String errorMessage) {
            if (callback != null) {
                // A null errorCode becomes -1, which keeps 0 free to mean "no answer" as
                // ResultCallback documents.
                callback.onFail(errorCode != null ? errorCode : -1, errorMessage);
            }
        }

        @Override
        public void onNetworkError() {
            if (callback != null) {
                // A network error is reported as code 0 with an empty message.
                callback.onFail(0, "");
            }
        }
    }
}
