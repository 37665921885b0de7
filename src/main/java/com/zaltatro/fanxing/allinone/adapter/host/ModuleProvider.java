/*
 * Serves as the lookup point for feature modules: message center, mobile live, browser and room
 * dialogs, sessions, mic and media, task center, minigame, party room, chat rendering and song
 * sheets. Getters with no argument return one object each. The other getters also take an
 * Activity, Context, Bundle, callback or other input. Only createMicAdapter has a body, so an
 * implementer must supply every other method.
 */
package com.zaltatro.fanxing.allinone.adapter.host;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.TextureView;

import com.zaltatro.fanxing.allinone.adapter.connectmic.ConnectMicCallback;
import com.zaltatro.fanxing.allinone.adapter.famp.mic.MicAdapter;
import com.zaltatro.fanxing.allinone.adapter.skin.ResourceIdSource;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.TaskCenterAdapter;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.cash.TaskBoard;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.cash.TaskCallback;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.cash.TaskDialogAdapter;
import com.zaltatro.fanxing.allinone.adapter.mobilelive.MobileLiveAdapter;
import com.zaltatro.fanxing.allinone.adapter.mobilelive.MobileLiveHelper;
import com.zaltatro.fanxing.allinone.adapter.browser.BrowserAdapter;
import com.zaltatro.fanxing.allinone.browser.BrowserDialog;
import com.zaltatro.fanxing.allinone.browser.IWebLogicDelegate;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.ChatMessageRenderer;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.FragmentNavigator;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.RoomMarker;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.RoomModeView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.storage.PreferenceStore;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab.DialogTabAdapter;
import com.zaltatro.fanxing.allinone.watch.minigame.adapter.MinigameAdapter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgCenterHelper;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomHelper;
import com.zaltatro.fanxing.allinone.adapter.session.SessionAdapter;
import com.zaltatro.fanxing.modul.mobilelive.songsheet.SongSheetAdapter;
import com.zaltatro.fanxing.modul.mobilelive.songsheet.SongSheetHelper;
import com.zaltatro.fanxing.modul.mobilelive.songsheet.SongSheetProvider;
import com.zaltatro.fanxing.util.StateCallback;

/**
 * 模块提供器接口
 */
public interface ModuleProvider {
    MsgCenterHelper getMsgCenterHelper();

    StateCallback getUtilDialog(int type, Activity activity);

    MobileLiveHelper getMobileLiveHelper();

    /**
     * getBrowserDialog, getLiveRoomDialog and createRoomModeView below each take an Activity plus
     * a Bundle, but each returns a different type.
     */
    BrowserDialog getBrowserDialog(Activity activity, Bundle bundle);

    RoomModeView getLiveRoomDialog(Activity activity, Bundle bundle);

    /** A web page in a view of the room (a party room's web game). */
    IWebLogicDelegate createRoomModeView(Activity activity, Bundle bundle);

    ResourceIdSource getResourceIdSource();

    DialogTabAdapter getDialogTabAdapter();

    SessionAdapter getSessionAdapter();

    ConnectMicCallback getMediaAdapter(Activity activity, TextureView textureView, BaseContextHolder baseContextHolder, MediaContext mediaContext);

    MicAdapter getMicAdapter(Activity activity);

    /** The mic adapter of a mini program in activity; the same as getMicAdapter. */
    default MicAdapter createMicAdapter(Activity activity) {
        // Unless createMicAdapter is itself overridden, an implementation's getMicAdapter also
        // decides this result, because the same Activity is forwarded unchanged.
        return getMicAdapter(activity);
    }

    TaskDialogAdapter getTaskDialogAdapter(Activity activity, TaskCallback taskCallback);

    TaskCenterAdapter getTaskCenterAdapter();

    MinigameAdapter getMinigameAdapter(Activity activity);

    MobileLiveAdapter getMobileLiveAdapter(Activity activity, BaseContextHolder baseContextHolder, ViewerDialogParams paramsEntity);

    BrowserAdapter getBrowserAdapter(Context context);

    RoomMarker getLiveRoomAdapter();

    PartyRoomHelper getPartyRoomHelper();

    ChatMessageRenderer getLiveRoomController();

    /**
     * Takes the same Activity and TaskCallback pair as getTaskDialogAdapter.
     */
    TaskBoard getTaskBoard(Activity activity, TaskCallback taskCallback);

    /**
     * The parameter is a plain Object, so the compiler does not check what is passed; the
     * implementation decides which inputs it accepts.
     */
    SongSheetAdapter getSongSheetAdapter(Object obj);

    PreferenceStore getLiveRoomFeatures();

    SongSheetProvider getSongSheetProvider();

    SongSheetHelper getSongSheetHelper();

    FragmentNavigator getFragmentNavigator();
}
