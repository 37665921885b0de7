package com.zaltatro.fanxing.state;

/**
 * The app-wide login flag; the user session clears it at log-out.
 */
public final class LoginState {

    public static volatile boolean active;

    private LoginState() {
    }
}
