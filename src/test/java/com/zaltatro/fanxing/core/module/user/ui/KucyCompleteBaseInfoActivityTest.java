/*
 * Two tests of the profile completion page, each building it with canUpdateNickname and
 * canUpdateSex set to 1 and keeping it in page so tearDown can pause, stop and destroy it. The
 * first test types a nickname and calls onFocusChange with false, as leaving the box would. It
 * then waits for a request to /flow/kucy/user/check_nickname that carries the nickname. The second
 * test grants the storage, image and camera permissions, taps the avatar button, picks capture in
 * the panel shown and expects an image capture intent.
 */
package com.zaltatro.fanxing.core.module.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.URLDecoder;

/**
 * On the page that completes a new user's profile, a nickname typed and left is checked with the
 * server before it may be submitted, and the avatar button offers the camera through the photo
 * source panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KucyCompleteBaseInfoActivityTest {

    private LocalServer server;
    /** The page, closed after each test: its keyboard helper's layout listener stays on its window otherwise. */
    private org.robolectric.android.controller.ActivityController<KucyCompleteBaseInfoActivity> page;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        // isEnable 1 with an empty reason is the nickname check's answer; the avatar test asserts
        // nothing about the server.
        server.answer = "{\"isEnable\":1,\"reason\":\"\"}";
    }

    @After
    public void tearDown() {
        // Null when building the page threw before the field was set.
        if (page != null) {
            page.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void aLeftNicknameIsCheckedWithTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KucyCompleteBaseInfoActivity.class)
                .putExtra("canUpdateNickname", 1).putExtra("canUpdateSex", 1);
        KucyCompleteBaseInfoActivity activity =
                (page = Robolectric.buildActivity(KucyCompleteBaseInfoActivity.class, intent).setup()).get();
        EditText nickname = activity.findViewById(R.id.fa_kucy_nickname_et);
        nickname.setText("Rainy");
        // Called directly with hasFocus false, as the box losing focus would do, so no other view
        // has to take the focus.
        activity.onFocusChange(nickname, false);
        long end = System.currentTimeMillis() + 10000;
        while (!"/flow/kucy/user/check_nickname".equals(server.path) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("/flow/kucy/user/check_nickname", server.path);
        // The nickname may travel in the query or in the form body, so both are joined and
        // URL-decoded before the search.
        String sent = URLDecoder.decode(server.query + " " + server.body, "UTF-8");
        assertTrue(sent, sent.contains("nickname=Rainy"));
    }

    @Test
    public void theAvatarButtonOpensTheCameraThroughThePhotoPanel() {
        // Granted ahead of time so that any permission check on the way to the camera passes
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_IMAGES",
                Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KucyCompleteBaseInfoActivity.class)
                .putExtra("canUpdateNickname", 1).putExtra("canUpdateSex", 1);
        KucyCompleteBaseInfoActivity activity =
                (page = Robolectric.buildActivity(KucyCompleteBaseInfoActivity.class, intent).setup()).get();
        activity.findViewById(R.id.fa_kucy_upload_logo_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel != null && panel.isShowing());
        panel.findViewById(R.id.fa_kucy_select_capure_photo).performClick();
        // The capture intent is started from the activity, so it shows up as its next started
        // activity; only its action is checked.
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    }
}
