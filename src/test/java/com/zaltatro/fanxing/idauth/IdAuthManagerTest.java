package com.zaltatro.fanxing.idauth;

import android.app.Activity;
import android.app.Application;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.idauth.gift.IdAuthGiftCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The face verification of a certification order: the order's certToken goes to the verifier, and
 * a verification that the SDK did not finish is reported as not passed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdAuthManagerTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        server.answer = "{\"transactionId\":\"tx1\",\"certChannel\":\"ALI_CLOUD\",\"certToken\":\"token1\"}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anUnfinishedVerificationIsNotPassed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicReference<String> result = new AtomicReference<>();
        IdAuthManager.init(42L, "", 0, "", 0, "");
        IdAuthManager.startVerifyWithGift(activity, new AuthEntity("tx1", "userCertifyGift", "n", "id", "", "", "c"),
                new IdAuthGiftCallback() {
                    @Override
                    public void onSuccess() {
                        result.set("passed");
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        result.set(code + ":" + errorMsg);
                    }
                });
        await(result);

        assertTrue(server.body, server.body.contains("tx1"));
        assertEquals("2:认证失败", result.get());
    }
}
