package com.zaltatro.fanxing.allinone.common.user.entity;

/** What a login hands its callback on success (the session itself is kept by UserSession). */
public class LoginEntity {
}
