/*
 * Each request reads the requester field once, hands the requester an adapter callback and
 * translates its answer: a single room's JSON object becomes a RoomStatusInfo stamped with its
 * send and receive times, and a batch array becomes a list of RoomStatus entries. The cache is
 * filled only by single-room successes and is never read by the requests themselves;
 * getCachedStatus serves it. A null listener or callback drops the answer, but caching still
 * happens.
 */
package com.zaltatro.fanxing.allinone.base.fastream.service.room;

import com.zaltatro.fanxing.allinone.base.fastream.entity.RoomErrorInfo;
import com.zaltatro.fanxing.allinone.base.fastream.entity.RoomStatus;
import com.zaltatro.fanxing.allinone.base.fastream.entity.RoomStatusInfo;
import com.zaltatro.fanxing.allinone.base.fastream.service.request.RequestCallbacks;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The rooms' live status, through the app's status requests. The last status of each room is
 * kept, for callers that fall back on it. An answer with "errorInfo" comes with that error; an
 * empty answer is no data. Without a requester every request fails with code -1.
 */
public class RoomStatusService {

    /** How long, in seconds, callers wait for a status before they stop waiting. */
    public static final int REQUEST_TIMEOUT_SECONDS = 10;

    /**
     * From this class onSuccess's isCache is always false, and errorInfo is null when the answer
     * has no errorInfo object.
     */
    public interface Listener {
        void onSuccess(long roomId, RoomStatusInfo roomStatusInfo, RoomErrorInfo errorInfo, boolean isCache);

        void onNoData(long roomId);

        void onFail(long roomId, Integer errorCode, String message);
    }

    /**
     * The batch counterpart of Listener; onFail has an empty default, so an implementer that
     * ignores refusals, including the missing-requester case, hears nothing of them.
     */
    public interface RoomStatusCallback {
        void onSuccess(List<Integer> request, List<RoomStatus> list);

        void onNetworkError(List<Integer> request);

        default void onFail(List<Integer> request, Integer code, String message) {
        }
    }

    /**
     * Volatile so that a requester set on one thread is seen by requests on others; each request
     * copies it to a local first, so a concurrent setRequester(null) between the null check and
     * the call can't cause a null dereference.
     */
    private volatile StreamRequester requester;
    /**
     * Keyed by room id, where the last answer wins; a ConcurrentHashMap lets puts from answer
     * callbacks and getCachedStatus reads run without extra locking.
     */
    private final Map<Long, RoomStatusInfo> cache = new ConcurrentHashMap<>();

    public void setRequester(StreamRequester requester) {
        this.requester = requester;
    }

    /** The status request's timeout, in milliseconds (the status protocol's setTimeout takes milliseconds). */
    public int getRequestTimeout() {
        // 10 seconds times 1000 gives 10000 ms.
        return REQUEST_TIMEOUT_SECONDS * 1000;
    }

    public RoomStatusInfo getCachedStatus(long roomId) {
        return cache.get(roomId);
    }

    public void requestRoomStatus(long roomId, final Listener listener) {
        StreamRequester r = requester;
        if (r == null) {
            if (listener != null) {
                listener.onFail(roomId, -1, "no stream requester");
            }
            return;
        }
        r.requestRoomStatus(roomId, new RequestCallbacks.RoomStatus.Callback() {
            @Override
            public void onStatusSuccess(long roomId, long startTime, JSONObject response) {
                // A null or {} answer reports no data and leaves the cache as it was, so an older
                // status stays readable.
                if (response == null || response.length() == 0) {
                    if (listener != null) {
                        listener.onNoData(roomId);
                    }
                    return;
                }
                // startTime is when the request was sent and endTime is stamped now, on receipt,
                // so their difference is the round trip.
                RoomStatusInfo info = RoomStatusInfo.parse(response, startTime, System.currentTimeMillis());
                // Cached before the listener runs, so a listener that reads getCachedStatus
                // already sees this answer.
                cache.put(roomId, info);
                if (listener != null) {
                    // The status is parsed even when errorInfo is present, and both reach the
                    // listener together.
                    listener.onSuccess(roomId, info, RoomErrorInfo.parse(response.optJSONObject("errorInfo")), false);
                }
            }

            @Override
            public void onStatusFail(long roomId, Integer code, String message) {
                if (listener != null) {
                    listener.onFail(roomId, code, message);
                }
            }

            @Override
            public void onStatusNetworkError(long roomId) {
                if (listener != null) {
                    // A network error is folded into onFail with code -1, the same code as a
                    // missing requester, so the listener can't tell the two apart by code.
                    listener.onFail(roomId, -1, "network error");
                }
            }
        });
    }

    public void batchGetRoomStatus(List<Integer> roomIds, final RoomStatusCallback callback) {
        StreamRequester r = requester;
        if (r == null) {
            if (callback != null) {
                callback.onFail(roomIds, -1, "no stream requester");
            }
            return;
        }
        r.requestRoomStatuses(roomIds, new RequestCallbacks.RoomStatus.Callback() {
            @Override
            public void onBatchStatusSuccess(List<Integer> roomIds, long startTime, JSONArray response) {
                List<RoomStatus> list = new ArrayList<>();
                // A null array still ends in onSuccess with an empty list; entries that aren't
                // objects are skipped, and a missing roomId or status reads as 0.
                for (int i = 0; response != null && i < response.length(); i++) {
                    JSONObject item = response.optJSONObject(i);
                    if (item != null) {
                        RoomStatus status = new RoomStatus();
                        status.roomId = item.optInt("roomId");
                        status.status = item.optInt("status");
                        list.add(status);
                    }
                }
                // Batch results are not cached; only single-room requests fill the cache.
                if (callback != null) {
                    callback.onSuccess(roomIds, list);
                }
            }

            @Override
            public void onBatchStatusFail(List<Integer> roomIds, Integer code, String message) {
                if (callback != null) {
                    callback.onFail(roomIds, code, message);
                }
            }

            @Override
            public void onBatchStatusNetworkError(List<Integer> roomIds) {
                // Unlike requestRoomStatus, a batch network error goes to its own onNetworkError
                // rather than to onFail.
                if (callback != null) {
                    callback.onNetworkError(roomIds);
                }
            }
        });
    }
}
