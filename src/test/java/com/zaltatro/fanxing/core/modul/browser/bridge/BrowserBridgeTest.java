/*
 * Checks that BrowserBridge.enterCrashSession brings back a recording session that SessionManager
 * held before it was dropped. The live-base delegate and the login navigator are set up first.
 * Then a session is fetched, keep-alive is stopped and the current session is cleared, so
 * getSession(0) returns null. The bridge call must then return true, report ok through its
 * callback, and leave a session whose directory matches the earlier one.
 */
package com.zaltatro.fanxing.core.modul.browser.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zaltatro.fanxing.core.common.global.LoginNavigator;
import com.zaltatro.fanxing.liveapi.LiveApiLocator;
import com.zaltatro.fanxing.livebase.LiveAppDelegate;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.shortvideo.controller.SessionManager;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.shortvideo.common.utils.CrashSessionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BrowserBridgeTest {

    @Test
    public void enterCrashSessionRestoresTheSessionKeptBySessionManager() {
        // As FxApplication.initLiveBase does at the start.
        LiveDelegateHolder.inject((LiveAppDelegate) LiveApiLocator.createInstance(
                "com.zaltatro.fanxing.common.base.livebase.LiveApplicationDelegateImpl"));
        LoginNavigator.update(RuntimeEnvironment.getApplication());
        SessionManager manager = SessionManager.getInstance();
        // kept holds the session whose directory the restored session must match at the end.
        RecordSession kept = manager.getSession(1);
        manager.stopKeepAlive();
        manager.setSession(null);
        assertNull(manager.getSession(0));

        final boolean[] restored = {false};
        // A null first argument is accepted here, and the result comes back both as the return
        // value and through the callback.
        assertTrue(BrowserBridge.enterCrashSession(null, new CrashSessionUtils.CrashCallback() {
            @Override
            public void onResult(boolean ok) {
                restored[0] = ok;
            }
        }));
        // restored is checked straight after the call, so the callback must have run before
        // enterCrashSession returned.
        assertTrue(restored[0]);
        RecordSession session = manager.getSession(0);
        assertNotNull(session);
        assertEquals(kept.getSessionDir(), session.getSessionDir());
    }
}
