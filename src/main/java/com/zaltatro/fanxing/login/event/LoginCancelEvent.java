package com.zaltatro.fanxing.login.event;

/**
 * The user left the login page without logging in.
 */
public class LoginCancelEvent {
}
