package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.entity.GuestUserInfo;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;

/**
 * Opens the chat's task and privilege pages (H5) in the page's web dialog, for the user the chat
 * is with.
 */
public class TaskDialogLauncher extends MessageFactory {

    public TaskDialogLauncher(Activity activity, ChatFragmentBase host) {
        super(activity);
    }

    /** url ends with "&" or "?": the target and whether messages show are added to it. */
    public void open(GuestUserInfo guest, boolean chatListShown, String url) {
        if (url == null || isHostInvalid()) {
            return;
        }
        String full = url + "targetKugouId=" + (guest != null ? guest.getKugouId() : 0)
                + "&hasMsg=" + (chatListShown ? 1 : 0);
        EventBus2.getDefault().post(new GetCommonWebUrlEvent(full, WebDialogParams.parseParamsByUrl(full, false)));
    }
}
