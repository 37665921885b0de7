/*
 * Base for topic views placed in a live-room slot: attachView clears the parent and puts the
 * content view in it. The content view is inflated and bound on the first attach, and the same
 * view is moved on later ones. Subclasses supply the layout id, find their children in bindViews
 * and fill them in bindEntity.
 */
package com.zaltatro.fanxing.allinone.watch.topicgame.ui.base

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase
import com.zaltatro.fanxing.allinone.watch.topicgame.entity.TopicGameEntity

abstract class TopicGameView(activity: Activity?, mediaContext: MediaContext?, val listener: TopicGameListener?): LiveRoomMediaBase(activity, mediaContext) {
    open var container: ViewGroup? = null

    override fun attachView(parent: View?) {
        super.attachView(parent)
        // A parent that is not a ViewGroup cannot hold the view, so nothing is attached.
        if (parent !is ViewGroup) {
            return
        }
        parent.removeAllViews()
        val topicView = container ?: inflateContent().also { container = it }
        // 先从旧的父容器中移除，再添加到当前父容器
        if (topicView.parent is ViewGroup) {
            (topicView.parent as ViewGroup).removeView(topicView)
        }
        parent.addView(topicView)
    }

    override fun onRelease() {

    }

    fun inflateContent(): ViewGroup {
        val topicView =
            LayoutInflater.from(context).inflate(getLayoutId(), null) as ViewGroup

        bindViews(topicView)
        return topicView
    }

    abstract fun getLayoutId(): Int
    abstract override fun bindViews(view: View)
    abstract fun bindEntity(entity: TopicGameEntity)
}
