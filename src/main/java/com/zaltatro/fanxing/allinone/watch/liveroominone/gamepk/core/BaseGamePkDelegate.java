package com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.base.BaseHost;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.GameCommonEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The panel of one game of the room's game PK: it is handed the game's info, has the room load the game's
 * page (its messages go to the room, the MediaManager) and lays the room's PK panel out around the game
 * while it runs; a mask lies under the PK panel meanwhile.
 */
public abstract class BaseGamePkDelegate extends LiveRoomMediaBase {

    protected final MediaManager mediaManager;
    /** The room that holds the panel (its layout's height). */
    protected final GamePkCallback roomContainer;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /** The room's view that holds the PK panel (onViewCreated). */
    protected View parentView;
    /** The mask under the PK panel while the game runs. */
    protected View maskView;
    /** How much taller (px) the game's page is than the video area. */
    protected int gameOffset;

    public BaseGamePkDelegate(Activity activity, BaseHost host, MediaManager mgr, GamePkCallback callback) {
        super(activity, mgr);
        this.mediaManager = mgr;
        this.roomContainer = callback;
    }

    /** The config of the device versions that the game supports. */
    protected abstract FAConstantKey getSupportDeviceVersionKey();

    /** The config that opens the game. */
    protected abstract FAConstantKey getEnableKey();

    public abstract long getGameId();

    /** The game's info has come: the panel starts the game. */
    public abstract void onGameInfoReceived(GameCommonEntity entity);

    /** The game is over: the panel puts the room's layout back. */
    protected abstract void onGameClosed();

    public abstract void onGameHidden();

    /** The game's state: whether its data still loads, and its most players online. */
    public abstract void onGameStateChanged(boolean dataLoad, int maxOnlineCount);

    /** The game runs in the room (or no longer does: the panel closes it). */
    protected void setGameRunning(boolean running) {
        GamePkManager manager = GamePkManager.getInstance();
        if (running) {
            manager.setRunningGameId(getGameId());
        } else if (manager.getRunningGameId() == getGameId()) {
            onGameClosed();
        }
    }

    /** The parameters the game's page is loaded with: the room, its star and the game. */
    protected String getGameParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("roomId", LiveRoomConfig.getRoomId());
            params.put("starKugouId", LiveRoomConfig.getStarKugouId());
            params.put("gameId", getGameId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    /** Lays the mask just under the view with the id anchorId, over the whole of its parent. */
    protected void attachMaskView(int anchorId, View mask) {
        View anchor = parentView != null ? parentView.findViewById(anchorId) : null;
        if (anchor == null || mask == null || mask.getParent() != null || !(anchor.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) anchor.getParent();
        parent.addView(mask, parent.indexOfChild(anchor),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Takes the mask away from under the view with the id anchorId. */
    protected void detachMaskView(int anchorId, View mask) {
        if (mask != null && mask.getParent() instanceof ViewGroup) {
            ((ViewGroup) mask.getParent()).removeView(mask);
        }
    }

    /** The room's view that holds the PK panel: the panel's content, where it finds what it lays out. */
    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        contentView = view;
    }

    @Override
    public void onRelease() {
        super.onRelease();
        handler.removeCallbacksAndMessages(null);
    }
}
