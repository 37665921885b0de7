/*
 * Contract for the service that manages animation resource downloads. It lists items and looks
 * them up by id, checks whether resources and enough disk space exist, starts common or
 * level-based pre-downloads, stops them, deletes zips or all resources, and reports to registered
 * listeners.
 */
package com.zaltatro.fanxing.allinone.watch.gift.service.download;

import com.zaltatro.fanxing.allinone.watch.gift.service.download.entity.AnimationDownloadItem;
import com.zaltatro.fanxing.allinone.watch.gift.service.download.task.AnimationDownloadPriority;

import java.util.List;

public interface IAnimationDownloadService {
    boolean checkCanDown();

    void deleteAllResourceByItem(AnimationDownloadItem animationDownloadItem, boolean z);

    void deleteItemZip(AnimationDownloadItem animationDownloadItem, boolean z);

    AnimationDownloadItem getAnimationDownloadItem(int i);

    List<AnimationDownloadItem> getAnimationDownloadItemList();

    int getAnimationTypeId(int i);

    boolean hasAnimationResource(int i, boolean z);

    boolean hasEnoughDiskSpace(AnimationDownloadItem animationDownloadItem, AnimationDownloadPriority animationDownloadPriority);

    void onMP4ResourceDecodeError(int i);

    void preDownloadAnimationResourcesByCommon();

    void preDownloadAnimationResourcesByLevelChange(int i);

    int queryProfile(int i);

    /**
     * Listeners added here receive IAnimationDownloadListener.complete; pair each registration
     * with unregisterAnimationDownloadListener.
     */
    void registerAnimationDownloadListener(IAnimationDownloadListener iAnimationDownloadListener);

    void removeResourceByAnimationId(long j);

    void setCanDownload(boolean z);

    void stopDownloadAnimationResources(boolean z);

    void unregisterAnimationDownloadListener(IAnimationDownloadListener iAnimationDownloadListener);
}
