package com.zaltatro.fanxing.allinone.sdk.main.information.delegate;

import android.os.Bundle;

import com.zaltatro.fanxing.modul.information.entity.LabelEntity;
import com.zaltatro.fanxing.modul.information.entity.OthersLabelEntity;

import java.util.List;

/**
 * The personal-label dialog that a chat page shows for its partner. The main app creates it
 * through SdkMainService.createLabelDialogDelegate; the page forwards its arguments, the label
 * lists and its lifecycle to it.
 */
public interface ILabelDialogDelegate {

    /** Reads the target user (id, room, live status, nickname, logo) from the page arguments. */
    void setArguments(Bundle bundle);

    /** Opens the dialog with the common and other labels. */
    void showLabels(String nickName, int gender, List<LabelEntity> common, List<LabelEntity> other, boolean isPrivacy);

    /** Refreshes a dialog that is already showing; opens none. */
    void updateLabels(String nickName, int gender, OthersLabelEntity entity);

    /** The hosting page is gone: the dialog is closed and let go. */
    void onDestroy();

    /** Lifecycle of the hosting page; a delegate with nothing to do ignores them. */
    default void onResume() {
    }

    default void onPause() {
    }

    default void onVisibilityChanged() {
    }
}
