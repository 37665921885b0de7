/*
 * Drives the square's dynamic editor against a local server that records the last request's path
 * and body. Three tests check a publish: text alone, a picked photo uploaded first, and a chosen
 * role. Two others check the keyboard tip and the picture button. The tests share static state:
 * the draft store, the sticky published event, ClickThrottle's last-tap time, UserSession, the
 * current role and the kucy level. setUp and tearDown reset these so each test starts alike.
 */
package com.zaltatro.fanxing.modul.square.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyDataCache;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui.KucyTaskListActivity;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.module.drafts.storage.KucyDraftsStorage;
import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;
import com.zaltatro.fanxing.modul.square.event.DynamicPublishedEvent;
import com.zaltatro.fanxing.modul.square.role.KucyRoleManager;
import com.zaltatro.fanxing.router.FARouterManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The square's dynamic editor publishes a text: the draft follows the typing, the publish button
 * sends the text to the square, and the page closes with the published event. A photo picked from
 * the grid is uploaded first and published with the text as the address that the upload answers. A
 * role chosen from the avatar's role list is shown and sent with the dynamic. The keyboard's tip opens
 * the kucy task list.
 */
@RunWith(RobolectricTestRunner.class)
public class KucyDynamicEditActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // Paths not listed answer "{}". The upload answer's filename p1.jpg is what the photo test
        // later looks for in the publish body.
        server.answer = "{}";
        server.answers.put("/bssul/upload", "{\"data\":{\"filename\":\"p1.jpg\",\"url\":\"http://img.local/p1.jpg\"}}");
        KucyDraftsStorage.clear();
        // The sticky event is removed so the final assertion of the text test cannot pass on an
        // event left by another test.
        EventBus.getDefault().removeStickyEvent(DynamicPublishedEvent.class);
        resetThrottle();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        KucyRoleManager.setCurrentRole(null);
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
        KucyDraftsStorage.clear();
        resetThrottle();
    }

    /**
     * Reflection sets ClickThrottle's private static last-tap time to a value far in the past. The
     * next publish tap is then not close to one made in an earlier test.
     */
    private static void resetThrottle() throws Exception {
        Field lastTap = ClickThrottle.class.getDeclaredField("lastTimestamp");
        lastTap.setAccessible(true);
        lastTap.setLong(null, -10000L);
    }

    /**
     * Checks once before waiting. It then runs up to 300 rounds, each moving the main looper's
     * clock on 100 ms and sleeping 20 ms of real time, which gives background requests time to
     * finish. On failure the message shows the server's last path and body.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 300 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            met = done.getAsBoolean();
        }
        assertTrue(server.path + " " + server.body, met);
    }

    @Test
    public void aTypedTextIsPublishedToTheSquare() throws Exception {
        KucyDynamicEditActivity editor = Robolectric.buildActivity(KucyDynamicEditActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.fa_content_edit)).setText("Hello square");
        // The draft is written as the text changes, so it already holds the typed text before any
        // publish.
        assertTrue(KucyDraftsStorage.get() != null && "Hello square".equals(KucyDraftsStorage.get().dynamicContent));

        editor.findViewById(R.id.fa_kucy_dynamic_edit_publish).performClick();
        await(() -> "/flow/kucy/square/publish".equals(server.path));
        // The body is form-encoded, so it is decoded first; only then can the match include the
        // plain space in "Hello square".
        String body = URLDecoder.decode(server.body, "UTF-8");
        assertTrue(body, body.contains("content=Hello square"));
        // The page must finish after publishing, and by then the published event is posted as
        // sticky.
        await(editor::isFinishing);
        assertNotNull(EventBus.getDefault().getStickyEvent(DynamicPublishedEvent.class));
    }

    @Test
    public void aPickedPhotoIsUploadedAndPublishedWithTheText() throws Exception {
        KucyDynamicEditActivity editor = Robolectric.buildActivity(KucyDynamicEditActivity.class).setup().get();
        // the grid's add cell opens the photo picker, whose answer is a photo on the device
        RecyclerView grid = editor.findViewById(R.id.fa_recyclerview);
        // The grid is laid out so that position 0, the add cell, has a view holder to click.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 400);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records the picker's intent instead of opening it. The same intent is passed
        // to receiveResult below so the editor matches the result to its request.
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertNotNull(picker);
        // A real 20×20 PNG is written to the cache dir, so the upload step has an actual file to
        // send.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p1.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<PhotoEntity> photos = new ArrayList<>();
        photos.add(new PhotoEntity(photo.getAbsolutePath(), photo.length(), 20));
        // The result carries the photo list under "select_photos", as the picker's answer would.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_photos", photos));
        ((EditText) editor.findViewById(R.id.fa_content_edit)).setText("a day at sea");

        editor.findViewById(R.id.fa_kucy_dynamic_edit_publish).performClick();
        await(() -> "/flow/kucy/square/publish".equals(server.path));
        String body = URLDecoder.decode(server.body, "UTF-8");
        assertTrue(body, body.contains("content=a day at sea"));
        // p1.jpg comes only from the upload answer, so finding it in the publish body shows the
        // upload ran first and its answer was used.
        assertTrue(body, body.contains("p1.jpg"));
        await(editor::isFinishing);
    }

    @Test
    public void aChosenRoleIsShownAndSentWithTheDynamic() throws Exception {
        // The role list answer has one role, id 5 named Knight. A logged-in session is set up
        // before the editor is built.
        server.answers.put("/flow/kucy/role/my_list", "{\"hasNext\":false,\"list\":[{\"roleId\":5,\"name\":\"Knight\"}]}");
        UserSession.setKugouSession(1001L, "token");
        UserSession.setToken("token");
        UserSession.setLoggedIn(true);
        KucyDynamicEditActivity editor = Robolectric.buildActivity(KucyDynamicEditActivity.class).setup().get();
        editor.findViewById(R.id.fa_kucy_dynamic_edit_role_avatar).performClick();
        // idle() lets the dialog fragment's transaction commit, so the dialog can be found by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment roles = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("KucyUserRoleSelectDialog");
        assertNotNull(roles);
        ViewGroup list = (ViewGroup) roles.getDialog().findViewById(android.R.id.content);
        // The rows come from the server's role list answer, so the test waits for the Knight row
        // before clicking it.
        await(() -> hasRow(list, "Knight"));
        findRow(list, "Knight").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Knight", ((TextView) editor.findViewById(R.id.fa_kucy_dynamic_edit_role_name)).getText().toString());

        ((EditText) editor.findViewById(R.id.fa_content_edit)).setText("as a knight");
        // The throttle is reset again right before the publish tap, so it is measured against a
        // last tap far in the past and not against the taps on the avatar and the role row.
        resetThrottle();
        editor.findViewById(R.id.fa_kucy_dynamic_edit_publish).performClick();
        await(() -> "/flow/kucy/square/publish".equals(server.path));
        String body = URLDecoder.decode(server.body, "UTF-8");
        // The chosen role goes out in the extra field as a JSON object holding its roleId.
        assertTrue(body, body.contains("extra={\"roleId\":5}"));
    }

    @Test
    public void theKeyboardTipOpensTheTaskList() throws Exception {
        UserSession.setKugouSession(1001L, "token");
        UserSession.setToken("token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        FARouterManager.getInstance().init();
        KucyDynamicEditActivity editor = Robolectric.buildActivity(KucyDynamicEditActivity.class).setup().get();
        editor.findViewById(R.id.fa_kucy_keyboard_tips_action).performClick();
        // The tip's click is recorded on the editor's shadow as a started activity instead of
        // being launched.
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(KucyTaskListActivity.class.getName(), started.getComponent().getClassName());
        // The default passed here is true, so the assertion holds only if the extra is present and
        // set to false.
        assertEquals(false, started.getBooleanExtra(KucyTaskListActivity.EXTRA_IS_FROM_ROOM, true));
    }

    @Test
    public void theKeyboardsPictureButtonOpensThePickerForAUserOfTheLevel() throws Exception {
        UserSession.setKugouSession(1001L, "token");
        UserSession.setToken("token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        // The previous level is saved and then set to CommonKeyBoardLayout.minLevel. The finally
        // block restores it, so the static cache does not leak into other tests.
        int level = KucyDataCache.getSelectedLevel();
        KucyDataCache.setSelectedLevel(CommonKeyBoardLayout.minLevel);
        try {
            KucyDynamicEditActivity editor = Robolectric.buildActivity(KucyDynamicEditActivity.class).setup().get();
            View picture = editor.findViewById(R.id.fa_input_pic_btn);
            // At the minimum level the picture button must be shown, and tapping it must start an
            // activity for a result.
            assertEquals(View.VISIBLE, picture.getVisibility());
            picture.performClick();
            assertNotNull(shadowOf(editor).getNextStartedActivityForResult());
        } finally {
            KucyDataCache.setSelectedLevel(level);
        }
    }

    /**
     * Used inside await, so it must stay a cheap, side-effect-free check.
     */
    private static boolean hasRow(ViewGroup list, String text) {
        return findRow(list, text) != null;
    }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT collects the views whose text contains the given
     * string. The first match is returned, or null when there is none.
     */
    private static View findRow(ViewGroup list, String text) {
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }
}
