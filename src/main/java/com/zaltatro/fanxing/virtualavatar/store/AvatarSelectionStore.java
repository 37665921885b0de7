package com.zaltatro.fanxing.virtualavatar.store;

import com.zaltatro.fanxing.virtualavatar.entity.VirtualAvatarDecorateEntity;
import com.zaltatro.fanxing.virtualavatar.helper.VirtualAvatarHelper;

/**
 * The virtual avatar the star goes live with: the saved avatar picked in the avatar panel, and
 * whether avatars are switched off (the star chose none, or is banned from them).
 */
public class AvatarSelectionStore {
    private static boolean disabled;
    private static VirtualAvatarDecorateEntity.VirtualAvatarSaveData saveData;

    private AvatarSelectionStore() {
    }

    public static void setDisabled(boolean disabled) {
        AvatarSelectionStore.disabled = disabled;
    }

    public static void setSaveData(VirtualAvatarDecorateEntity.VirtualAvatarSaveData data) {
        saveData = data;
    }

    public static VirtualAvatarDecorateEntity.VirtualAvatarSaveData getSaveData() {
        return saveData;
    }

    /** The avatar to go live with, as the live room is told it. */
    public static VirtualAvatarDecorateEntity.VirtualAvatarSaveData getSelectedAvatar() {
        return saveData;
    }

    /** An avatar is picked and avatars are not switched off. */
    public static boolean isAvatarEnabled() {
        return !disabled && saveData != null;
    }

    /** The virtual avatar entrance shows: the feature is on for this device. */
    public static boolean isEntranceEnabled() {
        return VirtualAvatarHelper.isEnabled();
    }

    /** The entrance shows and avatars are not switched off. */
    public static boolean isAvailable() {
        return isEntranceEnabled() && !disabled;
    }
}
