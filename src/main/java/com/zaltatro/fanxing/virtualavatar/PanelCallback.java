package com.zaltatro.fanxing.virtualavatar;

import com.zaltatro.fanxing.virtualavatar.entity.VirtualAvatarDecorateEntity;

/**
 * The page that holds the avatar panel: it gives the star's saved avatars to list, and hears when
 * the panel hides.
 */
public interface PanelCallback {

    /** The star's saved avatars; without them the panel does not show. */
    VirtualAvatarDecorateEntity getDecorateEntity();

    void onPanelHidden();
}
