package com.zaltatro.fanxing.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.core.common.liveroom.FxCoreLiveActivity;
import com.zaltatro.fanxing.modul.dynamics.ui.FxFragmentContainerActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A link's FAPageId opens the page that carries that id: the route table names these pages by the
 * classes that hold their ids (video play, hand-picked video, near by, live forecast settings,
 * message centre, default video, short-video assistant, mine, the video square's chat, room and AI pages).
 */
@RunWith(RobolectricTestRunner.class)
public class RoutePageIdTest {

    @Test
    public void aLinksPageIdOpensThePageOfThatId() {
        int[] ids = {678136393, 781271253, 773438379, 434036899, 660034699, 787757213, 588445464, 834764729,
                774425946, 745086371, 517600513};
        Application app = RuntimeEnvironment.getApplication();
        for (int id : ids) {
            FxCoreLiveActivity.openFAPage(app, Uri.parse("fanxing://start?action=openFAPageId&FAPageId=" + id));
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertNotNull("page " + id + " is opened", intent);
            ActivityController<FxFragmentContainerActivity2> controller =
                    Robolectric.buildActivity(FxFragmentContainerActivity2.class, intent).setup();
            Fragment page = controller.get().getSupportFragmentManager().getFragments().get(0);
            assertEquals(id, page.getClass().getAnnotation(PageInfoAnnotation.class).id());
            controller.pause().stop().destroy();
        }
    }
}
