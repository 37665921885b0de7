/*
 * Binds ContentEntity items into MultiButtonViewHolder rows on top of BaseRecyclerAdapter.
 * createViewHolder inflates each row, and bindItem passes the item to the holder's bind, which
 * picks between buttons and small icons.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.entity.MoreTabDataEntity
import com.zaltatro.fanxing.base.BaseRecyclerAdapter

/**
 * 图标 + 标题 + 副标题行 Adapter
 * 支持一个按钮或两个按钮
 */
class MultiButtonAdapter : BaseRecyclerAdapter<MultiButtonViewHolder, MoreTabDataEntity.ContentEntity>() {

    override fun createViewHolder(viewGroup: ViewGroup?, viewType: Int): MultiButtonViewHolder {
        // The layout R.layout.qj is inflated with a null root, so the new view is not attached to
        // viewGroup here.
        val view = LayoutInflater.from(viewGroup?.context).inflate(R.layout.qj, null)
        return MultiButtonViewHolder(view)
    }

    override fun bindItem(viewHolder: MultiButtonViewHolder?, item: MoreTabDataEntity.ContentEntity?, position: Int) {
        viewHolder?.bind(item)
    }
}
