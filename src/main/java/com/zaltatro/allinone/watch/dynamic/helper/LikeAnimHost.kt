package com.zaltatro.allinone.watch.dynamic.helper

import android.view.ViewGroup

/**
 * 点赞动画能力抽象。
 *
 * 调用 [showAt] 在指定位置展示点赞动画;
 * [release] 会取消并释放挂着的动画 view。
 */
interface LikeAnimHost {
    fun showAt(x: Float, y: Float)
    fun cancelAll()
    fun release()
    /**
     * Container that animation views are added to; null is accepted.
     */
    fun setContainer(container: ViewGroup?)
}
