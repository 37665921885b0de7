package com.zaltatro.fanxing.modul.setting.presenter;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.router.FARouterManager;

/**
 * The chat row of the privacy settings: it opens the message settings page
 * (SettingMessageActivity), where the chat and push switches are.
 */
public class ChatSettingPresenter extends BaseActivityPresenter {

    private static final int PAGE_MESSAGE_SETTING = 123328335;

    public ChatSettingPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FARouterManager.getInstance().startActivity(v.getContext(), PAGE_MESSAGE_SETTING);
                }
            });
        }
    }
}
