/*
 * Puts a value under OaidHelper's key through SpHelper, then reads it back through the manager's
 * callback. The assertion runs straight after fetchOaid returns, so the stored answer has to be
 * delivered before fetchOaid returns, with no waiting.
 */
package com.zaltatro.fanxing.common.oaid;

import com.zaltatro.fanxing.allinone.common.preference.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

/**
 * An OAID that a strategy stored before is answered from the store, without asking the SDK again.
 */
@RunWith(RobolectricTestRunner.class)
public class OaidManagerTest {

    @Test
    public void aStoredOaidIsAnsweredFromTheStore() {
        SpHelper.put(RuntimeEnvironment.getApplication(), OaidHelper.FX_OAID_KEY, "oaid-1", true);
        final AtomicReference<String> answer = new AtomicReference<>();
        OaidManager.getInstance().fetchOaid(new OaidStrategy.Callback() {
            @Override
            public void onSuccess(String oaid) {
                answer.set(oaid);
            }

            @Override
            public void onFailure(String message, int code) {
                answer.set("failed " + code);
            }
        });

        // A failure would land here as "failed " plus its code, and a callback that has not run
        // leaves null.
        assertEquals("oaid-1", answer.get());
    }
}
