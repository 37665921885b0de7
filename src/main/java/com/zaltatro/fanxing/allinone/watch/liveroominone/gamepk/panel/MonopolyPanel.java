/*
 * Drives the PK-area layout for this cloud game in a live room. When game info arrives, it posts a
 * load-URL message and moves the pk_panel view into a bottom-anchored position with a computed
 * bottom margin. It also pins the stage layout to stage_anchor and marks the game running.
 * onGameClosed reverses these steps through restoreLayout. The layoutApplied flag gates every
 * later margin update, whether triggered by game height events, viewer layout events or game state
 * changes. topOffset and gameOffset carry extra heights that shrink the bottom margin.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.panel;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.allinone.adapter.HostAdapter;
import com.zaltatro.fanxing.allinone.common.base.BaseHost;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.GameCommonEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.core.BaseGamePkDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.core.GamePkCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.core.GamePkManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.entity.GameUrlEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.entity.MonopolyInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ViewerLayoutEvent;

/**
 * 大富翁 云游戏
 */
public class MonopolyPanel extends BaseGamePkDelegate {
    private View panelView;
    /**
     * The panel's params captured before applyLayout replaces them. restoreLayout puts this same
     * instance back. updateBottomMargin compares by identity and skips work while this object is
     * still installed.
     */
    private ViewGroup.LayoutParams originalParams;
    /**
     * Height of a shown viewer overlay, tracked only in the host app. It is subtracted from the
     * free height when computing the margin.
     */
    private int topOffset = 0;
    /**
     * True between applyLayout and restoreLayout. It makes applyLayout run only once, and every
     * update method returns early while it is false.
     */
    private boolean layoutApplied = false;
    private int originalStageTopMargin = 0;

    public MonopolyPanel(Activity activity, BaseHost holder, MediaManager mgr, GamePkCallback callback) {
        super(activity, holder, mgr, callback);
    }

    @Override
    protected FAConstantKey getSupportDeviceVersionKey() {
        return FAConstantKey.fx_pk_game_rich_support_device_version;
    }

    @Override
    protected FAConstantKey getEnableKey() {
        return FAConstantKey.fx_pk_game_rich_enable;
    }

    @Override
    public void onGameInfoReceived(GameCommonEntity entity) {
        // A null payload also fails the instanceof test, so an entity without a payload is ignored
        // as well.
        if (entity == null || !(entity._magicValue instanceof MonopolyInfoEntity)) {
            return;
        }
        MonopolyInfoEntity info = (MonopolyInfoEntity) entity._magicValue;
        String url = info.h5Uri;
        //发送加载url的事件
        sendMessage(obtainMessage(205265, new GameUrlEntity(
                url,
                false,
                getGameId(),
                getGameParams()
        )));
        // Cleared before applyLayout so the first margin ignores any game height from an earlier
        // session. The next GameHeightEvent sets it again.
        gameOffset = 0;
        applyLayout();
        setGameRunning(true);
    }

    @Override
    protected void onGameClosed() {
        restoreLayout();
        // The GamePkManager singleton is reset only after the layout has been put back.
        GamePkManager.getInstance().reset();
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Release clears topOffset and resets the manager, but it does not call restoreLayout.
        topOffset = 0;
        GamePkManager.getInstance().reset();
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // contentView is only available after super.onViewCreated. If it is null, panelView stays
        // null and applyLayout skips all panel changes.
        if (contentView != null) {
            panelView = contentView.findViewById(ResourceIds.IdRes.pk_panel);
        }
        this.parentView = view;
    }

    @Override
    public long getGameId() {
        return 90002L;
    }

    @Override
    public void onGameHidden() {

    }

    /**
     * 获取内容高度
     */
    private int getContentHeight() {
        try {
            // Any exception in this call chain falls back to three quarters of the screen width.
            // For example, a screen 1080 px wide gives 810.
            return mediaManager.getLiveMediaController().getMediaView().getVideoView().getHeight();
        } catch (Exception e) {
            return DisplayUtils.getScreenWidth(getActivity()) * 3 / 4;
        }
    }

    @Override
    public void onGameStateChanged(final boolean dataLoad, final int maxOnlineCount) {
        // Load-phase calls and calls made before the layout is applied are ignored.
        // updateBottomMargin repeats the state checks because the panel may be released during the
        // one-second delay.
        if (parentView == null || panelView == null || !layoutApplied || isReleased() || dataLoad) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateBottomMargin();
            }
        }, 1000);
    }

    public void onEventMainThread(com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.event.GameHeightEvent event) {
        if (event == null || !layoutApplied || panelView == null) {
            return;
        }
        if (event.height > 0 && parentView != null) {
            View positionView = parentView.findViewById(ResourceIds.IdRes.pk_position_anchor);
            ViewGroup rootView = parentView.findViewById(ResourceIds.IdRes.content_container);
            int rootHeight = rootView == null ? parentView.getMeasuredHeight() : rootView.getMeasuredHeight();
            // Example with rootHeight 1600, anchor top 900 and 135dp equal to 405 px: the margin
            // is 295. An event height of 900 against a content height of 810 gives a gameOffset of
            // 90, so the margin becomes 205. The result is floored at 0.
            int defaultBottomMargin = rootHeight - positionView.getTop() - DisplayUtils.dip2px(getActivity(), 135);
            if (HostAdapter.isHostApp() && roomContainer != null) {
                // In the host app, the anchor-based value is replaced by the container height
                // minus three quarters of the screen width, topOffset, 52dp and 135dp.
                int freeHeight = roomContainer.getLayoutHeight() - DisplayUtils.getScreenWidth(getActivity()) * 3 / 4 - topOffset - DisplayUtils.dip2px(getActivity(), 52) - DisplayUtils.dip2px(getActivity(), 135);
                defaultBottomMargin = freeHeight;
            }
            // Stored so that later updateBottomMargin calls subtract the same extra game height.
            gameOffset = event.height - getContentHeight();
            defaultBottomMargin -= gameOffset;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) panelView.getLayoutParams();
            params.bottomMargin = Math.max(0, defaultBottomMargin);
            panelView.setLayoutParams(params);
            View stageView = parentView.findViewById(ResourceIds.IdRes.stage_layout);
            if (stageView != null) {
                params = (RelativeLayout.LayoutParams) stageView.getLayoutParams();
                params.removeRule(RelativeLayout.BELOW);
                params.addRule(RelativeLayout.ALIGN_TOP, ResourceIds.IdRes.stage_anchor);
                int overlapHeight = DisplayUtils.dip2px(getActivity(), 10);
                // The game's height excess minus a 10dp overlap, floored at minus the overlap. For
                // example, an excess of 90 px with a 30 px overlap gives 60. A game shorter than
                // the video leaves the margin at -30.
                params.topMargin = Math.max(-overlapHeight, event.height - getContentHeight() - overlapHeight);
                stageView.setLayoutParams(params);
            }
        }
    }

    public void onEventMainThread(ViewerLayoutEvent event) {
        if (isReleased() || event == null) {
            return;
        }
        if (!HostAdapter.isHostApp()) {
            return;
        }
        // Without needRefresh, the new topOffset only takes effect on the next margin update.
        if (event.shown) {
            topOffset = event.height;
        } else {
            topOffset = 0;
        }
        if (event.needRefresh) {
            updateBottomMargin();
        }
    }

    /**
     * 更新底部边距
     */
    private void updateBottomMargin() {
        if (parentView == null || panelView == null || !layoutApplied || isReleased()) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) panelView.getLayoutParams();
        // Identity with originalParams means applyLayout's params are not in place, so there is
        // nothing to adjust.
        if (params == null || params == originalParams) {
            return;
        }
        View positionView = parentView.findViewById(ResourceIds.IdRes.pk_position_anchor);
        ViewGroup rootView = parentView.findViewById(ResourceIds.IdRes.content_container);
        int rootHeight = rootView == null ? parentView.getMeasuredHeight() : rootView.getMeasuredHeight();
        int defaultBottomMargin = rootHeight - positionView.getTop() - DisplayUtils.dip2px(getActivity(), 135);
        if (HostAdapter.isHostApp() && roomContainer != null) {
            int freeHeight = roomContainer.getLayoutHeight() - DisplayUtils.getWindowWidth((Context) getActivity()) * 3 / 4 - topOffset - DisplayUtils.dip2px(getActivity(), 52) - DisplayUtils.dip2px(getActivity(), 135);
            defaultBottomMargin = freeHeight;
        }
        // Uses the same formula as applyLayout, but also subtracts the stored gameOffset.
        defaultBottomMargin -= gameOffset;
        //保证相对的距离至少大于等于0
        params.bottomMargin = Math.max(0, defaultBottomMargin);
        panelView.setLayoutParams(params);
    }

    private void applyLayout() {
        if (layoutApplied || parentView == null) {
            return;
        }
        if (panelView != null) {
            //保存PK浮层原有布局参数
            originalParams = (RelativeLayout.LayoutParams) panelView.getLayoutParams();
            // The mask view is created once and reused across later apply and restore cycles.
            if (maskView == null) {
                maskView = new View(getActivity());
                maskView.setId(ResourceIds.IdRes.pk_panel_mask);
            }
            attachMaskView(ResourceIds.IdRes.pk_panel, maskView);
            //底部锚定
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ABOVE, ResourceIds.IdRes.panel_bottom_anchor);
            View positionView = parentView.findViewById(ResourceIds.IdRes.pk_position_anchor);
            ViewGroup rootView = parentView.findViewById(ResourceIds.IdRes.content_container);
            int rootHeight = rootView == null ? parentView.getMeasuredHeight() : rootView.getMeasuredHeight();
            int defaultBottomMargin = rootHeight - positionView.getTop() - DisplayUtils.dip2px(getActivity(), 135);
            if (HostAdapter.isHostApp() && roomContainer != null) {
                int freeHeight = roomContainer.getLayoutHeight() - DisplayUtils.getScreenWidth(getActivity()) * 3 / 4 - topOffset - DisplayUtils.dip2px(getActivity(), 52) - DisplayUtils.dip2px(getActivity(), 135);
                defaultBottomMargin = freeHeight;
            }
            //保证相对的距离至少大于等于0
            params.bottomMargin = Math.max(0, defaultBottomMargin);
            panelView.setLayoutParams(params);
            View stageView = parentView.findViewById(ResourceIds.IdRes.stage_layout);
            if (stageView != null) {
                params = (RelativeLayout.LayoutParams) stageView.getLayoutParams();
                params.removeRule(RelativeLayout.BELOW);
                params.addRule(RelativeLayout.ALIGN_TOP, ResourceIds.IdRes.stage_anchor);
                // The stage's previous top margin is saved before being overwritten with -10dp, so
                // restoreLayout can put it back.
                originalStageTopMargin = params.topMargin;
                params.topMargin = DisplayUtils.dip2px(getActivity(), -10);
                stageView.setLayoutParams(params);
            }
        }
        // Set even when panelView is null, so a second call still returns early.
        layoutApplied = true;
    }

    private void restoreLayout() {
        // Cleared even when no layout was applied, so a later applyLayout starts from zero.
        gameOffset = 0;
        if (!layoutApplied) {
            return;
        }
        detachMaskView(ResourceIds.IdRes.pk_panel, maskView);
        if (panelView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) panelView.getLayoutParams();
            // originalParams is only reinstalled if something else replaced it.
            if (originalParams != params) {
                panelView.setLayoutParams(originalParams);
            }
        }
        View stageView = parentView.findViewById(ResourceIds.IdRes.stage_layout);
        if (stageView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) stageView.getLayoutParams();
            // Reverses applyLayout's rule swap by moving the stage from aligned-top back to below
            // stage_anchor.
            params.removeRule(RelativeLayout.ALIGN_TOP);
            params.addRule(RelativeLayout.BELOW, ResourceIds.IdRes.stage_anchor);
            params.topMargin = originalStageTopMargin;
            stageView.setLayoutParams(params);
        }
        layoutApplied = false;
    }
}
