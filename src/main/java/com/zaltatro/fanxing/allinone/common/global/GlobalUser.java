package com.zaltatro.fanxing.allinone.common.global;

/**
 * 当前用户会话的另一个名字，与 common.user.GlobalUser 相同
 */
public class GlobalUser extends com.zaltatro.fanxing.allinone.common.user.GlobalUser {
}
