/*
 * Drives a SpareRequest by hand, calling its onLinkSuccess and onLinkFailure in a chosen order
 * with a boolean flag that is true for the response the test calls spare. Recorder captures what
 * reaches the shared callback. In the first test the spare succeeds before the main link answers
 * twice; in the second a failure arrives first. In both tests only the first answer reaches the
 * callback, checked by object identity.
 */
package com.zaltatro.fanxing.allinone.adapter.network;

import android.app.Application;

import com.google.gson.JsonElement;
import com.zaltatro.fanxing.allinone.adapter.network.entity.ResponseEntity;
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Of a main request and its spare, the first answer reaches the shared callback, success or
 * failure, and every later one is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpareRequestTest {

    /**
     * Keeps every response it receives in arrival order, split by outcome, so that a test can
     * count the calls and check which object arrived.
     */
    private static class Recorder implements ApiCallback<ResponseEntity<JsonElement>> {
        final List<FxNetResponse<ResponseEntity<JsonElement>>> successes = new ArrayList<>();
        final List<FxNetResponse<ResponseEntity<JsonElement>>> failures = new ArrayList<>();

        @Override
        public void onSuccess(FxNetResponse<ResponseEntity<JsonElement>> response) {
            successes.add(response);
        }

        @Override
        public void onFailure(FxNetResponse<ResponseEntity<JsonElement>> response) {
            failures.add(response);
        }
    }

    @Test
    public void firstSuccessWinsAndLaterAnswersAreDropped() {
        Recorder recorder = new Recorder();
        SpareRequest request = new SpareRequest("home", recorder);
        FxNetResponse<ResponseEntity<JsonElement>> spare = new FxNetResponse<>();
        FxNetResponse<ResponseEntity<JsonElement>> main = new FxNetResponse<>();

        // Before any answer arrives, the request is not linked.
        assertFalse(request.isLinked());
        // The spare answers first, so the later main success and main failure must both be
        // dropped.
        request.onLinkSuccess(spare, true);
        request.onLinkSuccess(main, false);
        request.onLinkFailure(main, false);

        // Only the first answer links the request; the two answers after it leave it linked and
        // add nothing to the recorder.
        assertTrue(request.isLinked());
        assertEquals(1, recorder.successes.size());
        // assertSame requires the very object passed in, so the callback must receive the response
        // unchanged and not a wrapped or copied one.
        assertSame(spare, recorder.successes.get(0));
        assertTrue(recorder.failures.isEmpty());
    }

    @Test
    public void firstFailureAlsoEndsTheRace() {
        Recorder recorder = new Recorder();
        SpareRequest request = new SpareRequest("home", recorder);
        FxNetResponse<ResponseEntity<JsonElement>> failed = new FxNetResponse<>();

        // A failure that comes first also ends the race: the success that follows it is dropped,
        // and no success is recorded.
        request.onLinkFailure(failed, false);
        request.onLinkSuccess(new FxNetResponse<ResponseEntity<JsonElement>>(), true);

        assertEquals(1, recorder.failures.size());
        assertSame(failed, recorder.failures.get(0));
        assertTrue(recorder.successes.isEmpty());
    }
}
