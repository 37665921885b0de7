package com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The room login request prints its fields, as a log of it does. */
public class LoginProtocolTest {

    @Test
    public void loginRequestPrintsItsFields() {
        String text = LoginProtocol.LoginRequest.newBuilder().setKugouid(5).setToken("t").build().toString();
        assertTrue(text, text.contains("kugouid: 5") && text.contains("token: \"t\""));
    }
}
