/*
 * Immutable answer to a web IPC request, made through the builder from obtain; success means no
 * error message was set.
 */
package com.zaltatro.fanxing.web.ipc.entity;

import android.os.Bundle;

/**
 * The answer to a MultiRouterRequest: the handler's data (never null), or the error message.
 */
public class MultiRouterResponse {
    private final Bundle data;
    private final String errorMessage;

    private MultiRouterResponse(Bundle data, String errorMessage) {
        // A missing payload becomes an empty Bundle, so readers need no null check.
        this.data = data != null ? data : new Bundle();
        this.errorMessage = errorMessage;
    }

    /**
     * Each call gives a fresh builder; nothing is pooled.
     */
    public static RouterResponseBuilder obtain() {
        return new RouterResponseBuilder();
    }

    public Bundle getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isSuccess() {
        return errorMessage == null;
    }

    public static class RouterResponseBuilder {
        private Bundle data;
        private String errorMessage;

        public RouterResponseBuilder setData(Bundle data) {
            this.data = data;
            return this;
        }

        public RouterResponseBuilder setErrorMessage(String errorMessage) {
            // Null becomes an empty message, so calling this always marks the response as failed,
            // even with no text.
            this.errorMessage = errorMessage != null ? errorMessage : "";
            return this;
        }

        public MultiRouterResponse build() {
            return new MultiRouterResponse(data, errorMessage);
        }
    }
}
