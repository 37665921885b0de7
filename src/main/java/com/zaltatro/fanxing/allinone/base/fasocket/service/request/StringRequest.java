/*
 * Encodes a text request's payload as UTF-8 bytes, wrapped in a new buffer on each call.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service.request;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * A text request, written as its UTF-8 bytes.
 */
public class StringRequest extends Request<String> {

    public StringRequest(String text) {
        super(text);
    }

    @Override
    public ByteBuffer getBuffer() {
        String text = getData();
        // A null text gives null, the no-payload case.
        return text == null ? null : ByteBuffer.wrap(text.getBytes(Charset.forName("UTF-8")));
    }
}
