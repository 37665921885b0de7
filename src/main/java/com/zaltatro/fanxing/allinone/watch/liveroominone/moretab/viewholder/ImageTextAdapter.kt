/*
 * Binds MoreTabDataEntity.ContentEntity items into ImageTextViewHolder rows on top of
 * BaseRecyclerAdapter. createViewHolder builds each holder, and bindItem hands the item to the
 * holder's bind, which does all the view work.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.entity.MoreTabDataEntity
import com.zaltatro.fanxing.base.BaseRecyclerAdapter

class ImageTextAdapter : BaseRecyclerAdapter<ImageTextViewHolder, MoreTabDataEntity.ContentEntity>() {

    override fun createViewHolder(viewGroup: ViewGroup?, viewType: Int): ImageTextViewHolder {
        // The layout R.layout.qh is inflated with a null root, so the new view is not attached to
        // viewGroup here.
        val view = LayoutInflater.from(viewGroup?.context).inflate(R.layout.qh, null)
        return ImageTextViewHolder(view)
    }

    override fun bindItem(viewHolder: ImageTextViewHolder?, item: MoreTabDataEntity.ContentEntity?, position: Int) {
        viewHolder?.bind(item)
    }
}
