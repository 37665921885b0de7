package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.StarOptionalTagEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

import java.util.List;

/**
 * The star's optional tag, read from the cached tag list: the first entry of type 1, or the first
 * child of type 1 under a parent (named "parent-child").
 */
public final class StarTagManager {

    private StarTagManager() {
    }

    /** The cover entry carries the tag while the star has tags to pick from. */
    public static boolean isTagCoverEnabled() {
        List<StarOptionalTagEntity> tags = MobileLiveStaticCache.getOptionalTags();
        return tags != null && !tags.isEmpty();
    }

    public static boolean hasSelectedTag() {
        return getSelectedTagName() != null;
    }

    /** The selected tag's name, null when none is selected. */
    public static String getSelectedTagName() {
        List<StarOptionalTagEntity> tags = MobileLiveStaticCache.getOptionalTags();
        if (tags == null) {
            return null;
        }
        for (StarOptionalTagEntity tag : tags) {
            if (tag == null) {
                continue;
            }
            if (tag.childrenList == null || tag.childrenList.isEmpty()) {
                if (tag.type == 1) {
                    return tag.tagName;
                }
            } else {
                for (StarOptionalTagEntity child : tag.childrenList) {
                    if (child != null && child.type == 1) {
                        return tag.tagName + "-" + child.tagName;
                    }
                }
            }
        }
        return null;
    }

    /** Drops the choice from the cached list: no tag is selected any more. */
    public static void clearSelectedTag() {
        List<StarOptionalTagEntity> tags = MobileLiveStaticCache.getOptionalTags();
        if (tags == null) {
            return;
        }
        for (StarOptionalTagEntity tag : tags) {
            if (tag == null) {
                continue;
            }
            if (tag.type == 1) {
                tag.type = 0;
            }
            if (tag.childrenList != null) {
                for (StarOptionalTagEntity child : tag.childrenList) {
                    if (child != null && child.type == 1) {
                        child.type = 0;
                    }
                }
            }
        }
    }
}
