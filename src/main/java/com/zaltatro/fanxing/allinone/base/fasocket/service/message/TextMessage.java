package com.zaltatro.fanxing.allinone.base.fasocket.service.message;

/**
 * A message received as text; the text is also its key.
 */
public class TextMessage extends Message2 {

    private final String body;

    public TextMessage(String body, long timestamp) {
        super(timestamp);
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String getKey() {
        String text = getBody();
        return text == null ? null : text.trim();
    }
}
