package com.zaltatro.fanxing.modul.information.event;

/**
 * Posted by a music page's dialog that needs a logged-in user; the page in front starts the login.
 */
public class LoginRequestEvent {
}
