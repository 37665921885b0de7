package com.zaltatro.fanxing.allinone.watch.mainframe.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Whether the bean-fans sign popup should show today ("isPop" in the answer); the answer's text
 * goes to the callback. The page class names who asked.
 */
public class BeanFansPopProtocol extends CoreProtocol {
    private static final String PATH = "/mfx/beanfans/signPop";
    private final Class<?> page;

    public BeanFansPopProtocol(Context context, Class<?> page) {
        super(context);
        this.page = page;
    }

    public void request(RequestCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", UserSession.getKugouId());
            params.put("page", page != null ? page.getSimpleName() : "");
        } catch (JSONException e) {
            // Plain values.
        }
        request(true, PATH, params, callback);
    }
}
