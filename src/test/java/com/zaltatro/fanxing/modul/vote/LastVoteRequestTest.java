/*
 * Checks that LastVoteRequest.requestLastVote puts the star's id in the query as starKugouId. It
 * also checks that a VoteDetailEntity parsed from the server's answer reaches the callback's
 * onSuccess. The assertions read back the subject, the option count, the second option's votes and
 * the total.
 */
package com.zaltatro.fanxing.modul.vote;

import android.app.Application;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.vote.VoteDetailEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The vote publish page asks for the star's last closed vote: its subject and options with their
 * votes reach the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LastVoteRequestTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        // The option counts, 30 + 90 = 120, match voteTotal. The asserts check the total and the
        // second option's count separately.
        server.answer = "{\"subject\":\"Next song\",\"checkedNum\":2,\"voteTotal\":120,"
                + "\"options\":[{\"optionContent\":\"A\",\"voteCount\":30},{\"optionContent\":\"B\",\"voteCount\":90}]}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theLastVoteReachesThePage() {
        final AtomicReference<VoteDetailEntity> vote = new AtomicReference<>();
        // The constructor gets null. The call gets true, the star id 42 (expected in the query as
        // starKugouId=42), and the callback.
        new LastVoteRequest(null).requestLastVote(true, 42L, new NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // onSuccess receives a BaseResponse, which is cast to the entity the request is
                // expected to parse into.
                vote.set((VoteDetailEntity) response);
            }
        });
        await(vote);

        assertTrue(server.query, server.query.contains("starKugouId=42"));
        assertEquals("Next song", vote.get().subject);
        assertEquals(2, vote.get().options.size());
        // Index 1 is option B, so the options keep the order they have in the JSON.
        assertEquals(90L, vote.get().options.get(1).voteCount);
        assertEquals(120L, vote.get().voteTotal);
    }
}
