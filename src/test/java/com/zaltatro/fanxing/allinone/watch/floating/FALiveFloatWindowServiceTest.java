package com.zaltatro.fanxing.allinone.watch.floating;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltatro.fanxing.R;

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
 * window over the app; the room's stream can't be had here, so the window offers a retry, and its
 * close button ends the window and the service.
 */
@RunWith(RobolectricTestRunner.class)
public class FALiveFloatWindowServiceTest {

    private ServiceController<FALiveFloatWindowService> service;

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        ShadowSettings.setCanDrawOverlays(false);
    }

    private View floatingView(WindowManager windowManager) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        for (View view : views) {
            if (view.findViewById(R.id.floating_close) != null) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void aStartedRoomFloatsUntilItsCloseButton() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        Intent intent = new Intent(app, FALiveFloatWindowService.class).putExtra("ROOM_ID", 1001).putExtra("KEY_KUGOUID", 7L);
        service = Robolectric.buildService(FALiveFloatWindowService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        WindowManager windowManager = (WindowManager) service.get().getSystemService(Context.WINDOW_SERVICE);
        View window = floatingView(windowManager);
        assertNotNull("no floating window", window);
        TextView action = (TextView) window.findViewById(R.id.floating_action_btn);
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals("点击重试", action.getText().toString());

        window.findViewById(R.id.floating_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(floatingView(windowManager));
    }
}
