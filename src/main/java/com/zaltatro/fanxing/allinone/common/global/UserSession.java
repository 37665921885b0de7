package com.zaltatro.fanxing.allinone.common.global;

/**
 * 当前用户会话的另一个名字，与 common.user.UserSession 相同
 */
public class UserSession extends com.zaltatro.fanxing.allinone.common.user.UserSession {
}
