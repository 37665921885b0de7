/*
 * Shows a row of user avatars, one 32dp ImageView per entry, built in code rather than inflated
 * from a layout. onCreateViewHolder and onBindViewHolder hand off to the public create and bind
 * helpers. The holder loads each avatar through ImageLoader and uses the view tag to skip
 * reloading a URL it already shows. Taps go to the BaseAdapter2 listener with the row's current
 * position, and removeAt edits the list in place.
 */
package com.zaltatro.fanxing.modul.dynamics.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2.BaseViewHolder
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicAtUserEntity
import com.zaltatro.fanxing.res.ResourceIds
import com.zaltatro.shortvideo.common.utils.ScreenUtils

class AtUserAvatarAdapter : BaseAdapter2<DynamicAtUserEntity, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createAvatarViewHolder(parent, viewType)
    }
    fun createAvatarViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<DynamicAtUserEntity> {
        // The holder's init block sets the size and margin, so the bare ImageView needs no layout
        // file; parent only supplies the context.
        val holder = AvatarViewHolder(ImageView(parent?.context))
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // adapterPosition is read when the tap happens, so after removeAt shifts rows the
                // listener still gets the row's current index.
                getOnItemClickListener()?.onItemClick(view,holder.adapterPosition)
            }
        })
        return holder
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindAvatarViewHolder(holder as BaseViewHolder<DynamicAtUserEntity>?,position)
    }

    fun bindAvatarViewHolder(holder:BaseViewHolder<DynamicAtUserEntity>?,position:Int){
        holder?.bind(getItem(position))
    }

    fun setUsers(users: List<DynamicAtUserEntity>) {
        setData(users)
    }

    fun getUsers(): List<DynamicAtUserEntity> = items

    fun getUser(position: Int): DynamicAtUserEntity = items[position]

    /** Drops the avatar at position, as when it is tapped away. */
    fun removeAt(position: Int) {
        items.removeAt(position)
        // Notifying after the list edit lets RecyclerView animate just this row out instead of
        // rebinding everything.
        notifyItemRemoved(position)
    }

    private class AvatarViewHolder(itemView: View) :
        BaseViewHolder<DynamicAtUserEntity>(itemView) {
        init {
            val size = ScreenUtils.dp2px(itemView.context, 32f)
            val lp = RecyclerView.LayoutParams(size, size)
            // Every row starts with 11dp; bind switches the first row to 15dp.
            lp.leftMargin = ScreenUtils.dp2px(itemView.context, 11f)
            itemView.layoutParams = lp
        }

        override fun bind(entity: DynamicAtUserEntity?) {
            // The margin is set again on every bind because holders are recycled: a holder shown
            // first with 15dp at position 0 must drop back to 11dp when reused lower down.
            val lp = itemView.layoutParams as ViewGroup.MarginLayoutParams
            // The first avatar gets a wider left margin
            lp.leftMargin = ScreenUtils.dp2px(
                itemView.context,
                if (adapterPosition == 0) 15f else 11f
            )
            if (entity != null) {
                // The tag holds the avatar that is already loaded
                if (itemView.tag != null && itemView.tag == entity.avatar) {
                    // The margin is already updated at this point, so returning early only skips
                    // the image load.
                    return
                }
                val loader = ImageLoader.with(itemView.context)
                loader.setUrl(entity.avatar)
                    .skipMemoryCache()
                    .setScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setPlaceholderId(ResourceIds.DrawableRes.avatar_placeholder)
                    .into(itemView as ImageView)
                // A null avatar is stored as an empty string, so the tag is set after every load
                // for a non-null entity.
                itemView.tag = entity.avatar ?: ""
            }
        }
    }
}
