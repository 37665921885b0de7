package com.zaltatro.fanxing.allinone.provider.component;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The browser that the live side asks for, with a page to go back to, opens the page it was given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComponentRouteProviderTest {

    @Test
    public void theBrowserWithABackToTargetOpensTheUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ComponentRouteProvider().showBrowser(activity, "https://m.example/page", "活动", true, "1", "main");
        assertEquals("https://m.example/page", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
