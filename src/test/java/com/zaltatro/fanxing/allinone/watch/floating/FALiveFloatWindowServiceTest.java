/*
 * Initialises the app's services, grants overlay permission and starts the service with room 5101.
 * It finds the window among the shadow window manager's views by its close button. It idles until
 * the error text reads the ended message, then checks the request path and the hidden action
 * button. A click on close must make the service stop itself and remove the window; tearDown
 * resets the stream requester, room 5101's stream and the permission.
 */
package com.zaltatro.fanxing.allinone.watch.floating;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.common.base.FxApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The floating live window: the service started with a room floats it (FloatingLiveBusiness) in a
 * window over the app; the room's stream is asked of the server through the app's stream services
 * (here: the room is not live, so the window tells that the live has ended, with no retry), and its
 * close button ends the window and the service.
 */
@RunWith(RobolectricTestRunner.class)
public class FALiveFloatWindowServiceTest {

    private ServiceController<FALiveFloatWindowService> service;
    private LocalServer server;

    @After
    public void tearDown() {
        if (service != null) {
            // service is still null if the test failed before building it.
            service.destroy();
        }
        server.stop();
        // StreamAgent is reached through getInstance, so state set here would otherwise carry into
        // later tests.
        StreamAgent.getInstance().setRequester(null);
        StreamAgent.getInstance().getRoomStreamService().clearStream(5101L);
        ShadowSettings.setCanDrawOverlays(false);
    }

    private View floatingView(WindowManager windowManager) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        for (View view : views) {
            // Matching on the close button picks this window out of any others; a null result
            // means none is attached.
            if (view.findViewById(R.id.floating_close) != null) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void aStartedRoomFloatsUntilItsCloseButton() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"status\":0,\"layout\":1,\"layouts\":[1]}";
        // The services are initialised before the service is built so that the stream services
        // exist when it starts.
        FxApplication.getAppImpl().initServices();
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        Intent intent = new Intent(app, FALiveFloatWindowService.class).putExtra("ROOM_ID", 5101).putExtra("KEY_KUGOUID", 7L);
        // startCommand passes flags 0 and start id 1 to onStartCommand.
        service = Robolectric.buildService(FALiveFloatWindowService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        WindowManager windowManager = (WindowManager) service.get().getSystemService(Context.WINDOW_SERVICE);
        View window = floatingView(windowManager);
        assertNotNull("no floating window", window);
        TextView error = (TextView) window.findViewById(R.id.floating_error_text);
        long end = System.currentTimeMillis() + 10000;
        while (!"直播已结束".contentEquals(error.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("直播已结束", error.getText().toString());
        assertEquals("/video/mo/live/pull/mutiline/streamaddr/v2.json", server.path);
        assertEquals(View.GONE, window.findViewById(R.id.floating_action_btn).getVisibility());

        window.findViewById(R.id.floating_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // isStoppedBySelf is true only after stopSelf, so it was the click that ended the service,
        // not the destroy in tearDown.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(floatingView(windowManager));
    }
}
