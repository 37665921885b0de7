package com.zaltatro.fanxing.web.ipc.entity;

import android.os.Bundle;

import com.zaltatro.fanxing.web.ipc.core.WebIpcClient;

import java.io.Serializable;

/**
 * A web IPC request carried to the other process: the registry it goes to ("web"), the action, its
 * parameters, and the process it was sent to.
 */
public class MultiRouterRequest {
    private final String from;
    private final String action;
    private final Bundle params;
    private final String to;

    private MultiRouterRequest(String from, String action, Bundle params, String to) {
        this.from = from;
        this.action = action;
        this.params = params;
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public String getAction() {
        return action;
    }

    public Bundle getParams() {
        return params;
    }

    public String getTo() {
        return to;
    }

    public RouterCall toCall() {
        return new RouterCall(from, action, params);
    }

    /**
     * Builds a request under the name that WebIpcClient.newRequest gives it.
     */
    public static class RouterRequestBuilder extends Builder {

        private RouterRequestBuilder(String from, String action) {
            super(from, action);
        }

        public static RouterRequestBuilder newBuilder(String from, String action) {
            return new RouterRequestBuilder(from, action);
        }
    }

    /**
     * Builds a request (IpcRouter.route gives one): its parameters, then send.
     */
    public static class Builder {
        private final String from;
        private final String action;
        private final Bundle params = new Bundle();
        private AIDLCallback callback;

        Builder(String from, String action) {
            this.from = from;
            this.action = action;
        }

        public Builder putString(String key, String value) {
            params.putString(key, value);
            return this;
        }

        public Builder putInt(String key, int value) {
            params.putInt(key, value);
            return this;
        }

        public Builder putFloat(String key, float value) {
            params.putFloat(key, value);
            return this;
        }

        public Builder putBoolean(String key, boolean value) {
            params.putBoolean(key, value);
            return this;
        }

        /**
         * Adds all of the given parameters.
         */
        public Builder setBundle(Bundle bundle) {
            if (bundle != null) {
                params.putAll(bundle);
            }
            return this;
        }

        /**
         * Puts a number, a flag, a text or a serializable value under key; null removes it.
         */
        public Builder put(String key, Object value) {
            if (value == null) {
                params.remove(key);
            } else if (value instanceof Boolean) {
                params.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                params.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                params.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                params.putDouble(key, (Double) value);
            } else if (value instanceof Float) {
                params.putFloat(key, (Float) value);
            } else if (value instanceof String) {
                params.putString(key, (String) value);
            } else if (value instanceof Serializable) {
                params.putSerializable(key, (Serializable) value);
            } else {
                params.putString(key, value.toString());
            }
            return this;
        }

        /**
         * The callback gets the answer when send returns: onSuccess with its data, or onFail.
         */
        public Builder setCallback(AIDLCallback callback) {
            this.callback = callback;
            return this;
        }

        public MultiRouterRequest build(String to) {
            return new MultiRouterRequest(from, action, new Bundle(params), to);
        }

        /**
         * Sends the request and waits for the answer; an answer that failed carries its error and
         * empty data.
         */
        public MultiRouterResponse send(String processName) {
            MultiRouterResponse response = WebIpcClient.getInstance().multiRoute(build(processName));
            if (callback != null) {
                if (response.isSuccess()) {
                    callback.onSuccess(AIDLData.from(response.getData()));
                } else {
                    callback.onFail(-1, response.getErrorMessage());
                }
            }
            return response;
        }

        public MultiRouterResponse toProcess(String processName) {
            return send(processName);
        }
    }
}
