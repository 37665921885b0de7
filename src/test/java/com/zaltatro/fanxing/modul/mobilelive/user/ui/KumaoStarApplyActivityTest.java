/*
 * Each test opens the apply page with the intent that FARouterManager produces for route
 * 328464969, so the page gets what the router puts in. Tapping the shutter adds a photo, and
 * leaving afterwards shows a dialog instead of finishing. The photo survives the activity being
 * recreated. In single-picture mode the photo path goes back as the result. The last test reaches
 * the Flutter panel and its method handler through private fields by reflection, then calls the
 * handler directly.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.flutter.FlutterDialog;
import com.zaltatro.fanxing.router.FARouterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.android.FlutterView;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sign-up page's route opens the apply page on its camera: the shutter's photo joins the
 * page's photos, and leaving then asks first; opened for one picture, the photo goes back to the
 * caller. The page's Flutter panel shows over it and its messages reach the page.
 */
@RunWith(RobolectricTestRunner.class)
public class KumaoStarApplyActivityTest {

    /**
     * Starts the route with request code 500 from a throwaway activity and takes the intent it
     * started. The assert makes a wrong route fail here rather than later.
     */
    private Intent openFromRoute() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FARouterManager.getInstance().startActivityForResult(from, 328464969, 500);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(KumaoStarApplyActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theShutterAddsAPhotoAndLeavingAsksFirst() {
        KumaoStarApplyActivity page = Robolectric.buildActivity(KumaoStarApplyActivity.class, openFromRoute()).setup().get();
        // The confirm button acts as the shutter.
        page.findViewById(R.id.fx_cover_confirm_btn).performClick();
        // Runs the posted work that adds the photo's view.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup photos = (ViewGroup) page.findViewById(R.id.fx_photo_ll);
        assertEquals(View.VISIBLE, photos.getVisibility());
        // One child per taken photo.
        assertEquals(1, photos.getChildCount());
        // With a photo taken, back shows a dialog and the page keeps running.
        page.onBackPressed();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(page.isFinishing());
    }

    @Test
    public void theTakenPhotoOutlivesTheRecreatedPage() {
        // The controller is kept so that the same activity can be recreated below.
        ActivityController<KumaoStarApplyActivity> controller =
                Robolectric.buildActivity(KumaoStarApplyActivity.class, openFromRoute()).setup();
        controller.get().findViewById(R.id.fx_cover_confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The system recreates the page (a rotation): the photo taken before is still there.
        KumaoStarApplyActivity page = controller.recreate().get();
        // Runs the work posted while the new instance is set up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.fx_photo_ll)).getChildCount());
    }

    @Test
    public void aSinglePictureGoesBackToTheCaller() {
        // take_pic_type 1 is the single-picture mode, in which the photo goes back to the caller.
        Intent intent = openFromRoute().putExtra("take_pic_type", 1);
        KumaoStarApplyActivity page = Robolectric.buildActivity(KumaoStarApplyActivity.class, intent).setup().get();
        page.findViewById(R.id.fx_cover_confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // re_pic_path must name a file that exists, and re_pic_point is an empty JSON array here.
        String path = shadowOf(page).getResultIntent().getStringExtra("re_pic_path");
        assertTrue(new File(path).isFile());
        assertEquals("[]", shadowOf(page).getResultIntent().getStringExtra("re_pic_point"));
    }

    @Test
    public void theFlutterPanelShowsAndItsMessagesReachThePage() throws Exception {
        KumaoStarApplyActivity page = Robolectric.buildActivity(KumaoStarApplyActivity.class, openFromRoute()).setup().get();
        // The helper's private flutterHelper field holds a FlutterDialog, whose private
        // flutterView is the panel.
        Field helper = KumaoStarApplyActivity.class.getDeclaredField("flutterHelper");
        helper.setAccessible(true);
        Field view = FlutterDialog.class.getDeclaredField("flutterView");
        view.setAccessible(true);
        FlutterView panel = (FlutterView) view.get(helper.get(page));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The panel is the first child of the dialog's content view, which shows it lies over the
        // page.
        assertSame(panel, ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0));

        // FlutterView's handlers map is keyed by channel name; the live-panel channel's handler is
        // called directly, without a Flutter engine.
        Field handlers = FlutterView.class.getDeclaredField("mMethodHandlers");
        handlers.setAccessible(true);
        @SuppressWarnings("unchecked")
        MethodChannel.MethodCallHandler channel = ((Map<String, MethodChannel.MethodCallHandler>) handlers.get(panel))
                .get("flutter.fanxing.zaltatro.com/live_panel");
        // A sendMessage call whose what is 34 is expected to hide the page's capture cover.
        Map<String, Object> hide = new HashMap<>();
        hide.put("what", 34);
        channel.onMethodCall(new MethodCall("sendMessage", hide), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                // The handler is expected to answer true.
                assertEquals(true, result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                throw new AssertionError(errorCode);
            }

            @Override
            public void notImplemented() {
                throw new AssertionError("notImplemented");
            }
        });
        assertEquals(View.GONE, page.findViewById(R.id.fx_video_live_capture_cover_layout).getVisibility());
    }
}
