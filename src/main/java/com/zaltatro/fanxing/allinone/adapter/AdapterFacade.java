/*
 * Gives the live room and its pages host-side objects for many features, such as mobile live,
 * browser dialogs, the task center, song sheets and mini games. It does this by passing each call
 * to one ModuleProvider. That provider is fetched from AdapterProvider once, when the lazily built
 * singleton is first requested, and is kept from then on. Every method follows the same pattern:
 * it forwards its arguments when a provider exists and otherwise returns null, so callers must
 * treat null as the feature being unavailable.
 */
package com.zaltatro.fanxing.allinone.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.TextureView;

import com.zaltatro.fanxing.allinone.adapter.connectmic.ConnectMicCallback;
import com.zaltatro.fanxing.allinone.adapter.mobilelive.MobileLiveAdapter;
import com.zaltatro.fanxing.allinone.adapter.mobilelive.MobileLiveHelper;
import com.zaltatro.fanxing.allinone.adapter.host.ModuleProvider;
import com.zaltatro.fanxing.allinone.adapter.skin.ResourceIdSource;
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
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgCenterHelper;
import com.zaltatro.fanxing.allinone.watch.minigame.core.MinigameAdapter;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomHelper;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.TaskCenterAdapter;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.cash.TaskBoard;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.cash.TaskCallback;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.cash.TaskDialogAdapter;
import com.zaltatro.fanxing.modul.mobilelive.songsheet.SongSheetAdapter;
import com.zaltatro.fanxing.modul.mobilelive.songsheet.SongSheetProvider;
import com.zaltatro.fanxing.modul.mobilelive.songsheet.SongSheetHelper;
import com.zaltatro.fanxing.util.StateCallback;

public class AdapterFacade {

    /**
     * Set only in the constructor and never reassigned here; it is null when the host's
     * AdapterProviderApi gives no module provider.
     */
    private ModuleProvider delegate;

    /**
     * Runs once, during InstanceHolder's class initialisation, and AdapterProvider.getInstance()
     * must return non-null by then because getModuleProvider is called on it without a check. An
     * exception here fails the holder's initialisation, and every later getInstance call then
     * throws NoClassDefFoundError.
     */
    private AdapterFacade() {
        delegate = AdapterProvider.getInstance().getModuleProvider();
    }

    /**
     * The holder class loads on this first call, so the facade and its delegate are built lazily,
     * and the JVM's class-initialisation lock keeps that construction single-threaded.
     */
    public static AdapterFacade getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Passes the activity, its context holder and the viewer dialog params through unchanged, and
     * returns null without a provider.
     */
    public MobileLiveAdapter getMobileLiveAdapter(Activity context, BaseContextHolder holder, ViewerDialogParams params) {
        MobileLiveAdapter liveAdapter = null;
        if (delegate != null) {
            liveAdapter = delegate.getMobileLiveAdapter(context, holder, params);
        }
        return liveAdapter;
    }

    public MobileLiveHelper getMobileLiveHelper() {
        MobileLiveHelper helper = null;
        if (delegate != null) {
            helper = delegate.getMobileLiveHelper();
        }
        return helper;
    }

    public ResourceIdSource getResourceIdSource() {
        ResourceIdSource source = null;
        if (delegate != null) {
            source = delegate.getResourceIdSource();
        }
        return source;
    }

    public DialogTabAdapter getDialogTabAdapter() {
        DialogTabAdapter adapter = null;
        if (delegate != null) {
            adapter = delegate.getDialogTabAdapter();
        }
        return adapter;
    }

    /**
     * The activity and the params Bundle go to the provider as given; the result is null without a
     * provider.
     */
    public BrowserDialog getBrowserDialog(Activity activity, Bundle params) {
        BrowserDialog adapter = null;
        if (delegate != null) {
            adapter = delegate.getBrowserDialog(activity, params);
        }
        return adapter;
    }

    public BrowserAdapter getBrowserAdapter(Context activity) {
        BrowserAdapter adapter = null;
        if (delegate != null) {
            adapter = delegate.getBrowserAdapter(activity);
        }
        return adapter;
    }

    /**
     * This method and createRoomModeView take the same activity and Bundle; this one yields a
     * RoomModeView and the other an IWebLogicDelegate.
     */
    public RoomModeView getLiveRoomDialog(Activity activity, Bundle params) {
        RoomModeView adapter = null;
        if (delegate != null) {
            adapter = delegate.getLiveRoomDialog(activity, params);
        }
        return adapter;
    }

    public IWebLogicDelegate createRoomModeView(Activity activity, Bundle params) {
        IWebLogicDelegate adapter = null;
        if (delegate != null) {
            adapter = delegate.createRoomModeView(activity, params);
        }
        return adapter;
    }

    /**
     * Forwards the TextureView with the context holder and the media context; the returned
     * ConnectMicCallback comes from the provider's getMediaAdapter.
     */
    public ConnectMicCallback getMediaAdapter(Activity activity, TextureView mTextureView, BaseContextHolder context, MediaContext mediaContext) {
        ConnectMicCallback adapter = null;
        if (delegate != null) {
            adapter = delegate.getMediaAdapter(activity, mTextureView, context, mediaContext);
        }
        return adapter;
    }

    public ChatMessageRenderer getLiveRoomController() {
        ChatMessageRenderer controller = null;
        if (delegate != null) {
            controller = delegate.getLiveRoomController();
        }
        return controller;
    }

    public RoomMarker getLiveRoomAdapter() {
        RoomMarker adapter = null;
        if (delegate != null) {
            adapter = delegate.getLiveRoomAdapter();
        }
        return adapter;
    }

    /**
     * Gives the same result as AdapterProviderApi's default getTaskCenterAdapter, but goes through
     * the delegate read at construction rather than a fresh getModuleProvider call.
     */
    public TaskCenterAdapter getTaskCenterAdapter() {
        TaskCenterAdapter adapter = null;
        if (delegate != null) {
            adapter = delegate.getTaskCenterAdapter();
        }
        return adapter;
    }

    public PartyRoomHelper getPartyRoomHelper() {
        PartyRoomHelper helper = null;
        if (delegate != null) {
            helper = delegate.getPartyRoomHelper();
        }

        return helper;
    }

    public PreferenceStore getLiveRoomFeatures() {
        PreferenceStore features = null;
        if (delegate != null) {
            features = delegate.getLiveRoomFeatures();
        }
        return features;
    }

    /**
     * The obj argument reaches the provider untyped, so what it must be is set by the provider's
     * getSongSheetAdapter.
     */
    public SongSheetAdapter getSongSheetAdapter(Object obj) {
        SongSheetAdapter adapter = null;
        if (delegate != null) {
            adapter = delegate.getSongSheetAdapter(obj);
        }
        return adapter;
    }

    /**
     * Forwards to the provider's getSongSheetProvider.
     */
    public SongSheetProvider getSongSheetController() {
        SongSheetProvider adapter = null;
        if (delegate != null) {
            adapter = delegate.getSongSheetProvider();
        }
        return adapter;
    }

    public SongSheetHelper getSongSheetHelper() {
        SongSheetHelper adapter = null;
        if (delegate != null) {
            adapter = delegate.getSongSheetHelper();
        }
        return adapter;
    }

    public MsgCenterHelper getMsgCenterHelper() {
        MsgCenterHelper helper = null;
        if (delegate != null) {
            helper = delegate.getMsgCenterHelper();
        }
        return helper;
    }

    /**
     * This method and getTaskBoard take the same activity and TaskCallback and differ only in the
     * provider method they call.
     */
    public TaskDialogAdapter getTaskDialogAdapter(Activity activity, TaskCallback callback) {
        TaskDialogAdapter adapter = null;
        if (delegate != null) {
            adapter = delegate.getTaskDialogAdapter(activity, callback);
        }
        return adapter;
    }

    public TaskBoard getTaskBoard(Activity activity, TaskCallback callback) {
        TaskBoard adapter = null;
        if (delegate != null) {
            adapter = delegate.getTaskBoard(activity, callback);
        }
        return adapter;
    }

    public MinigameAdapter getMinigameAdapter(Activity activity) {
        MinigameAdapter adapter = null;
        if (delegate != null) {
            adapter = delegate.getMinigameAdapter(activity);
        }
        return adapter;
    }

    public FragmentNavigator getFragmentNavigator() {
        FragmentNavigator callback = null;
        if (delegate != null) {
            callback = delegate.getFragmentNavigator();
        }
        return callback;
    }

     /**
      * An alias of getUtilDialog with the same arguments, so both return whatever the provider
      * gives for that type.
      */
     public StateCallback createStateCallback(int type, Activity activity) {
        return getUtilDialog(type, activity);
    }

     /**
      * The type argument selects what the provider builds; it is passed unchecked, so any range
      * rule belongs to the provider.
      */
     public StateCallback getUtilDialog(int type, Activity activity) {
        StateCallback dialog = null;
        if (delegate != null) {
            dialog = delegate.getUtilDialog(type, activity);
        }
        return dialog;
    }

    /**
     * Holder idiom: this nested class is not loaded until getInstance touches it, so no explicit
     * locking is needed.
     */
    private static class InstanceHolder {
        private static final AdapterFacade instance = new AdapterFacade();
    }
}
