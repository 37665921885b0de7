package com.zaltatro.fanxing.modul.information.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;

/**
 * 个人主页的分享（消息 8，头部的分享按钮）：把主页的链接经系统分享面板分享出去。The plain share of the
 * DynamicUserInfo pages; UserInfoShareDelegate is the fuller one (share card with QR code).
 */
public class UserOwnerDelegate extends MessageFactory {

    public UserOwnerDelegate(Activity activity) {
        super(activity);
    }

    /** Shares the page of user; isSelf names it as the sharer's own page. */
    public void update(boolean isSelf, UserEntity user) {
        if (isHostInvalid() || user == null) {
            return;
        }
        String link = AppConfig.getH5Host() + "/user/" + user.getKugouId();
        String title = isSelf ? "我的个人主页" : (user.getNickName() == null ? "" : user.getNickName()) + "的个人主页";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + link);
        try {
            getActivity().startActivity(Intent.createChooser(intent, title));
        } catch (ActivityNotFoundException e) {
            FxToast.show(getActivity(), "没有可用的分享方式", 1);
        }
    }
}
