/*
 * Lists users who can be invited, each row showing a circular avatar, a shortened nickname, an
 * online marker and an invite button. The button's text and enabled state follow the row's
 * inviteStatus. Rows live in BaseAdapter2's data list: replaceAll swaps them for a first page,
 * appendAll adds a later page at the end with a range insert, and refreshItem redraws one row. A
 * tap on the invite button goes to the adapter's item click listener with that row's position.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.invite.MPUserInfoEntity

class InviteUserAdapter : BaseAdapter2<Any, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast expects every holder to come from createItemViewHolder.
        bindItemViewHolder(holder as InviteUserViewHolder?, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, position)
    }

    fun createItemViewHolder(parent: ViewGroup?, position: Int): InviteUserViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(ResourceIds.LayoutIds.invite_user_item_view, parent, false)
        return InviteUserViewHolder(view)
    }

    fun bindItemViewHolder(holder: InviteUserViewHolder?, position: Int) {
        // The base bind runs first, then the current listener and the row's entity are attached.
        holder?.let { super.onBindViewHolder(it, position) }
        holder?.setOnItemClickListener(getOnItemClickListener())
        // Rows must hold MPUserInfoEntity, because any other item type fails this cast.
        holder?.bindData(getItem(position) as MPUserInfoEntity?)
    }

    /**
     * A null or empty list is ignored. The old count is read before adding, so with 10 rows and 5
     * new ones the call is notifyItemRangeInserted(10, 5).
     */
    override fun addData(list: MutableList<*>?) {
        if (list == null || list.isEmpty()) {
            return
        }
        val pos = itemCount
        dataList.addAll(list)
        notifyItemRangeInserted(pos, list.size)
    }

    /** The list of a first page: replaces the rows. */
    fun replaceAll(list: List<MPUserInfoEntity>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /** A later page: its rows go after the ones shown. */
    fun appendAll(list: List<MPUserInfoEntity>) {
        // The list is copied into a mutable list to match addData's parameter.
        addData(list.toMutableList())
    }

    fun refreshItem(position: Int) {
        val count = itemCount
        // An out-of-range position is ignored. With 3 rows, position 3 or -1 returns without a
        // notify.
        if (position < 0 || count <= position) {
            return
        }
        notifyItemChanged(position)
    }

    class InviteUserViewHolder(view: View) :
        BaseAdapter2.BaseViewHolder<MPUserInfoEntity>(view), View.OnClickListener {

        private val avatarImage: ImageView = view.findViewById(ResourceIds.IdRes.fa_img_avatar)
        private val nameText: TextView = view.findViewById(ResourceIds.IdRes.fa_name_tv)
        private val onlineIcon: View = view.findViewById(ResourceIds.IdRes.fa_online_state_iv)
        private val onlineText: TextView = view.findViewById(ResourceIds.IdRes.fa_online_state_tv)
        private val inviteButton: TextView = view.findViewById(ResourceIds.IdRes.fa_invite_btn)

        init {
            // Only the invite button is wired for clicks, so tapping elsewhere on the row sends
            // nothing from this holder.
            inviteButton.setOnClickListener(this)
        }

        override fun bindData(data: MPUserInfoEntity?) {
            data ?: return
            // When no sized URL comes back, the default avatar is set directly and no load starts.
            val sizedLogo = ImageUrlHelper.getSizedUrl(data.userLogo, "200x200")
            if (sizedLogo != null) {
                ImageLoader.with(itemView.context).circle().load(sizedLogo)
                    .placeholder(ResourceIds.DrawableRes.default_avatar).into(avatarImage)
            } else {
                avatarImage.setImageResource(ResourceIds.DrawableRes.default_avatar)
            }
            // The nickname is cut at 16 through StringUtils2.truncate.
            nameText.text = StringUtils2.truncate(data.nickName, 16, true)

            // Only online == 1 shows both the icon and the text; every other value hides both.
            val onlineVisibility =
                if (data.online == 1) View.VISIBLE else View.GONE
            onlineIcon.visibility = onlineVisibility
            onlineText.visibility = onlineVisibility

            // Status 2 ("invited") and status 4 ("refused") disable the button. Every other
            // status, unknown ones included, shows the enabled "invite" label.
            when (data.inviteStatus) {
                2 -> {
                    inviteButton.text = "已邀请"
                    inviteButton.isEnabled = false
                }
                4 -> {
                    inviteButton.text = "已拒绝"
                    inviteButton.isEnabled = false
                }
                else -> {
                    inviteButton.text = "邀请"
                    inviteButton.isEnabled = true
                }
            }
        }

        override fun onClick(v: View) {
            when (v.id) {
                inviteButton.id -> {
                    getOnItemClickListener().onItemClick(v, adapterPosition)
                }
            }
        }

    }
}
