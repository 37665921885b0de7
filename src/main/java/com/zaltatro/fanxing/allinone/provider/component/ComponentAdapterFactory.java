/*
 * Maps each interface the host's module-provider contract asks for to a concrete implementation
 * from another module, so the host never references those classes directly. It keeps no state of
 * its own and passes the given activity, bundle, holder or callback straight into a constructor.
 * Three getters hand out an object obtained through a static getInstance() call, while every other
 * getter builds a new object on each call, so callers should not expect identity across those
 * calls. Two getters can return null, getSongSheetAdapter for an unsuitable argument and
 * getLiveRoomController always, so callers must check.
 */
package com.zaltatro.fanxing.allinone.provider.component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.TextureView;

import com.zaltatro.fanxing.allinone.adapter.host.ModuleProvider;
import com.zaltatro.fanxing.allinone.adapter.famp.mic.MicAdapter;
import com.zaltatro.fanxing.allinone.adapter.connectmic.ConnectMicCallback;
import com.zaltatro.fanxing.allinone.adapter.mobilelive.MobileLiveAdapter;
import com.zaltatro.fanxing.allinone.adapter.mobilelive.MobileLiveHelper;
import com.zaltatro.fanxing.allinone.adapter.session.SessionAdapter;
import com.zaltatro.fanxing.allinone.adapter.skin.ResourceIdSource;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.TaskCenterAdapter;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.cash.TaskBoard;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.cash.TaskCallback;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.cash.TaskDialogAdapter;
import com.zaltatro.fanxing.allinone.adapter.browser.BrowserAdapter;
import com.zaltatro.fanxing.allinone.browser.BrowserDialog;
import com.zaltatro.fanxing.allinone.browser.IWebLogicDelegate;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.provider.famp.mic.FampMicAdapter;
import com.zaltatro.fanxing.allinone.provider.partyroom.PartyShareProvider;
import com.zaltatro.fanxing.allinone.provider.rewardvideo.RewardVideoAd;
import com.zaltatro.fanxing.allinone.watch.common.helper.RoomMarkerHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.FragmentNavigator;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.ChatMessageRenderer;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.RoomMarker;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.RoomModeView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.storage.PreferenceStore;
import com.zaltatro.fanxing.allinone.watch.minigame.adapter.MinigameAdapter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab.DialogTabAdapter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab.DialogTabManager;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgCenterHelper;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomHelper;
import com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.SongSquareNavigator;
import com.zaltatro.fanxing.common.rcv.RcvWashAdapter;
import com.zaltatro.fanxing.core.modul.browser.impl.BrowserAdapterImpl;
import com.zaltatro.fanxing.core.modul.browser.impl.BrowserDialogImpl;
import com.zaltatro.fanxing.core.modul.browser.impl.RoomModeViewImpl;
import com.zaltatro.fanxing.core.modul.browser.impl.WebLogicDelegateImpl;
import com.zaltatro.fanxing.core.modul.sales.SalesMsgCenterHelper;
import com.zaltatro.fanxing.flutter.FlutterAdapter;
import com.zaltatro.fanxing.modul.mainframe.bi.JankApmHelper;
import com.zaltatro.fanxing.modul.mobilelive.media.LiveMediaAdapter;
import com.zaltatro.fanxing.modul.mobilelive.songlist.impl.SongListHelper;
import com.zaltatro.fanxing.modul.mobilelive.songlist.impl.SongListManager;
import com.zaltatro.fanxing.modul.mobilelive.songsheet.SongSheetAdapter;
import com.zaltatro.fanxing.modul.mobilelive.songsheet.SongSheetHelper;
import com.zaltatro.fanxing.modul.mobilelive.songsheet.SongSheetProvider;
import com.zaltatro.fanxing.modul.mobilelive.sound.impl.SoundEffectAdapter;
import com.zaltatro.fanxing.modul.singtogether.SingTogetherAdapter;
import com.zaltatro.fanxing.modul.singtogether.SingTogetherManager;
import com.zaltatro.fanxing.modul.taskcenter.adapter.TaskCenterAdapterImpl;
import com.zaltatro.fanxing.modul.taskcenter2cash.ui.TaskCashBoard;
import com.zaltatro.fanxing.modul.taskcenter2cash.ui.TaskCashDialog;
import com.zaltatro.fanxing.util.StateCallback;

import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.pusher.IFAStreamPusherManager;

public class ComponentAdapterFactory implements ModuleProvider {

    @Override
    public MobileLiveAdapter getMobileLiveAdapter(Activity context, BaseContextHolder holder, ViewerDialogParams params) {
        // A new adapter is built per call from the same activity, holder and dialog params, so
        // each caller owns its own adapter.
        return new SingTogetherAdapter(context, holder, params);
    }

    @Override
    public MobileLiveHelper getMobileLiveHelper() {
        // Unlike the adapter getter above, this hands back the object from
        // SingTogetherManager.getInstance() rather than constructing one.
        return SingTogetherManager.getInstance();
    }

    @Override
    public ResourceIdSource getResourceIdSource() {
        // Every call returns the one ResourceIdProvider held in its lazy holder class.
        return ResourceIdProvider.getInstance();
    }

    @Override
    public DialogTabAdapter getDialogTabAdapter() {
        return DialogTabManager.getInstance();
    }

    @Override
    public SessionAdapter getSessionAdapter() {
        // Each call creates a fresh RcvWashAdapter, so session state is not shared between callers
        // through this method.
        return new RcvWashAdapter();
    }

    @Override
    public BrowserDialog getBrowserDialog(Activity context, Bundle mBundle) {
        return new BrowserDialogImpl(context, mBundle);
    }

    @Override
    public BrowserAdapter getBrowserAdapter(Context context) {
        return new BrowserAdapterImpl(context);
    }

    @Override
    public RoomModeView getLiveRoomDialog(Activity context, Bundle bundle) {
        // The RoomModeView contract is served by RoomModeViewImpl, which receives both the
        // activity and the bundle.
        return new RoomModeViewImpl(context, bundle);
    }

    @Override
    public IWebLogicDelegate createRoomModeView(Activity context, Bundle bundle) {
        // Only the activity reaches WebLogicDelegateImpl; the bundle argument is not passed on.
        return new WebLogicDelegateImpl(context);
    }

    @Override
    public ConnectMicCallback getMediaAdapter(Activity context, TextureView textureView, BaseContextHolder holder, MediaContext mediaContext) {
        // The constructor takes the media context before the holder, the reverse of this method's
        // parameter order, so keep the order when editing either side.
        return new LiveMediaAdapter(context, textureView, mediaContext, holder);
    }

    @Override
    public TaskCenterAdapter getTaskCenterAdapter() {
        return new TaskCenterAdapterImpl();
    }

    @Override
    public MicAdapter getMicAdapter(Activity context) {
        return new FampMicAdapter(context);
    }

    @Override
    public PartyRoomHelper getPartyRoomHelper() {
        return new PartyShareProvider();
    }

    @Override
    public PreferenceStore getLiveRoomFeatures() {
        // The PreferenceStore contract is served by a new FlutterAdapter each call.
        return new FlutterAdapter();
    }

    @Override
    public SongSheetProvider getSongSheetProvider() {
        return new SongListManager();
    }

    @Override
    public SongSheetAdapter getSongSheetAdapter(Object fxStreamPusherManager) {
        // The parameter is typed Object, so the cast is checked first; null or any other type
        // fails instanceof and falls through to return null.
        if (fxStreamPusherManager instanceof IFAStreamPusherManager) {
            return new SoundEffectAdapter( (IFAStreamPusherManager) fxStreamPusherManager);
        }

        // Callers must handle null here, e.g. when they pass a pusher of an unrelated type.
        return null;
    }

    @Override
    public SongSheetHelper getSongSheetHelper() {
        return new SongListHelper();
    }

    @Override
    public RoomMarker getLiveRoomAdapter() {
        return new RoomMarkerHelper();
    }

    @Override
    public MsgCenterHelper getMsgCenterHelper() {
        return new SalesMsgCenterHelper();
    }

    @Override
    public TaskDialogAdapter getTaskDialogAdapter(Activity context, TaskCallback callback) {
        // The task dialog and the task board below both take the same activity and callback pair
        // but are created independently on each call.
        return new TaskCashDialog(context, callback);
    }

    @Override
    public TaskBoard getTaskBoard(Activity context, TaskCallback callback) {
        return new TaskCashBoard(context, callback);
    }

    @Override
    public MinigameAdapter getMinigameAdapter(Activity context) {
        // The minigame contract is backed by RewardVideoAd, built per call from the activity.
        return new RewardVideoAd(context);
    }

    @Override
    public ChatMessageRenderer getLiveRoomController() {
        // Always null, so every caller of getLiveRoomController must cope with having no renderer.
        return null;
    }

    @Override
    public FragmentNavigator getFragmentNavigator() {
        return new SongSquareNavigator();
    }

    @Override
    public StateCallback getUtilDialog(int i, Activity mActivity) {
        // The int and activity are handed unchanged to JankApmHelper, which becomes the
        // StateCallback.
        return new JankApmHelper(i, mActivity);
    }
}
