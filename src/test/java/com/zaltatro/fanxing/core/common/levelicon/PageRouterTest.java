/*
 * Each test builds a PageRouter on the application and calls jumpByPageType with a JSON that holds
 * a pageType. For the user page, that JSON also holds a params object. The test then reads the
 * next started activity from Robolectric's record of the application's startActivity calls. The
 * boolean second argument is true in the first two tests and false in the last, where the recharge
 * type must start nothing.
 */
package com.zaltatro.fanxing.core.common.levelicon;

import android.app.Application;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The deep-link router opens the page that a page type names (a user's page by the user's id); the
 * recharge type is only for callers that may open it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageRouterTest {

    @Test
    public void rechargePageTypeOpensTheRechargePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PageRouter router = new PageRouter(app);

        // 1007 is the page type that this test's name calls the recharge type.
        router.jumpByPageType(app, true, new JSONObject().put("pageType", 1007));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.zaltatro.fanxing.core.modul.recharge.ui.RechargeActivity", started.getComponent().getClassName());
    }

    @Test
    public void userPageTypeOpensTheUserPageByTheUsersId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PageRouter router = new PageRouter(app);

        // The user id goes in as fxUserId inside params, not at the top level of the JSON.
        router.jumpByPageType(app, true, new JSONObject().put("pageType", 1009)
                .put("params", new JSONObject().put("fxUserId", 50L)));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.zaltatro.fanxing.modul.information.ui.UserInformationNewActivity", started.getComponent().getClassName());
        // The id arrives as the long extra KEY_USER_ID; the default of 0 would mean it was never
        // set.
        assertEquals(50L, started.getLongExtra("KEY_USER_ID", 0L));
        // No kugId extra is added when only fxUserId is given.
        assertEquals(false, started.hasExtra("kugId"));
    }

    @Test
    public void rechargePageTypeIsDroppedForCallersThatMayNotOpenIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PageRouter router = new PageRouter(app);

        router.jumpByPageType(app, false, new JSONObject().put("pageType", 1007));

        // With the flag false nothing is started, so the shadow's queue of started intents is
        // empty and returns null.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
