/*
 * Paints the live room's root view either with a plain color or drawable, or with that plus an
 * extra ImageView layered beneath the other children, depending on NightModeManager, room mode,
 * orientation and the light-background flags in LiveRoomConfig. applyBackground and
 * clearBackground are the only two outcomes, and the public entry points (updateBackground,
 * setOverlayEnabled, onIndexChanged, refresh) each just choose between them. The overlay ImageView
 * is shared state: applyBackground creates it lazily outside night mode, the night branch and
 * clearBackground remove it and null it, and updateOverlayHeight and the ViewportEvent handler
 * resize it. bindView must run before the other methods, since they read rootView.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.contract.IndexListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.contract.Refreshable;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.RoomModeListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.MediaViewBase;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ViewportEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomScrollHelper;

public class LiveRoomBackgroundView extends MediaViewBase implements Refreshable, IndexListener, RoomModeListener {

    /**
     * Null whenever no overlay is attached; when present it is child index 0, so it draws under
     * every other child of the root.
     */
    private ImageView overlayImage;

    public LiveRoomBackgroundView(Activity activity, MediaManager mediaManager) {
        super(activity, mediaManager);
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        // Uses shouldApplyNightTheme, while the other methods test isNightMode, so a later
        // applyBackground or setRoomMode can replace the background chosen here.
        this.rootView.setBackgroundResource(NightModeManager.getInstance().shouldApplyNightTheme() ?
                R.color.room_background_night : R.color.room_background);
    }

    public void updateBackground(boolean hasVerticalLiveStream) {
        // Only horizontal live with a vertical stream clears; every other combination, including
        // vertical live with a vertical stream, applies the background.
        if (LiveRoomConfig.isHorizontalLive() && hasVerticalLiveStream) {
            clearBackground();
        } else {
            applyBackground();
        }
    }

    /**
     * True strips both the background and the overlay; false rebuilds them through
     * applyBackground.
     */
    public void setOverlayEnabled(boolean enableBorder) {
        if (enableBorder) {
            clearBackground();
        } else {
            applyBackground();
        }
    }

    private void applyBackground() {
        if (rootView == null) return;

        if (NightModeManager.getInstance().isNightMode()) {
            // In night mode the overlay is dropped so that only the root background shows.
            if (rootView instanceof ViewGroup && overlayImage != null) {
                ((ViewGroup) rootView).removeView(overlayImage);
                overlayImage = null;
            }
            // The PK drawable is used only while the scroll helper is inactive; during scrolling,
            // PK rooms fall back to the same light/dark color as other modes.
            if (LiveRoomConfig.getRoomMode() == LiveRoomMode.PK && !LiveRoomScrollHelper.getInstance().isActive())
                rootView.setBackgroundResource(LiveRoomConfig.isPkLightBackground() ? R.drawable.room_background_pk_light : R.drawable.room_background_pk);
            else
                rootView.setBackgroundResource(LiveRoomConfig.isLightBackground() ? R.color.room_background_light : R.color.room_background_dark);
        } else {
            if (overlayImage == null) {
                // This branch requires rootView to be a RelativeLayout, because of the cast below
                // and the RelativeLayout params set afterwards.
                overlayImage = new ImageView(activity);
                ((RelativeLayout) rootView).addView(overlayImage, 0);
            }
            rootView.setBackgroundResource(LiveRoomConfig.isLightBackground() ? R.color.room_background_light : R.color.room_background);

            // Height is screen height minus status bar, e.g. 1920 - 60 = 1860 px.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    LiveRoomConfig.getScreenHeight() - DisplayUtils.getStatusBarHeight(getContext()));
            overlayImage.setLayoutParams(layoutParams);

            overlayImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // FIT_XY stretches the image to the full overlay; light mode shows a flat color
            // instead of the overlay drawable.
            overlayImage.setImageResource(LiveRoomConfig.isLightBackground() ? R.color.room_background_light : R.drawable.room_background_overlay);
        }
    }


    /**
     * Follows viewport changes with the same status-bar subtraction; it does nothing until an
     * overlay exists.
     */
    public void onEventMainThread(ViewportEvent event) {
        if (event != null && overlayImage != null)
            overlayImage.getLayoutParams().height =
                    event.getHeight() - DisplayUtils.getStatusBarHeight(getContext());
    }

    private void clearBackground() {
        if (rootView == null) return;
        // View.setBackground exists only from API 16, so older devices go through the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rootView.setBackground(null);
        } else rootView.setBackgroundDrawable(null);
        if (rootView != null && rootView instanceof ViewGroup && overlayImage != null) {
            ((ViewGroup) rootView).removeView(overlayImage);
            overlayImage = null;
        }
    }

    @Override
    public void updateOverlayHeight() {
        // Same height formula as applyBackground, re-read from the current screen height.
        if (overlayImage != null)
            overlayImage.getLayoutParams().height =
                    LiveRoomConfig.getScreenHeight() - DisplayUtils.getStatusBarHeight(getContext());
    }

    @Override
    public void onIndexChanged(int index) {
        // Ignored once released, so a late callback cannot re-add the overlay.
        if (isReleased()) return;
        // Index 1 is the only index that applies the background; any other index clears it.
        if (index == 1) applyBackground();
        else clearBackground();
    }

    @Override
    public void setRoomMode(LiveRoomMode mode) {
        // Acts only in night mode; in day mode the current background is left untouched. Unlike
        // applyBackground, the PK choice here ignores the scroll helper.
        if (NightModeManager.getInstance().isNightMode()) {
            if (mode == LiveRoomMode.PK) {
                rootView.setBackgroundResource(LiveRoomConfig.isPkLightBackground() ? R.drawable.room_background_pk_light : R.drawable.room_background_pk);
            } else {
                rootView.setBackgroundResource(R.color.room_background_night);
            }
        }
    }

    @Override
    public void refresh() {
        if (isReleased()) return;

        // Horizontal live clears the background unless night mode is locked, in which case the
        // background is kept.
        if (LiveRoomConfig.isHorizontalLive() && !NightModeManager.getInstance().isNightModeLocked()) {
            clearBackground();
        } else {
            applyBackground();
        }
    }
}
