package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;

/**
 * 消息页新版界面的内容区（fa_msg_center_content_rl）：在子标签 1、3 且不是受限模式时显示，否则隐藏
 */
public class MsgCenterContentDelegate extends MessageFactory {

    public MsgCenterContentDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean needsEventRegistration() {
        return false;
    }

    public void show() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }
}
