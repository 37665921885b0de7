/*
 * Submits a card recharge to a local server that refuses it with status 0, code 20003 and an error
 * text. The test checks that onFailure receives 20003 as subErrorCode. Only onFailure writes to
 * the reference, so only a refusal ends the await with a value.
 */
package com.zaltatro.fanxing.core.protocol.recharge;

import static org.junit.Assert.assertEquals;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.sdk.recharge.entity.RechargeOrderInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

/** A card recharge that the server refuses hands the server's code to the failure callback. */
@RunWith(RobolectricTestRunner.class)
public class CardTypeRechargeProtocolTest {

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
    public void aRefusalGivesTheServersCode() {
        // The refusal code sits under "code" and its text under "error".
        server.answer = "{\"status\":0,\"code\":20003,\"error\":\"card refused\"}";
        final AtomicReference<Integer> code = new AtomicReference<>();
        new CardTypeRechargeProtocol(RuntimeEnvironment.getApplication()).submitCardTypeRecharge("1", "10", "2", "0", null,
                new CardTypeRechargeProtocol.CardTypeRechargeCallback() {
                    @Override
                    public void onSuccess(String cardType, RechargeOrderInfo orderInfo) {
                    }

                    @Override
                    public void onFailure(String orderId, Integer subErrorCode, String msg) {
                        // Only the sub error code is kept; the order id and the message are
                        // ignored.
                        code.set(subErrorCode);
                    }
                });
        LocalServer.await(code);
        // Compared as a boxed Integer, since code holds the value exactly as the callback passed
        // it.
        assertEquals(Integer.valueOf(20003), code.get());
    }
}
