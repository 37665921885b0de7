package com.zaltatro.fanxing.modul.mobilelive.delegate;

import android.view.View;

import com.zaltatro.fanxing.modul.mobilelive.artpk.ui.ArtPkDelegate;

/**
 * The studio's cover photo panel over the camera: it shows over the preview (message 910, arg1 1)
 * and hides, takes the back key while it shows, follows the camera's flash and, in an art PK,
 * takes its picture from the PK's camera. Its two versions name the same steps differently
 * ({@link CoverCaptureDelegate2}: showCover, hideCover, handleBack, setArtPkView;
 * {@link CoverCaptureDelegate}: showPanel, hidePanel, handleBackPressed, onArtPkChanged), and the 3D
 * star's crop panel ({@code absstar.ui.AbsStarCropCoverDelegate}) a third way (show, hide,
 * setArtPkDelegate): each name hands on to the next where a panel has only those.
 */
public interface CoverController {

    boolean isShowing();

    /** The flash is on (the camera's 240) or off (241); a panel without a flash button ignores it. */
    default void updateFlashIcon(boolean open) {
    }

    /** The flash can be used (the back camera) or not. */
    default void enableFlash(boolean enabled) {
    }

    /** The panel's view, or a stub that it inflates on its first show. */
    default void setCoverView(View coverView) {
        bindView(coverView);
    }

    default void bindView(View coverView) {
    }

    /** Shows the panel; offset is handed back with its cancel (910, arg1 0). */
    default void showCover(int offset) {
        showPanel(offset);
    }

    default void showPanel(int type) {
        show(type);
    }

    default void show(int type) {
    }

    default void hideCover() {
        hidePanel();
    }

    default void hidePanel() {
        hide();
    }

    default void hide() {
    }

    /** True when the panel took the back key (it was showing). */
    default boolean handleBack() {
        return handleBackPressed();
    }

    default boolean handleBackPressed() {
        return false;
    }

    /** The art PK's camera, which takes the picture while the star is in an art PK. */
    default void setArtPkView(ArtPkDelegate artPkDelegate) {
        onArtPkChanged(artPkDelegate);
    }

    default void onArtPkChanged(ArtPkDelegate artPkDelegate) {
        setArtPkDelegate(artPkDelegate);
    }

    default void setArtPkDelegate(ArtPkDelegate artPkDelegate) {
    }

    /** Hooks that a panel may take; the others ignore them. */
    default void onStateChanged(boolean connected) {
    }

    default void onCoverVisibilityChanged(boolean isShow) {
    }

    /** The offset that the panel was shown with. */
    default int getShowOffset() {
        return 0;
    }

    /** The kind of cover panel. */
    default int getType() {
        return 0;
    }
}
