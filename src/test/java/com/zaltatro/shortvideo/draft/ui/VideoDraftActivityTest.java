/*
 * Saves one draft, then navigates by the route name "VideoDraftActivity" from a plain activity and
 * builds VideoDraftActivity from the intent that route started. The draft box's list must hold
 * exactly the one draft. A click on its first row must put that draft's session into
 * SessionManager at index 0 and start VideoEditActivity. findList finds the list by type with a
 * depth-first walk of the content view. tearDown releases DraftManager so the saved draft does not
 * carry into later tests.
 */
package com.zaltatro.shortvideo.draft.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.zaltatro.common.route.module.shortvideo.SvNavigator;
import com.zaltatro.fanxing.shortvideo.controller.SessionManager;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.shortvideo.draft.entity.VideoDraft;
import com.zaltatro.shortvideo.draft.store.DraftManager;
import com.zaltatro.shortvideoapp.module.videoedit.ui.VideoEditActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The short video routes are registered when the app starts: "VideoDraftActivity", the route by
 * which the user page's local-video entry navigates, opens the draft box; the box lists the kept
 * drafts, and a tapped draft becomes the record session and opens the edit page by its route.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDraftActivityTest {

    @After
    public void tearDown() {
        DraftManager.getInstance().release();
    }

    @Test
    public void theDraftRouteOpensTheDraftBoxAndADraftOpensTheEditPage() {
        RecordSession session = new RecordSession();
        VideoDraft draft = new VideoDraft();
        draft.setSession(session);
        // Saved before the box opens, so the box's list has exactly one entry.
        DraftManager.getInstance().save(draft);

        Activity userPage = Robolectric.buildActivity(Activity.class).setup().get();
        // The route only starts an intent; shadowOf reads that intent back instead of launching
        // the activity.
        SvNavigator.getInstance().navigate(userPage, "VideoDraftActivity");
        Intent intent = shadowOf(userPage).getNextStartedActivity();
        assertNotNull("the route is not registered", intent);
        assertEquals(VideoDraftActivity.class.getName(), intent.getComponent().getClassName());

        // The box is built from the routed intent, so any extras the route added reach it.
        VideoDraftActivity box = Robolectric.buildActivity(VideoDraftActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = findList(box);
        assertEquals(1, list.getAdapter().getCount());

        // getView builds the row for position 0, and performItemClick invokes the list's click
        // listener with position 0 and id 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // assertSame requires the very object saved with the draft, not an equal one.
        assertSame(session, SessionManager.getInstance().getSession(0));
        Intent edit = shadowOf(box).getNextStartedActivity();
        assertNotNull(edit);
        assertEquals(VideoEditActivity.class.getName(), edit.getComponent().getClassName());
    }

    private static ListView findList(Activity activity) {
        // android.R.id.content is the frame that holds whatever view the activity set as its
        // content.
        android.view.ViewGroup content = (android.view.ViewGroup) activity.findViewById(android.R.id.content);
        return findList(content);
    }

    private static ListView findList(android.view.View view) {
        // Returns the first ListView found in pre-order, or null if there is none; a null would
        // fail in the caller when it asks for the adapter.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
