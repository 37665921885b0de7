/*
 * Anything ExclusionManager should wait on: while isActive returns true, no queued task is shown.
 */
package com.zaltatro.fanxing.allinone.common.utils.exclusion;

/**
 * 参与弹窗互斥的组件：活动时其他弹窗等待
 */
public interface ExclusionComponent {
    boolean isActive();
}
