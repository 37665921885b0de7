package com.zaltatro.fanxing.allinone.adapter.network.exception;

import java.io.IOException;

/**
 * A request that got no answer: no network, a timeout or a broken connection.
 */
public class FxNetErrorException extends IOException {

    public FxNetErrorException(String message) {
        super(message);
    }

    public FxNetErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
