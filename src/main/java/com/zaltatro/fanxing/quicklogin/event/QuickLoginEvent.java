package com.zaltatro.fanxing.quicklogin.event;

/**
 * Posted when a quick (one-tap) login has ended, so that the login page closes its quick-login step.
 */
public class QuickLoginEvent {
}
