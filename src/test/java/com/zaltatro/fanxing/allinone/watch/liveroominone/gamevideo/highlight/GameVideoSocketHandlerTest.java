/*
 * Checks how GameVideoSocketHandler picks a highlight from 302707 pushes, with the feature flag on
 * and room 3003 entered. The first push for a clip is reported through onEntitySelected. A push
 * for the same dynamicId with a lower highLightType is dropped, and one with a higher type is
 * reported through onEntityChanged. The callbacks write readable lines into calls, so the order
 * and count of reports can be compared as strings.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.highlight;

import android.app.Activity;
import android.os.Message;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.GameVideoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GameVideoSocketHandlerTest {

    /**
     * Lines written by the callbacks, in call order.
     */
    private final List<String> calls = new ArrayList<>();
    private GameVideoSocketHandler handler;

    @After
    public void tearDown() throws Exception {
        if (handler != null) {
            // Ends the handler's view lifecycle before the next test; handler is null if the test
            // failed before building it.
            handler.onDestroyView();
        }
        // ConfigProvider is static, so the flag that the test set to 1 is set back to 0.
        ConfigProvider.update(new JSONObject().put("game_video_enabled", 0));
    }

    /**
     * Builds a 302707 push with status 2 and a fixed videoUrl and videoId; only dynamicId,
     * highLightType and title vary. The title goes into the JSON unescaped, so it must not contain
     * quotes.
     */
    private static SocketMessage highlight(String dynamicId, int type, String title) {
        return new SocketMessage(302707, "{\"cmd\":302707,\"content\":{\"status\":2,\"videoUrl\":\"http://127.0.0.1/v.mp4\","
                + "\"title\":\"" + title + "\",\"videoId\":7,\"dynamicId\":\"" + dynamicId + "\",\"highLightType\":" + type + "}}");
    }

    @Test
    public void aHighlightPushSelectsTheVideoAndAHigherLevelOfTheSameClipChangesIt() throws Exception {
        ConfigProvider.update(new JSONObject().put("game_video_enabled", 1));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The MediaContext reports every message as handled; the test reads only the callbacks.
        handler = new GameVideoSocketHandler(activity, new MediaContext() {
            @Override
            public boolean handleMessage(Message msg) {
                return true;
            }
        }, new GameVideoCallback() {
            @Override
            public void onEntitySelected(GameVideoEntity entity) {
                calls.add("selected " + entity.title + " " + entity.videoUrl);
            }

            @Override
            public void onEntityChanged(GameVideoEntity entity) {
                calls.add("changed " + entity.title + " " + entity.highLightType);
            }
        });
        handler.onEnterRoom(3003);

        SocketManager.dispatch(highlight("d1", 2, "first"));
        SocketManager.dispatch(highlight("d1", 1, "lower"));
        // Traced: type 2 selects the clip. Type 1 for d1 is below 2 and gives no call. Type 3 is
        // above 2 and gives one change, so there are two calls in all.
        SocketManager.dispatch(highlight("d1", 3, "higher"));

        assertEquals(2, calls.size());
        assertEquals("selected first http://127.0.0.1/v.mp4", calls.get(0));
        assertEquals("changed higher 3", calls.get(1));
    }
}
