/*
 * Exercises two calls on the FAImMainSdkWrapper singleton against a LocalServer. doMPRefuseRequest
 * sends a refusal for invitation 12 to a path ending in /invitation/reject and runs its Runnable
 * when the answer reports success. doMPImStateRequest fetches the states for a list of invitation
 * ids, puts MPInviteStateInfoEntity objects into the caller's list, and then runs its Runnable.
 * Each test sets its own canned answer. The Runnable setting a reference is how the test knows the
 * asynchronous step has finished.
 */
package com.zaltatro.fanxing.msgcenter;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.watch.miniprogram.entity.MPInviteStateInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The message centre's mini-program invitations: a refusal that the server takes runs the next step,
 * and the invitations' states that it answers replace the rows' objects.
 */
@RunWith(RobolectricTestRunner.class)
public class FAImMainSdkWrapperInviteTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aTakenRefusalRunsTheNextStep() {
        // status 1 with data true is the answer under which the next step runs.
        server.answer = "{\"status\":1,\"data\":true}";
        final AtomicReference<Boolean> ran = new AtomicReference<>();
        // 12 is the invitation id and must appear in the request body. The application serves as
        // the context.
        FAImMainSdkWrapper.getInstance().doMPRefuseRequest(RuntimeEnvironment.getApplication(), 12L, 0, new Runnable() {
            @Override
            public void run() {
                ran.set(true);
            }
        });
        await(ran);

        assertTrue(server.path, server.path.endsWith("/invitation/reject"));
        assertTrue(server.body, server.body.contains("12"));
    }

    @Test
    public void theInvitationsStatesReplaceTheRows() {
        // One state for invitation 12, with gameStatus 1 and invitationStatus 2. The assert reads
        // back the second.
        server.answer = "{\"status\":1,\"data\":[{\"invitationId\":\"12\",\"gameStatus\":1,\"invitationStatus\":2}]}";
        // The caller's row list starts empty and the call fills it.
        final List<Object> rows = new ArrayList<>();
        final AtomicReference<Boolean> ran = new AtomicReference<>();
        FAImMainSdkWrapper.getInstance().doMPImStateRequest(RuntimeEnvironment.getApplication(),
                Collections.singletonList(12L), rows, new Runnable() {
                    @Override
                    public void run() {
                        ran.set(true);
                    }
                });
        await(ran);

        // Exactly one row, the parsed entity, read back as MPInviteStateInfoEntity.
        assertEquals(1, rows.size());
        assertEquals(2, ((MPInviteStateInfoEntity) rows.get(0)).getInvitationStatus());
    }
}
