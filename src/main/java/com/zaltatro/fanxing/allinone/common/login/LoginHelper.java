package com.zaltatro.fanxing.allinone.common.login;

/** The tap checks under the login package's name (see the helper package's LoginHelper). */
public class LoginHelper extends com.zaltatro.fanxing.allinone.common.helper.LoginHelper {
}
