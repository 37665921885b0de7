package com.zaltatro.fanxing.allinone.watch.gift.service.download.task;

/**
 * 动画资源下载任务的优先级，IAnimationDownloadService.hasEnoughDiskSpace 按它判断磁盘空间
 */
public enum AnimationDownloadPriority {
}
