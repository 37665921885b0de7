/*
 * A fake StreamRequester records each room id it is asked for and keeps the callback, so each test
 * decides when and how a request is answered. Requests go through StreamAgent's singleton by
 * several getters (room service, room stream service, stream info manager, preloader), and one
 * goes through FastreamAgent. The first test expects all of these to share one request and one
 * cache for room 7. Because the singletons outlive a test, tearDown removes the requester, clears
 * room 7's stream and empties the preloader.
 */
package com.zaltatro.fanxing.allinone.base.fastream;

import android.app.Application;

import com.zaltatro.fanxing.allinone.base.fastream.agent.FastreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.service.request.RequestCallbacks;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.StreamRequester;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.callback.StreamInfoCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * A room's stream info is asked of the app's requester once, shared by the requests that wait for
 * it, and answered from the cache afterwards; the list preloader asks for each shown room once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomStreamServiceTest {

    /**
     * Room ids in the order they were asked for; index i lines up with the callback at index i of
     * answers.
     */
    private final List<Long> asked = new ArrayList<>();
    private final List<RequestCallbacks.StreamAddr.Callback> answers = new ArrayList<>();

    /**
     * Only requestStreamAddr records anything; room status requests are ignored.
     */
    private final StreamRequester requester = new StreamRequester() {
        @Override
        public void requestStreamAddr(long roomId, int layout, boolean enableFlag, RequestCallbacks.StreamAddr.Callback callback) {
            asked.add(roomId);
            answers.add(callback);
        }

        @Override
        public void requestRoomStatus(long roomId, RequestCallbacks.RoomStatus.Callback callback) {
        }

        @Override
        public void requestRoomStatuses(List<Integer> roomIds, RequestCallbacks.RoomStatus.Callback callback) {
        }
    };

    @After
    public void tearDown() {
        StreamAgent.getInstance().setRequester(null);
        StreamAgent.getInstance().getRoomStreamService().clearStream(7L);
        StreamAgent.getInstance().getPreloader().clear();
    }

    @Test
    public void streamInfoIsAskedOnceThenCached() throws Exception {
        StreamAgent.getInstance().setRequester(requester);
        final List<String> heard = new ArrayList<>();
        StreamInfoCallback callback = new StreamInfoCallback() {
            @Override
            public void onGetStreamInfoSuccess(long roomId, int status, int layout, boolean fromCache) {
                heard.add(roomId + ":" + status + ":" + layout + ":" + fromCache);
            }
        };

        // Two requests for room 7 are made through different agents before any answer. asked still
        // ends with size 1, so the second one must wait on the first.
        StreamAgent.getInstance().getRoomService().requestStreamInfo(7L, true, 2, callback);
        FastreamAgent.getInstance().getRoomStreamService().requestStreamInfo(7L, true, 2, callback);
        // Answering the single recorded callback once reaches both waiting requests, each with
        // fromCache false. The status 1 and layout 2 in heard come from this JSON.
        answers.get(0).onStreamAddrSuccess(7L, 0L, 2, true,
                new JSONObject().put("status", 1).put("layout", 2).put("layouts", new JSONArray().put(1).put(2)));
        // Made after the answer, this request is served from the cache: fromCache is true and
        // asked stays at one entry.
        StreamAgent.getInstance().getStreamInfoManager().requestStreamInfo(7L, 2, callback);

        assertEquals(1, asked.size());
        assertEquals("[7:1:2:false, 7:1:2:false, 7:1:2:true]", heard.toString());
        // The lines come from the answer's "layouts" array, [1, 2].
        assertArrayEquals(new int[]{1, 2}, StreamAgent.getInstance().getRoomStreamService().getAvailableLines(7L));
    }

    @Test
    public void requestWithoutRequesterFails() {
        // The app's start hands the agent its requester; Robolectric keeps it between test classes.
        StreamAgent.getInstance().setRequester(null);
        // A one-element array, so the anonymous callback can store the code for the assertion.
        final Integer[] code = new Integer[1];
        StreamAgent.getInstance().getRoomService().requestStreamInfo(8L, false, 2, new StreamInfoCallback() {
            @Override
            public void onFail(long roomId, Integer errorCode, String errorMsg) {
                code[0] = errorCode;
            }
        });

        // The code is checked straight after the call, with no looper run in between.
        assertEquals(Integer.valueOf(-1), code[0]);
    }

    @Test
    public void preloaderAsksEachShownRoomOnce() {
        StreamAgent.getInstance().setRequester(requester);

        // Rooms 21 and 22 are asked for on the first commit. Adding 21 again and committing asks
        // nothing new, so asked stays [21, 22].
        StreamAgent.getInstance().getPreloader().addRoom(21L);
        StreamAgent.getInstance().getPreloader().addRoom(22L);
        StreamAgent.getInstance().getPreloader().commit();
        StreamAgent.getInstance().getPreloader().addRoom(21L);
        StreamAgent.getInstance().getPreloader().commit();

        assertEquals("[21, 22]", asked.toString());
        // Each kept callback is answered with a network error, its room id taken from the matching
        // index of asked. This finishes the preloader's requests before tearDown clears it.
        for (RequestCallbacks.StreamAddr.Callback answer : answers) {
            answer.onStreamAddrNetworkError(asked.get(answers.indexOf(answer)), 1, true);
        }
    }
}
