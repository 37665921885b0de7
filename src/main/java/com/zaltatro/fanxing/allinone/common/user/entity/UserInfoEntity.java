package com.zaltatro.fanxing.allinone.common.user.entity;

/** The user info of a profile page; its fields are those of UserInfo. */
public class UserInfoEntity extends UserInfo {
}
