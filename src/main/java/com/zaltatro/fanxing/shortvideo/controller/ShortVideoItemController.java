package com.zaltatro.fanxing.shortvideo.controller;

/**
 * 短视频列表项的控制器（合集视频对象 CollectionSelectedItem 持有当前选中项的控制器）。
 */
public interface ShortVideoItemController {
}
