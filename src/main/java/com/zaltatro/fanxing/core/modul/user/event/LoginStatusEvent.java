package com.zaltatro.fanxing.core.modul.user.event;

/**
 * The state of a login page that other login pages follow: whether the user ticked the policy.
 */
public class LoginStatusEvent {
    public boolean policyChecked;
}
