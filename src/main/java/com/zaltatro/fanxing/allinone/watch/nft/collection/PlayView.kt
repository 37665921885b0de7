package com.zaltatro.fanxing.allinone.watch.nft.collection

import android.os.Message
import android.view.View
import android.view.ViewGroup
import com.zaltatro.fanxing.allinone.common.base.MessageFactory

/**
 * 数字藏品等播放器View操作
 */
interface PlayView {

    /**
     * 设置标题区域右部区域禁View
     */
    fun addTopRightView(view: View, layoutParams: ViewGroup.LayoutParams)

    /**
     * 播放器区域内容禁View
     */
    fun getContentView(): View

    /**
     * 处理Message
     */
    fun handleMessage(message: Message): Boolean

    /**
     * 添加播放器处理 Message 类
     */
    fun addDelegateModule(module: MessageFactory?)


    fun isPlayerReady(): Boolean

    fun setTitle(title: CharSequence?)

    /**
     * Called after a title-bar view is added; the bar shows added views at once, so the default has
     * nothing to redo.
     */
    fun updateTitleBar() {
    }

    /**
     * T is chosen by each caller; the view found by id is returned as that type.
     */
    fun <T : View>findViewAndBindClick(id: Int, listener: View.OnClickListener): T

}
