/*
 * Opens the party room video preview through the router with a front camera registered in
 * ShadowCamera, then drives its buttons and the back key. The test instance registers itself on
 * EventBus2 so that onEvent collects the MicRightEvent posts made after the confirm click.
 * tearDown unregisters it and resets the mic location, session and camera info, which the tests
 * set as static state.
 */
package com.zaltatro.fanxing.modul.partyroom;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.MicRightEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.MicRightTypeEnum;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.router.FARouterManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The party room's video preview opens by its route: once the camera is open, a seated user's
 * confirm closes the preview and asks for the seat's video; back first folds a full panel.
 */
@RunWith(RobolectricTestRunner.class)
public class PrVideoPreviewActivityTest {

    /**
     * Filled by onEvent; the confirm test asserts that exactly one event arrives.
     */
    private final List<MicRightEvent> rights = new ArrayList<>();

    /**
     * Receives MicRightEvent posts while this instance is registered with EventBus2.
     */
    public void onEvent(MicRightEvent event) {
        rights.add(event);
    }

    @After
    public void tearDown() {
        EventBus2.getDefault().unregister(this);
        // Party room state and the session are static, so they are reset to keep the seat from
        // carrying into the back-key test.
        PartyRoomState.setMicLocation(null);
        UserSession.clearSession();
        ShadowCamera.clearCameraInfo();
    }

    private PrVideoPreviewActivity openFromRoute() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A front-facing camera at index 0 gives the preview a camera to open.
        ShadowCamera.addCameraInfo(0, front);
        // Clearing the throttle's timestamp keeps the first click in each test from counting as a
        // repeat of an earlier one.
        ClickThrottle.setLastTimestamp(0);
        Application app = RuntimeEnvironment.getApplication();
        FARouterManager.getInstance().init();
        // The route call is asserted to return 0 before its started intent is read.
        assertEquals(0, FARouterManager.getInstance().startActivity(app, 51184232));
        Intent started = shadowOf(app).getNextStartedActivity();
        PrVideoPreviewActivity page = Robolectric.buildActivity(PrVideoPreviewActivity.class, started).setup().get();
        // A second of looper time lets the camera opening and any delayed setup run before buttons
        // are clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page;
    }

    @Test
    public void aSeatedUsersConfirmClosesThePreviewAndOpensTheSeatsVideo() {
        UserSession.setKugouSession(1001L, "token");
        // User 1001 sits at location 2, so the seat event below must carry location 2.
        PartyRoomState.setMicLocation(new Gson().fromJson(
                "{\"locationList\":[{\"kugouId\":1001,\"location\":2}]}", MicLocationInfoEntity.class));
        EventBus2.getDefault().register(this);
        PrVideoPreviewActivity page = openFromRoute();

        page.findViewById(R.id.fa_bottom_confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        // Exactly one event: the confirm posts a single right request for the user's own seat.
        assertEquals(1, rights.size());
        assertEquals(2, rights.get(0).seatUser.getLocation());
        // The requested right is the open-video code.
        assertEquals(MicRightTypeEnum.OPEN_VIDEO.getCode(), rights.get(0).rightType);
    }

    @Test
    public void backFromAFullPanelReturnsToTheHalfPanelFirst() {
        PrVideoPreviewActivity page = openFromRoute();
        // Opening the beauty panel hides the surface border, which the asserts below use as the
        // sign of a full panel.
        page.findViewById(R.id.fa_preview_beauty).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View border = page.findViewById(R.id.fa_pr_preview_surface_border);
        assertEquals(View.GONE, border.getVisibility());

        // The first back folds the panel, so the page stays and the border returns; only the
        // second back finishes.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals(View.VISIBLE, border.getVisibility());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
