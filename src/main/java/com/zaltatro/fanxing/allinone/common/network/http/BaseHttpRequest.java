package com.zaltatro.fanxing.allinone.common.network.http;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONObject;

/** Base of the request protocols under this name (see BaseHttpProtocol). */
public class BaseHttpRequest extends BaseHttpProtocol {

    public BaseHttpRequest(Context context) {
        super(context);
    }

    /** pageClass names the page that sends the request; the request itself is the same. */
    public BaseHttpRequest(Context context, Class<? extends Activity> pageClass) {
        super(context);
    }

    /** Posts the parameters as a JSON body to a path on the base address. */
    public <T> void requestPostV2(String url, JSONObject params, RequestCallback<T> callback) {
        requestPost(url, params, callback);
    }
}
