package com.zaltatro.fanxing.core.common.http.handler;

import com.zaltatro.fanxing.core.protocol.AsyncResponseHandler;

/**
 * Takes the answer of a request as its status, headers and text.
 */
public abstract class TextResponseHandler extends AsyncResponseHandler {
}
