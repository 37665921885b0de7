package com.zaltatro.fanxing.allinone.base.fastream.service.request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * How the app's stream requests answer the stream agent: each request kind has its callback, told
 * of the server's answer (with the time the request was sent, for its round trip), of the server's
 * refusal with its code and message, or of a network error. A callback that serves one request of
 * a kind hears nothing of the others, so every method does nothing unless overridden.
 */
public final class RequestCallbacks {

    private RequestCallbacks() {
    }

    /** A room's live status, alone or for a batch of rooms. */
    public static final class RoomStatus {
        private RoomStatus() {
        }

        public interface Callback {
            default void onStatusSuccess(long roomId, long startTime, JSONObject response) {
            }

            default void onStatusFail(long roomId, Integer code, String message) {
            }

            default void onStatusNetworkError(long roomId) {
            }

            default void onBatchStatusSuccess(List<Integer> roomIds, long startTime, JSONArray response) {
            }

            default void onBatchStatusFail(List<Integer> roomIds, Integer code, String message) {
            }

            default void onBatchStatusNetworkError(List<Integer> roomIds) {
            }
        }
    }

    /** The addresses a room's stream plays from, for one room in a layout or for several rooms. */
    public static final class StreamAddr {
        private StreamAddr() {
        }

        public interface Callback {
            default void onStreamAddrSuccess(long roomId, long startTime, int layout, boolean enableFlag, JSONObject response) {
            }

            default void onStreamAddrFail(long roomId, int layout, boolean enableFlag, Integer code, String message) {
            }

            default void onStreamAddrNetworkError(long roomId, int layout, boolean enableFlag) {
            }

            default void onMultiStreamAddrSuccess(List<Integer> roomIds, long startTime, JSONArray response) {
            }

            default void onMultiStreamAddrFail(List<Integer> roomIds, Integer code, String message) {
            }

            default void onMultiStreamAddrNetworkError(List<Integer> roomIds) {
            }
        }
    }

    /** The server's clock, in milliseconds. */
    public static final class ServerTime {
        private ServerTime() {
        }

        public interface Callback {
            void onServerTime(long time);

            void onFail(Integer code, String message);

            void onNetworkError();
        }
    }

    /** The config of the stream lines (CDNs) that the player may pull from. */
    public static final class LineConfig {
        private LineConfig() {
        }

        public interface Callback {
            void onSuccess(JSONObject response);

            void onFail(Integer code, String message);

            void onNetworkError();
        }
    }
}
