package com.zaltatro.fanxing.user.login;

/**
 * The login checks under the user package's name, reached through one instance (see the helper
 * package's LoginHelper, which opens the login page).
 */
public class LoginHelper extends com.zaltatro.fanxing.allinone.common.helper.LoginHelper {

    private static final LoginHelper INSTANCE = new LoginHelper();

    public static LoginHelper getInstance() {
        return INSTANCE;
    }
}
