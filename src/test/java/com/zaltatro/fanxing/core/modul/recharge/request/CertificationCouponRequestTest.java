/*
 * Starts a local server at the root path before each test and stops it afterwards, so each test
 * gets its own server. The test sets a canned body with status 1 and a data object. It sends
 * requestCertification through a JsonCallback that stores either the entity or a string naming the
 * failure, then waits on that reference. Last, it checks the path that reached the server and the
 * entity's fields.
 */
package com.zaltatro.fanxing.core.modul.recharge.request;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.network.http.RequestProtocol;
import com.zaltatro.fanxing.core.modul.recharge.entity.AuthPromoteEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The certification coupon offer is asked for at the base address, and its answer's data reaches
 * the callback as the entity that the recharge page's entrance reads.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationCouponRequestTest {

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
    public void offerIsParsedIntoTheEntity() {
        server.answer = "{\"status\":1,\"data\":{\"certified\":false,\"opened\":true,"
                + "\"coupons\":[{\"conditionPrice\":5000,\"discountPrice\":500}]}}";
        // The reference holds Object, not AuthPromoteEntity, because the failure paths store a
        // String, and the instanceof check below tells the two apart and prints the string when it
        // fails.
        final AtomicReference<Object> answer = new AtomicReference<>();
        new CertificationCouponRequest(RuntimeEnvironment.getApplication()).requestCertification(
                new RequestProtocol.JsonCallback<AuthPromoteEntity>() {
                    @Override
                    public void onSuccess(AuthPromoteEntity entity) {
                        answer.set(entity);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        answer.set("fail " + errorCode);
                    }

                    @Override
                    public void onNetworkError() {
                        answer.set("network");
                    }
                });
        await(answer);
        // The path is checked with no prefix in front of it, which shows the request went to the
        // server's base address.
        assertEquals("/platform/user/certification/coupon/isCertification", server.path);
        assertTrue(String.valueOf(answer.get()), answer.get() instanceof AuthPromoteEntity);
        AuthPromoteEntity entity = (AuthPromoteEntity) answer.get();
        assertTrue(entity.getOpened());
        assertEquals(1, entity.getCoupons().size());
        // discountPrice 500 in the JSON comes back as the double 500.0, and a delta of 0.0 asks
        // for an exact match.
        assertEquals(500.0, entity.getCoupons().get(0).getDiscountPrice(), 0.0);
    }
}
