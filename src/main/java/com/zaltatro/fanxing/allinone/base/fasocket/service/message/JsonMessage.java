package com.zaltatro.fanxing.allinone.base.fasocket.service.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A text message whose body is a JSON object; the object is parsed once, when first asked for,
 * unless the filter that built the message sets it.
 */
public class JsonMessage extends TextMessage {

    private JSONObject json;
    private String text;

    public JsonMessage(String body, long timestamp) {
        super(body, timestamp);
    }

    public void setJsonObject(JSONObject json) {
        this.json = json;
    }

    /**
     * The body as a JSON object, or null when it isn't one.
     */
    public JSONObject getJson() {
        if (json == null && getBody() != null) {
            try {
                json = new JSONObject(getBody());
            } catch (JSONException e) {
                return null;
            }
        }
        return json;
    }

    /** Replaces the message's text; its JSON is parsed again from the new text. */
    public void setJson(String text) {
        this.text = text;
        this.json = null;
    }

    @Override
    public String getBody() {
        return text != null ? text : super.getBody();
    }
}
