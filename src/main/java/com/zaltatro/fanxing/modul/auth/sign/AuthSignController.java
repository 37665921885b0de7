package com.zaltatro.fanxing.modul.auth.sign;

/** Takes a star from a web page's sign request (event 800) to the exclusive sign page. */
public interface AuthSignController {

    /** Silent: a logged-out user is not sent to the login page. Set before start(). */
    void setSilent(boolean silent);

    void start();
}
