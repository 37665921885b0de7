/*
 * Logs a user in, then drives DynamicEditActivity through its publish button against a LocalServer
 * that answers the bind check and the upload service. The recorded session, the upload queue and
 * the click throttle are process-wide, so setUp and tearDown both reset them, and resetThrottle
 * runs again right before each tap. await runs the looper in 100 ms steps for up to 500 rounds and
 * fails with the server's last path and queries when its condition never holds. The photo test
 * checks the post body; the video test checks the session handed to RecordManager.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.LazyLoadViewPager;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.shortvideo.controller.SessionManager;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.shortvideo.controller.RecordManager;
import com.zaltatro.shortvideo.upload.UploadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dynamics tab's publish entry opens the edit page; a text with a picked photo is published:
 * the photo goes to the upload service and the post, with its address, to the server. A recorded
 * video is shown on the page and published with the text as its title through the upload queue.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicEditActivityTest {
    /**
     * The publish path; the photo test waits for server.path to equal it.
     */
    private static final String SEND = "/platform_business_service/star_dynamic/add";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
        // Answers for the bind check and the photo upload; the upload's filename p1.jpg is what
        // the post body must carry.
        server.answers.put("/get_bind", "{\"bindmobile\":1}");
        server.answers.put("/bssul/upload", "{\"data\":{\"filename\":\"p1.jpg\",\"url\":\"http://img.local/p1.jpg\"}}");
        UserSession.setKugouSession(1001L, "token");
        UserSession.setToken("token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        // The recorded session and the upload queue are singletons that an earlier test may
        // have filled: a page opened with a session shows it and publishes a video.
        SessionManager.getInstance().setSession(null);
        UploadManager.getInstance().cancel();
        resetThrottle();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        UploadManager.getInstance().cancel();
        SessionManager.getInstance().setSession(null);
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
        resetThrottle();
    }

    private static void resetThrottle() throws Exception {
        Field lastTap = ClickThrottle.class.getDeclaredField("lastTimestamp");
        lastTap.setAccessible(true);
        // -10000 puts the throttle's last tap in the past, so the next tap counts.
        lastTap.setLong(null, -10000L);
    }

    /**
     * Checks once before looping, so a condition already met costs no waiting.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 500 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            met = done.getAsBoolean();
        }
        assertTrue(server.path + " " + server.queries, met);
    }

    @Test
    public void thePublishEntryPublishesATextWithAPhoto() throws Exception {
        // the main frame's dynamics tab (its third bottom tab) and the publish icon of its top bar
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        // Two seconds let the frame's start-up settle, and clearing its started activities leaves
        // only the publish entry's intent to read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(frame).clearNextStartedActivities();
        frame.findViewById(R.id.main_bottom_tab_love_show).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LazyLoadViewPager pager = frame.findViewById(R.id.tab_viewpager);
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so position
        // 2 is the dynamics page.
        View dynamics = frame.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":2").getView();
        dynamics.findViewById(R.id.fx_top_bar_publish_iv).performClick();
        await(() -> shadowOf(frame).peekNextStartedActivity() != null);
        Intent open = shadowOf(frame).getNextStartedActivity();
        assertEquals(DynamicEditActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<DynamicEditActivity> controller = Robolectric.buildActivity(DynamicEditActivity.class, open).setup();
        DynamicEditActivity editor = controller.get();
        // the picture entry opens the picker, whose answer is a photo on the device
        resetThrottle();
        editor.findViewById(R.id.picture_icon).performClick();
        // The picker is started for a result; its intent is the key receiveResult answers.
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertNotNull(picker);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p1.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 20 by 20 PNG in the cache directory stands as the photo on the device.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<PhotoEntity> photos = new ArrayList<>();
        photos.add(new PhotoEntity(photo.getAbsolutePath(), photo.length(), 20));
        // select_photos is the extra the page reads the picked photos from.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_photos", photos));

        ((EditText) editor.findViewById(R.id.edit_content)).setText("a day at sea");
        resetThrottle();
        editor.findViewById(R.id.btn_publish).performClick();
        await(() -> SEND.equals(server.path));
        // The post carries the uploaded file's name and the typed text.
        assertTrue(server.body, server.body.contains("p1.jpg"));
        assertTrue(server.body, server.body.contains("a day at sea"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aRecordedVideoIsPublishedWithItsTitle() throws Exception {
        RecordSession session = new RecordSession();
        // With an empty RecordSession set, the page opens in its video mode.
        SessionManager.getInstance().setSession(session);
        ActivityController<DynamicEditActivity> controller = Robolectric.buildActivity(DynamicEditActivity.class).setup();
        DynamicEditActivity editor = controller.get();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.fa_video_layout).getVisibility());
        // the shown video is queued for upload; the publish starts it
        await(() -> UploadManager.getInstance().hasPendingTask());

        ((EditText) editor.findViewById(R.id.edit_content)).setText("my clip");
        resetThrottle();
        editor.findViewById(R.id.btn_publish).performClick();
        // Publishing finishes the page once the video is handed over.
        await(editor::isFinishing);
        // The typed text becomes the session's title, and that same session is RecordManager's
        // first.
        assertEquals("my clip", session.getVideoTitle());
        assertSame(session, RecordManager.getInstance().getSession(0));
        // the page's registrations end with it
        controller.pause().stop().destroy();
    }
}
