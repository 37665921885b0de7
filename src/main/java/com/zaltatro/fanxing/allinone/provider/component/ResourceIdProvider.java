/*
 * Supplies skin drawable ids from ResourceIds through one shared instance; the JVM initializes
 * SingletonHolder on the first getInstance() call, so that is when the only instance is created,
 * without explicit locking.
 */
package com.zaltatro.fanxing.allinone.provider.component;

import com.zaltatro.fanxing.allinone.adapter.skin.ResourceIdSource;
import com.zaltatro.fanxing.resource.ResourceIds;

public class ResourceIdProvider implements ResourceIdSource {

    private static class SingletonHolder {
        private static final ResourceIdProvider INSTANCE = new ResourceIdProvider();
    }
    private ResourceIdProvider() {}
    public static ResourceIdProvider getInstance() {
        return ResourceIdProvider.SingletonHolder.INSTANCE;
    }

    @Override
    public int getIconRes() {
        return ResourceIds.DrawableRes.skin_icon;
    }

    @Override
    public int getBackgroundRes() {
        return ResourceIds.DrawableRes.skin_background;
    }

    @Override
    public int getSelectedIconRes() {
        return ResourceIds.DrawableRes.skin_icon_selected;
    }

    @Override
    public int getPressedBackgroundRes() {
        // Returns the same id as getBackgroundRes, so the pressed state shows no distinct
        // background.
        return ResourceIds.DrawableRes.skin_background;
    }
}
