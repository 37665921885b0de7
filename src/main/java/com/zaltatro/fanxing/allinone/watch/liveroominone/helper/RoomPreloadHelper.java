/*
 * Asks the server for the rooms to load ahead and keeps their ids in memory. preload sends one
 * request at a time, guarded by a loading flag that the request's finish clears. A good answer
 * replaces the list, and any other answer leaves the previous one.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The rooms worth loading ahead of a tap: preload asks the server for them (the answer's "data"
 * is a list of room ids) and keeps them until the next preload.
 */
public class RoomPreloadHelper {
    private static final String PATH = "/mfx/liveroom/preloadRooms";
    private static final RoomPreloadHelper INSTANCE = new RoomPreloadHelper();

    private final List<Long> roomIds = new ArrayList<>();
    /**
     * Set by preload and cleared in onFinish under the same instance lock, so a second preload
     * made while one is out does nothing.
     */
    private boolean loading;

    public static RoomPreloadHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void preload() {
        if (loading) {
            return;
        }
        loading = true;
        new CoreProtocol(BaseContextHolder.getContext()).request(PATH, new JSONObject(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                keep(text);
            }

            @Override
            public void onFinish() {
                synchronized (RoomPreloadHelper.this) {
                    loading = false;
                }
            }
        });
    }

    private void keep(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            JSONArray list = new JSONObject(text).optJSONArray("data");
            if (list == null) {
                return;
            }
            // The list has its own lock, separate from the instance lock that guards loading.
            synchronized (roomIds) {
                roomIds.clear();
                for (int i = 0; i < list.length(); i++) {
                    // optLong gives 0 for an entry that is not a number, so such an entry is kept
                    // as room 0.
                    roomIds.add(list.optLong(i));
                }
            }
        } catch (JSONException e) {
            // Not a list; the last rooms stay.
        }
    }
}
