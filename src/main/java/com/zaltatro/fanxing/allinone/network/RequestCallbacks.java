/*
 * Gathers callback types under one holder name: five abstract classes that add nothing to the
 * same-named callbacks in network.callback, and four result interfaces of the stream protocols.
 * Each interface has three outcomes: success with the parsed JSON, a server failure with code and
 * message, or a network error with no answer.
 */
package com.zaltatro.fanxing.allinone.network;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Request callbacks of the list, object and text requests, and the result callbacks of the stream
 * protocols (stream address, room status, server time, line config).
 */
public final class RequestCallbacks {

    /**
     * The holder is never built; only its nested types are used.
     */
    private RequestCallbacks() {
    }

    public abstract static class ListResponseCallback<T>
            extends com.zaltatro.fanxing.allinone.network.callback.ListResponseCallback<T> {
    }

    public abstract static class ObjectCallback<T>
            extends com.zaltatro.fanxing.allinone.network.callback.ObjectCallback<T> {
    }

    public abstract static class ResultCallback<T>
            extends com.zaltatro.fanxing.allinone.network.callback.ResultCallback<T> {
    }

    public abstract static class StringCallback
            extends com.zaltatro.fanxing.allinone.network.callback.StringCallback {
    }

    public abstract static class StringResponseCallback
            extends com.zaltatro.fanxing.allinone.network.callback.StringResponseCallback {
    }

    /**
     * Only scopes its Callback interface.
     */
    public static final class StreamAddr {

        private StreamAddr() {
        }

        public interface Callback {
            /**
             * The single-room success gets a JSONObject, while the multi-room success gets a
             * JSONArray.
             */
            void onStreamAddrSuccess(long roomId, long startTime, int layout, boolean enableFlag, JSONObject response);

            /**
             * The code is a boxed Integer, so it can be null.
             */
            void onStreamAddrFail(long roomId, int layout, boolean enableFlag, Integer code, String message);

            /**
             * No answer came, so only the request's own inputs (room, layout, flag) are handed
             * back.
             */
            void onStreamAddrNetworkError(long roomId, int layout, boolean enableFlag);

            /**
             * The multi-room calls name their rooms as a List of Integer ids, where the
             * single-room calls take a long.
             */
            void onMultiStreamAddrSuccess(List<Integer> roomIds, long startTime, JSONArray response);

            void onMultiStreamAddrFail(List<Integer> roomIds, Integer code, String message);

            void onMultiStreamAddrNetworkError(List<Integer> roomIds);
        }
    }

    public static final class RoomStatus {

        private RoomStatus() {
        }

        public interface Callback {
            /**
             * Same shape as StreamAddr.Callback, without layout and flag.
             */
            void onStatusSuccess(long roomId, long startTime, JSONObject response);

            void onStatusFail(long roomId, Integer code, String message);

            void onStatusNetworkError(long roomId);

            void onBatchStatusSuccess(List<Integer> roomIds, long startTime, JSONArray response);

            void onBatchStatusFail(List<Integer> roomIds, Integer code, String message);

            void onBatchStatusNetworkError(List<Integer> roomIds);
        }
    }

    public static final class ServerTime {

        private ServerTime() {
        }

        public interface Callback {
            void onServerTime(long serverTime);

            void onFail(Integer code, String message);

            void onNetworkError();
        }
    }

    public static final class LineConfig {

        private LineConfig() {
        }

        public interface Callback {
            /**
             * The whole answer is handed on unparsed, as a JSONObject.
             */
            void onSuccess(JSONObject response);

            void onFail(Integer code, String message);

            void onNetworkError();
        }
    }
}
