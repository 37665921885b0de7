package com.zaltatro.fanxing.virtualavatar.helper;

import android.os.Build;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.virtualavatar.entity.VirtualAvatarDecorateEntity;
import com.zaltatro.fanxing.virtualavatar.store.AvatarSelectionStore;

/** The virtual avatar live: whether this device and the configuration allow it. */
public class VirtualAvatarHelper {

    private VirtualAvatarHelper() {
    }

    /** On when the config switches the feature on and the system is new enough for it. */
    public static boolean isEnabled() {
        return FxConfig.ConfigReader.getInt("virtual_avatar_enable", 0) == 1
                && Build.VERSION.SDK_INT >= AppConstants.getVirtualLiveMinSdk();
    }

    /** The entrance to the avatar panel shows; as {@link AvatarSelectionStore#isEntranceEnabled()}. */
    public static boolean isEntryEnabled() {
        return AvatarSelectionStore.isEntranceEnabled();
    }

    /** As {@link AvatarSelectionStore#isAvailable()}. */
    public static boolean isAvailable() {
        return AvatarSelectionStore.isAvailable();
    }

    /** The star goes live with a picked avatar; as {@link AvatarSelectionStore#isAvatarEnabled()}. */
    public static boolean isUsing() {
        return AvatarSelectionStore.isAvatarEnabled();
    }

    /** The picked avatar; as {@link AvatarSelectionStore#getSelectedAvatar()}. */
    public static VirtualAvatarDecorateEntity.VirtualAvatarSaveData getAvatarInfo() {
        return AvatarSelectionStore.getSelectedAvatar();
    }
}
