package com.zaltatro.fanxing.allinone.network.callback;

import org.json.JSONObject;

/**
 * Callback that takes the answer's body as a JSON object.
 */
public abstract class JsonApiCallback extends RequestCallback<JSONObject> {
}
