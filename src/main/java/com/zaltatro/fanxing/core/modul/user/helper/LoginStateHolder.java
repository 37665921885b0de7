package com.zaltatro.fanxing.core.modul.user.helper;

/**
 * The login page's state under the name that the page uses (see {@link LoginState}).
 */
public class LoginStateHolder extends LoginState {
}
