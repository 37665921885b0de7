package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 侧边栏里的调试工具项（只在调试时加入），由 SlideBarDebugItemDelegate 显示。
 */
public class SlideBarDebugEntity implements BaseEntity {
}
