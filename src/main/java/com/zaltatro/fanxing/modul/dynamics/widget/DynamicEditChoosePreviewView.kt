/*
 * Horizontal strip of picked-user avatars whose width grows with its item count up to a cap, past
 * which it scrolls. setItems fills the adapter, resizes the view and scrolls to the last avatar.
 * Tapping an avatar reports it, removes it and shrinks the strip again. Touch handling keeps the
 * parent from taking over gestures that start here.
 */
package com.zaltatro.fanxing.modul.dynamics.widget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2
import com.zaltatro.fanxing.modul.dynamics.adapter.AtUserAvatarAdapter
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicAtUserEntity
import com.zaltatro.shortvideo.common.utils.ScreenUtils
import kotlin.math.min

class DynamicEditChoosePreviewView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private val itemWidth = ScreenUtils.dip2px(context, 43f)
    /**
     * Caps the strip width at the space left after 86dp, measured in whole items, less 0.4 of an
     * item, so a full strip ends part-way through an avatar.
     */
    private val maxWidth: Int =
        (((ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 86f)) / itemWidth - .4f) * itemWidth).toInt()
    private val itemSpacing = ScreenUtils.dip2px(context, 4f)

    init {
        adapter = AtUserAvatarAdapter()
        layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
    }

    fun setItems(items: List<DynamicAtUserEntity>?): DynamicEditChoosePreviewView {
        (adapter as AtUserAvatarAdapter).setUsers(items.orEmpty())
        fitWidth(items?.size ?: 0)
        // The scroll waits 50 ms so the new items are laid out first; it targets the last index,
        // which is the newest avatar.
        postDelayed({
            layoutManager?.scrollToPosition((adapter?.itemCount ?: 0) - 1)
        }, 50)
        return this
    }

    /**
     * Needs layoutParams already set, so the view must be in a parent. For example, 3 items give 3
     * * itemWidth + paddingEnd + itemSpacing, unless that passes maxWidth.
     */
    private fun fitWidth(size: Int) {
        layoutParams.width =
            min(
                (itemWidth * size + paddingEnd + itemSpacing),
                maxWidth
            )
    }

    fun getItems(): List<DynamicAtUserEntity> {
        return ArrayList((adapter as AtUserAvatarAdapter).getUsers())
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Blocks the parent from intercepting until the gesture ends with up or cancel, so
                // horizontal drags stay in this list.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }

            else -> {}
        }
        return super.dispatchTouchEvent(ev)
    }

    fun setOnItemClickListener(listener: ((DynamicAtUserEntity, pos: Int) -> Unit)?) {
        (adapter as AtUserAvatarAdapter).apply {
            setOnItemClickListener(BaseAdapter2.OnItemClickListener { _, position ->
                listener?.invoke(this.getUser(position), position)
                removeAt(position)
                fitWidth(itemCount)
            })
        }
    }
}
