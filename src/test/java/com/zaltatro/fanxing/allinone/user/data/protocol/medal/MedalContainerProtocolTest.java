/*
 * Runs the medal-wall request against a LocalServer on MedalContainerProtocol.DEFAULT_PATH,
 * setting its status and answer body before each request and reading back the query it received.
 * The callback fills an AtomicReference that LocalServer.await is handed before the assertions
 * read it. A fresh server is made in setUp and stopped in tearDown, so each test has its own.
 */
package com.zaltatro.fanxing.allinone.user.data.protocol.medal;

import android.app.Application;

import com.zaltatro.fanxing.allinone.MedalManager;
import com.zaltatro.fanxing.allinone.common.user.entity.MedalContainerEntity;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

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
 * The medal wall that a user card asks for: the request names the user, and the server's answer
 * reaches the card as the parsed wall; a refused request reaches it as a failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MedalContainerProtocolTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer(MedalContainerProtocol.DEFAULT_PATH);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theUserCardGetsTheParsedMedalWall() {
        server.answer = "{\"starMedalList\":[{\"medallight\":1},{\"medallight\":0}],\"userMedalList\":[{\"medallight\":1}]}";
        final AtomicReference<Object> result = new AtomicReference<>();
        // MedalManager is entered with an Activity that is built but not set up, and user id 77
        // must show up in the query as userId=77.
        MedalManager.getInstance().requestMedals(Robolectric.buildActivity(android.app.Activity.class).get(), 77L,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        result.set(data);
                    }
                });
        // The callback runs after the request completes, so result is read only after await.
        await(result);

        assertTrue(server.query, server.query.contains("userId=77"));
        MedalContainerEntity wall = (MedalContainerEntity) result.get();
        assertEquals(2, wall.starMedalList.size());
        // Only entries with medallight 1 count as lit: 1 in starMedalList plus 1 in userMedalList
        // gives 2, while counting the 0 entry too would give 3.
        assertEquals(2, MedalContainerEntity.getLightedMedalCount(wall.starMedalList)
                + MedalContainerEntity.getLightedMedalCount(wall.userMedalList));
    }

    @Test
    public void aRefusedRequestReachesTheCallbackAsAFailure() {
        // A 500 status with a body that is not JSON; the code that reaches onFail is that status,
        // 500.
        server.status = 500;
        server.answer = "busy";
        final AtomicReference<Object> failure = new AtomicReference<>();
        // The protocol is called directly with a null constructor argument, bypassing
        // MedalManager.
        new MedalContainerProtocol(null).request(78L, new RequestCallback<MedalContainerEntity>() {
            @Override
            public void onSuccess(MedalContainerEntity data) {
                failure.set("success");
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                failure.set(errorCode);
            }
        });
        await(failure);
        // The stored errorCode is an Integer compared with 500; a "success" string set by
        // onSuccess would fail this check.
        assertEquals(500, failure.get());
    }
}
