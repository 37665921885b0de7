package com.zaltatro.fanxing.allinone.common.user.entity;

/** The logged-in user as a finished login hands it on. */
public class UserLoginInfo extends LoginUserInfo {
}
