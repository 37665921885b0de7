/*
 * Registers two route ids in RouterProtocolManager's static map, one for a plain Activity and one
 * for a support Fragment. It calls FARouterManager.init after every change to the map, then starts
 * the routes from the Robolectric application and reads the resulting intents from its shadow.
 * tearDown removes both entries and calls init again, so the singleton no longer knows the test
 * routes. The interceptor test adds its callback inside try and removes it in finally, so a failed
 * assert does not leave it registered on the singleton for later tests.
 */
package com.zaltatro.fanxing.router;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pages open by their route id through the table that RouterProtocolManager holds: an activity
 * directly, a fragment in the fragment container; an interceptor registered with
 * FARouterInterceptor can stop the jump, and an unknown id opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FARouterManagerTest {
    /**
     * Route ids are digit strings that are parsed to int when starting. 999000099 is never
     * registered.
     */
    private static final String ACTIVITY_ROUTE = "999000001";
    private static final String FRAGMENT_ROUTE = "999000002";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RouterProtocolManager.map.put(ACTIVITY_ROUTE, Activity.class.getName());
        RouterProtocolManager.map.put(FRAGMENT_ROUTE, android.support.v4.app.Fragment.class.getName());
        // init runs after the map is filled, so the manager starts from a table that holds both
        // test routes.
        FARouterManager.getInstance().init();
    }

    @After
    public void tearDown() {
        RouterProtocolManager.map.remove(ACTIVITY_ROUTE);
        RouterProtocolManager.map.remove(FRAGMENT_ROUTE);
        FARouterManager.getInstance().init();
    }

    @Test
    public void routesOpenTheirPagesAndUnknownIdsOpenNothing() {
        Bundle extras = new Bundle();
        extras.putString("KEY", "value");
        // The extras are copied into the intent and the flags array is added to its flags. A
        // return of 0 means the activity was started.
        int code = FARouterManager.getInstance().startActivity(app, Integer.parseInt(ACTIVITY_ROUTE),
                extras, null, new int[]{Intent.FLAG_ACTIVITY_CLEAR_TOP});
        assertEquals(0, code);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("value", started.getStringExtra("KEY"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // NEW_TASK is set although it was not passed in. Starting an activity from the application
        // context, rather than from an activity, needs that flag.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The fragment route opens the container activity. The fragment's class name travels in
        // the extra_fragment extra.
        assertEquals(0, FARouterManager.getInstance().startActivity(app, Integer.parseInt(FRAGMENT_ROUTE)));
        started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.zaltatro.fanxing.modul.dynamics.ui.FxFragmentContainerActivity2",
                started.getComponent().getClassName());
        assertEquals(android.support.v4.app.Fragment.class.getName(), started.getStringExtra("extra_fragment"));

        // An id missing from the table returns CODE_NOT_FOUND and starts nothing.
        assertEquals(FARouterManager.CODE_NOT_FOUND, FARouterManager.getInstance().startActivity(app, 999000099));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anInterceptorStopsTheJumpToItsRoute() {
        final List<String> seen = new ArrayList<>();
        IFARouterInterceptor interceptor = new IFARouterInterceptor() {
            @Override
            public boolean intercept(String key, Bundle bundle) {
                seen.add(key);
                // Blocks only the activity route, and only when the bundle lacks KEY_SESSIONID. It
                // calls containsKey, so it expects a non-null bundle even for calls made without
                // one.
                return ACTIVITY_ROUTE.equals(key) && !bundle.containsKey("KEY_SESSIONID");
            }
        };
        FARouterInterceptor.getInstance().addCallBack(interceptor);
        try {
            // The call without a bundle is intercepted: it returns CODE_INTERCEPTED and no
            // activity is started.
            assertEquals(FARouterManager.CODE_INTERCEPTED,
                    FARouterManager.getInstance().startActivity(app, Integer.parseInt(ACTIVITY_ROUTE)));
            assertNull(shadowOf(app).getNextStartedActivity());

            Bundle session = new Bundle();
            session.putString("KEY_SESSIONID", "s");
            // With KEY_SESSIONID in the bundle the interceptor lets the jump through and the
            // activity starts.
            assertEquals(0, FARouterManager.getInstance().startActivity(app, Integer.parseInt(ACTIVITY_ROUTE), session));
            assertEquals(Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // The interceptor was asked on both calls, the blocked one and the allowed one, so it
            // saw two keys.
            assertEquals(2, seen.size());
        } finally {
            FARouterInterceptor.getInstance().removeCalBack(interceptor);
        }
    }
}
