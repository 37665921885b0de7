/*
 * Answers the message center's questions about the user from the app's login state. Login status
 * and user id come from UserStateHelper, and toLogin starts the login flow with LoginNavigator's
 * context; a single lazily created instance is served through a holder class.
 */
package com.zaltatro.fanxing.push.msg;

import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgUserHelper;
import com.zaltatro.fanxing.core.common.login.LoginNavigator;
import com.zaltatro.fanxing.modul.me.helper.UserStateHelper;
import com.zaltatro.fanxing.user.login.LoginHelper;

/**
 * Description: 消息模块适配类
 */
class MsgCenterHelper implements MsgUserHelper {

    static class HelperSingletonHolder {
        static final MsgCenterHelper instance = new MsgCenterHelper();
    }

    public static MsgCenterHelper getInstance() {
        return HelperSingletonHolder.instance;
    }

    @Override
    public boolean isLogin() {
        return UserStateHelper.getInstance().isLogin();
    }

    @Override
    public long getUserId() {
        return UserStateHelper.getInstance().getUserId();
    }

    @Override
    public void toLogin() {
        LoginHelper.getInstance().startLogin(LoginNavigator.getContext());
    }
}
