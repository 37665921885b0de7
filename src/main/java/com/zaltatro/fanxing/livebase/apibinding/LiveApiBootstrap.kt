/*
 * Registers the main-frame API implementation with LiveApiHolder when an instance is constructed;
 * its lifecycle callbacks do nothing.
 */
package com.zaltatro.fanxing.livebase.apibinding

import android.content.Context
import com.zaltatro.fanxing.liveapi.LiveApiLocator
import com.zaltatro.fanxing.liveapi.LiveApiHolder
import com.zaltatro.fanxing.livebase.LiveStateHelper

/**
 * 创建时注册主框架 API 的实现
 */
class LiveApiBootstrap : LiveStateHelper {

    /**
     * Runs on every construction, so each new instance sets the holder again; the string must
     * match the implementing class's full name.
     */
    init {
        LiveApiHolder.setMainFrameApi(
            LiveApiLocator.createInstance(
                "com.zaltatro.fanxing.liveimpl.api.LiveMainFrameApiImpl"
            )
        )
    }

    override fun attach(context: Context?) {}

    override fun init() {}

    override fun release() {}

    override fun setMode(mode: Int) {

    }
}
