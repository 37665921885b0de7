package com.zaltatro.fanxing.allinone.adapter.liveroom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.TextureView;

import com.zaltatro.fanxing.allinone.adapter.chat.ChatManager;
import com.zaltatro.fanxing.allinone.adapter.chat.ChatViewFactory;
import com.zaltatro.fanxing.allinone.adapter.famp.mic.MicHelper;
import com.zaltatro.fanxing.allinone.adapter.pay.PayHelper;
import com.zaltatro.fanxing.allinone.adapter.share.ShareHelper;
import com.zaltatro.fanxing.allinone.adapter.star.StarHelper;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.TaskCenterAdapter;
import com.zaltatro.fanxing.allinone.adapter.video.VideoViewFactory;
import com.zaltatro.fanxing.allinone.browser.BrowserDelegate;
import com.zaltatro.fanxing.allinone.browser.BrowserProvider;
import com.zaltatro.fanxing.allinone.common.base.PageDelegateHolder;
import com.zaltatro.fanxing.allinone.watch.liveroominone.contract.ChatMessageView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.contract.RoomDataLoader;
import com.zaltatro.fanxing.allinone.watch.liveroominone.contract.RoomModeView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab.DialogTabFactory;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgCenterHelper;

/**
 * Declares the factory and helper lookups that live room code uses for video views, chat, browser
 * pages, payment, sharing, tasks, stars, microphone, dialog tabs and the message center. Methods
 * named create take an Activity and return a view or page object. Methods named get take no
 * arguments, except getBrowserProvider, which takes a Context, and getMicHelper, which takes an
 * Activity.
 */
public interface FeatureProvider {

    /**
     * Needs the TextureView for video plus the page holder and media manager;
     * LiveRoomAdapter.launchMediaRoom takes the same MediaManager type.
     */
    VideoViewFactory createVideoView(Activity from, TextureView surface, PageDelegateHolder ui, MediaManager manager);

    ChatViewFactory createChatView(Activity from, PageDelegateHolder ui, ViewerHelper helper);

    ChatManager getChatManager();

    BrowserProvider getBrowserProvider(Context ctx);

    /**
     * Takes the Activity with a Bundle, as createLiveRoomPage does.
     */
    BrowserDelegate createBrowserPage(Activity ctx, Bundle bundle);

    PayHelper getPayHelper();

    RoomModeView createLiveRoomPage(Activity from, Bundle bundle);

    DialogTabFactory getDialogTabHelper();

    ShareHelper getShareHelper();

    TaskCenterAdapter getTaskCenter();

    StarHelper getStarHelper();

    MicHelper getMicHelper(Activity from);

    /**
     * Return types differ from the names: getLiveController returns a RoomDataLoader, and
     * getLiveRoomManager returns a ChatMessageView.
     */
    RoomDataLoader getLiveController();

    ChatMessageView getLiveRoomManager();

    MsgCenterHelper getMsgCenterHelper();

}
