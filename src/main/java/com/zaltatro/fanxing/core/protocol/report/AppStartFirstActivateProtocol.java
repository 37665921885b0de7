package com.zaltatro.fanxing.core.protocol.report;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.vip.KugouVipTaskProtocol;
import com.zaltatro.fanxing.core.protocol.BaseCoreProtocol;

import org.json.JSONObject;

/**
 * The first start of a new install: the server answers where the install came from, a link to
 * open or a star's room to enter.
 */
public class AppStartFirstActivateProtocol extends BaseCoreProtocol {
    private static final String PATH = "/mfx/app/firstActivate";

    public interface Callback {
        void onResult(AppStratFirstEnity entity);

        void onFailure();
    }

    /** The link or the room that the first start goes to. */
    public static class AppStratFirstEnity {
        public String deeplink;
        public long kugouId;
        public long roomId;
    }

    public AppStartFirstActivateProtocol(Context context) {
        super(context);
    }

    public static void request(Context context, final Callback callback) {
        new AppStartFirstActivateProtocol(context).sendApiRequest(PATH, new JSONObject(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                callback.onResult(KugouVipTaskProtocol.parse(text, AppStratFirstEnity.class));
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFailure();
            }

            @Override
            public void onNetworkError() {
                callback.onFailure();
            }
        });
    }
}
