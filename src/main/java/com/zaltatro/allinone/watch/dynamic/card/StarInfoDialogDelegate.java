/*
 * Opens the star info dialog inside a room fragment, and can postpone it until the room mode
 * changes. openStarInfo stores the source type and entity. It then either shows the dialog at once
 * or marks it pending and sends message 12000. A RoomModeChangeEvent with enabled false shows a
 * pending dialog, and one with enabled true dismisses the shown one. Dynamic and user card events
 * are only turned into handler messages 300 and 36. onDestroy drops the fragment and dismisses any
 * dialog still held.
 */
package com.zaltatro.allinone.watch.dynamic.card;

import android.support.v4.app.Fragment;

import com.zaltatro.allinone.watch.dynamic.event.DynamicEvents;
import com.zaltatro.allinone.watch.dynamic.event.UserCardEvent;
import com.zaltatro.allinone.watch.dynamic.ui.StarDynamicDialog;
import com.zaltatro.fanxing.allinone.common.base.BaseHost;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.delegate.StarInfoOpener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.RoomModeChangeEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.RoomDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.OpenStarInfoEntity;

import java.lang.ref.WeakReference;

public class StarInfoDialogDelegate extends RoomDelegate implements StarInfoOpener {

    /**
     * The same tag is used to look up and to show the dialog, which is what lets
     * showStarInfoDialog skip a second copy.
     */
    private final String dialogTag = "LiveRoomStarInfoDialogDelegate";

    private int sourceType;
    private OpenStarInfoEntity starInfo;
    /**
     * Weak reference, so this delegate does not keep a dismissed dialog alive; get() may return
     * null at any time.
     */
    private WeakReference<StarDynamicDialog> starDialogRef;

    /**
     * Set only on the deferred path and cleared only when a mode event with enabled false shows
     * the dialog.
     */
    private boolean pendingShow;

    private Fragment fragment;

    public StarInfoDialogDelegate(BaseHost baseHost, Fragment fragment) {
        super(baseHost);
        this.fragment = fragment;
    }

    @Override
    public void openStarInfo(int sourceType, OpenStarInfoEntity starInfoEntity) {
        // When the feature is off, the stored source type and entity are left unchanged.
        if(!AppConstants.isStarInfoDialogEnabled()) return;

        this.sourceType = sourceType;
        this.starInfo = starInfoEntity;

        if (LiveRoomConfig.shouldDeferDialog()) {
            // Show the dialog later, once the room mode change event arrives
            pendingShow = true;
            // The dialog itself waits for the RoomModeChangeEvent handled below; this message only
            // goes to the handler.
            sendMessage(obtainMessage(12000, 0, 0, false));
        } else {
            showStarInfoDialog();
        }
    }

    private void showStarInfoDialog() {
        if (!LiveRoomConfig.isDialogSuppressed()) {
            Fragment prev = fragment.getChildFragmentManager().findFragmentByTag(dialogTag);
            // A tagged fragment that exists but is not added counts as absent, so a new dialog is
            // shown in its place.
            if (prev == null || !prev.isAdded()) {
                StarDynamicDialog dialog = new StarDynamicDialog();
                // Replaced on every show, so only the latest dialog can be dismissed by the mode
                // event or onDestroy.
                starDialogRef = new WeakReference<>(dialog);
                dialog.showWithStar(sourceType, starInfo, fragment.getChildFragmentManager(), dialogTag);
            }
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void reset() {

    }

    @Override
    public int getDelegateId() {
        return 100016;
    }

    @Override
    public boolean isShowing() {
        // Always reports false, whether or not the dialog is on screen.
        return false;
    }

    @Override
    public void clear() {
    }

    public void onEventMainThread(RoomModeChangeEvent event) {
        if (event == null) return;

        // The enabled branch does not clear pendingShow, so a later event with enabled false still
        // shows a deferred dialog.
        if (event.enabled) {
            if (starDialogRef != null && starDialogRef.get() != null) {
                starDialogRef.get().dismiss();
            }
        } else if (pendingShow) {
            pendingShow = false;
            showStarInfoDialog();
        }
    }

    public void onEventMainThread(DynamicEvents event) {
        // The event's content is not read; any DynamicEvents, even null, sends message 300.
        sendMessage(obtainMessage(300));
    }

    public void onEventMainThread(UserCardEvent event) {
        if (event == null) return;

        // Example: a card event for a given user becomes an entity with that nick name, user id
        // and kugou id and fromUserCard set to true, sent as message 36.
        MobileViewerEntity starInfoEntity = new MobileViewerEntity();
        starInfoEntity.nickName = event.nickName;
        starInfoEntity.userId = event.userId;
        starInfoEntity.kugouId = event.kugouId;
        starInfoEntity.fromUserCard = true;

        sendMessage(obtainMessage(36, starInfoEntity));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog does not need the fragment, so it still works after the fragment
        // has been dropped.
        fragment = null;
        if (starDialogRef != null && starDialogRef.get() != null) starDialogRef.get().dismiss();
    }
}
