/*
 * Groups a video player delegate and a controls delegate for one dynamics card, building both with
 * the same host activity and callback and adding them as children of this group. bindView gives
 * the player the whole card view but gives the controls only their container, and bindItem passes
 * the same item to both. handleMessage sends player state (codes 0 to 2) to the controls and
 * control actions (3 toggle, 4 seek) to the player, then passes every message up. Resume and pause
 * go through the controls, while playing state and the play manager come from the player.
 */
package com.zaltatro.allinone.watch.dynamic.card;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.DelegateGroup;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.player.MvPlayManager;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

public class DynamicsVideoDelegate extends DelegateGroup {

    private DynamicsVideoPlayer player;



    private DynamicsVideoControls controls;

    private DynamicsDetailEntity.DynamicsItem item;



    public DynamicsVideoDelegate(Activity host, BaseContextHolder contextHolder, Handler.Callback callback) {
        super(host, contextHolder, callback);

        player = new DynamicsVideoPlayer(getHostActivity(), callback);
        controls = new DynamicsVideoControls(getHostActivity(), callback);

        // setHost links each child back to this group, and addDelegate registers it as a child.
        player.setHost(this);
        controls.setHost(this);
        addDelegate(player);
        addDelegate(controls);
    }

    @Override
    public void bindView(View host) {
        super.bindView(host);
        player.bindView(host);
        // The controls see only this container. If the card layout lacks it, findViewById hands
        // them null.
        controls.bindView(host.findViewById(ResourceIds.IdRes.dynamicsControlsContainer));
    }

    /**
     * 绑定数据
     */
    public void bindItem(DynamicsDetailEntity.DynamicsItem item, int sourceType) {
        this.item = item;
        player.bind(item, sourceType);
        controls.setItem(this.item);
    }

    /**
     * 回到当前界面，继续播放
     */
    public void onShowResume() {
        if (controls != null) {
            // On app type one, showing again resumes only when the constant switch allows it.
            // Otherwise the controls are left as they are.
            if (AdapterProvider.isAppTypeOne() && !AppConstants.isControlsAutoResumeEnabled()) {
                return;
            }
            controls.resume();

        }
    }

    /**
     * 离开当前界面，暂停播放
     */
    public void onHidePause() {
        if (controls != null) {
            controls.pause();
        }
    }

    /**
     * 播放控制器是否正在显示
     */
    public boolean isControlsShowing() {
        return controls != null && controls.isShowing();
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Codes 0, 1 and 2 match the pause, start and progress messages the player sends. In
            // code 2, arg1 and arg2 are the position and length in whole seconds.
            case 0:
                controls.onPlayPaused();
                break;
            case 1:
                controls.onPlayStarted();
                break;
            case 2:
                controls.updateProgress(msg.arg1, msg.arg2);
                break;
            case 3:
                player.togglePlayPause();
                break;
            case 4:
                // msg.obj must be a boxed Float, because unboxing null or casting another type
                // throws.
                player.seekToFraction((float) msg.obj);
                break;
        }
        // Every message, handled here or not, still reaches the parent group.
        return super.handleMessage(msg);
    }

    public boolean isPlaying() {
        // Returns false when there is no player or no manager.
        return getPlayerManager() != null && getPlayerManager().isPlaying();
    }

    public void pause() {
        onHidePause();
    }

    public void resume() {
        onShowResume();
    }

    public MvPlayManager getPlayManager() {
        return getPlayerManager();
    }

    /**
     * Both getters return the player's VideoPlayManager, or null when there is no player.
     */
    public MvPlayManager getPlayerManager() {
        if (player == null) return null;
        return player.getPlayManager();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
    }
}
