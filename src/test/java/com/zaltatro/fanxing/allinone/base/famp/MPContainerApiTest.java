/*
 * Registers a BaseMPApi named testEcho with ApiDispatcher, creates a mini-program app in
 * FampServiceLauncher's container, and calls both that API and an unknown one through the app's
 * API manager. The echo must see the app id under api_app_id and return the text it was given,
 * while the unknown name must end with ApiDispatcher.ERROR_NOT_SUPPORTED. A second test moves an
 * app to the background and checks that its context is no longer active.
 */
package com.zaltatro.fanxing.allinone.base.famp;

import android.app.Application;

import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiDispatcher;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.BaseMPApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A mini program's call reaches the API that the host registered, through the app's own
 * API manager, with the app's id; an app put in the background is no longer active.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MPContainerApiTest {

    @Test
    public void callReachesRegisteredApiWithAppId() throws Exception {
        final String[] seen = new String[1];
        ApiDispatcher.register(new BaseMPApi() {
            @Override
            public String getApiName() {
                return "testEcho";
            }

            @Override
            public void invoke(JSONObject json, ApiCallback callback) {
                // The caller below never sets api_app_id, so the API manager must add the app's id
                // to the JSON on the way in.
                seen[0] = json.optString("api_app_id");
                // Echoing the text back shows that the caller's own arguments arrived.
                callback.onSuccess(json.optString("text"));
            }
        });
        FampInstance app = FampServiceLauncher.getContainer().createApp("app-1");
        final Object[] result = new Object[1];
        final int[] error = new int[1];
        ApiCallback<Object> callback = new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                result[0] = value;
            }

            @Override
            public void onError(int code, String msg) {
                error[0] = code;
            }
        };

        // The assertions run right after these calls return, with no waiting, so both calls must
        // answer synchronously.
        app.getApiManager().get("testEcho").call(new JSONObject().put("text", "hi"), callback);
        // An unregistered name must still yield an object whose call ends in onError; a null
        // return would throw here.
        app.getApiManager().get("noSuchApi").call(new JSONObject(), callback);

        assertEquals("app-1", seen[0]);
        assertEquals("hi", result[0]);
        assertEquals(ApiDispatcher.ERROR_NOT_SUPPORTED, error[0]);
        // The container comes from a static launcher, so removing app-1 keeps it from lingering
        // for other tests.
        FampServiceLauncher.getContainer().removeApp("app-1");
    }

    @Test
    public void backgroundAppIsInactive() {
        MPContainer container = FampServiceLauncher.getContainer();
        FampInstance app = container.createApp("app-2");
        // A freshly created app starts out active.
        assertTrue(app.getContext().isActive());

        container.moveToBackground("app-2");

        // findInstance looks the app up again by id, so the check reads the state that the
        // container holds after the move.
        assertFalse(container.findInstance("app-2").getContext().isActive());
        container.removeApp("app-2");
    }
}
